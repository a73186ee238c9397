/*
 * Handles SQLite corruption reports by closing the affected database and deleting its files. The
 * reported SQLiteDatabase is matched to one of the held handles, and that handle's own database
 * supplies the path. An open database is closed first, and the list of attached databases gathered
 * beforehand decides which files are deleted.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final OpenHelperCallback callback;
    public final SqliteHandle[] dbHolders;

    public CorruptionHandler(OpenHelperCallback callback, SqliteHandle[] dbHolders) {
        this.callback = callback;
        this.dbHolders = dbHolders;
    }

    @Override // android.database.DatabaseErrorHandler
    public final void onCorruption(SQLiteDatabase dbObj) {
        SqliteHandle dbRef = SqliteHelper.findHandle(this.dbHolders, dbObj);
        SQLiteDatabase db = (SQLiteDatabase) dbRef.handle;
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + db.getPath());
        SQLiteDatabase db2 = (SQLiteDatabase) dbRef.handle;
        if (db2.isOpen()) {
            List<Pair<String, String>> attachedDbs = null;
            try {
                try {
                    // Read while the database is still open; if the query throws, the list stays
                    // null and the finally block deletes only the main path.
                    attachedDbs = db2.getAttachedDbs();
                } catch (SQLiteException e) {
                }
                try {
                    ((java.io.Closeable) dbRef).close();
                } catch (IOException e2) {
                }
                // The return still runs the finally block, so deletion follows the close; the code
                // after the if runs only for a database that was not open.
                return;
            } finally {
                if (attachedDbs != null) {
                    for (Pair<String, String> p : attachedDbs) {
                        // p.second is each attached database's file path, and the list includes
                        // the main database.
                        OpenHelperCallback.deleteDatabaseFile(p.second);
                    }
                } else {
                    OpenHelperCallback.deleteDatabaseFile(db2.getPath());
                }
            }
        }
        OpenHelperCallback.deleteDatabaseFile(db2.getPath());
    }
}
