/*
 * Plain holder for one chapter row: its title, subtitle and index table id.
 */
package ahmad.smart.app.i100;

public class Data {

    public String title;
    public String subTitle;
    public int indexId;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
