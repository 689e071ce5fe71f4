/*
 * Builds the SQLite database i100.db on its first open by running each statement of the i100.sql
 * asset in order. The schema version is 1 and onUpgrade does nothing, so raising the version
 * changes no data.
 */
package ahmad.smart.app.i100;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The bundled database: created on first open from the SQL statements in the i100.sql asset.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "i100.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements are cut at each semicolon and trimmed; the empty piece after a final
        // semicolon is skipped.
        try (Scanner scanner = new Scanner(context.getAssets().open("i100.sql"), "UTF-8").useDelimiter(";")) {
            while (scanner.hasNext()) {
                String sql = scanner.next().trim();
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
