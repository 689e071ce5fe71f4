package ahmad.smart.app.i100;

/**
 * One uploaded reading time under i100/scoreV1; the database reads it back through the public
 * fields and the implicit no-argument constructor.
 */
public class Score {

    public String userName;
    public long millis;
    public String androidId;
}
