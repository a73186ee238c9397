// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;

/**
 * What a database open helper calls back while opening a database (SupportSQLiteOpenHelper
 * .Callback): the schema version it wants, and the configure/create/upgrade/downgrade/open steps,
 * each given the database wrapped in a SqliteHandle.
 */
public abstract class OpenHelperCallback {
    public final int version;

    public OpenHelperCallback(int version) {
        this.version = version;
    }

    public void onConfigure(SqliteHandle db) {
    }

    public abstract void onCreate(SqliteHandle db);

    public abstract void onUpgrade(SqliteHandle db, int oldVersion, int newVersion);

    /** By default a downgrade is refused. */
    public void onDowngrade(SqliteHandle db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    public void onOpen(SqliteHandle db) {
    }

    /**
     * Deletes a database file and its journal files after corruption. In-memory databases (no name
     * or ":memory:") have no file.
     */
    public static void deleteDatabaseFile(String fileName) {
        if (fileName == null || fileName.equalsIgnoreCase(":memory:") || fileName.trim().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + fileName);
        try {
            SQLiteDatabase.deleteDatabase(new File(fileName));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }
}
