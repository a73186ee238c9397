// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The platform open helper behind a LazyDatabaseHolder (FrameworkSQLiteOpenHelper.OpenHelper): it
 * passes every open step to the callback with the database wrapped once in dbRef[0], and reports
 * corruption through a CorruptionHandler on the same reference.
 */
public final class SqliteHelper extends SQLiteOpenHelper {
    public final SqliteHandle[] dbRef;
    public final OpenHelperCallback callback;

    public SqliteHelper(Context context, String name, SqliteHandle[] dbRef, OpenHelperCallback callback) {
        super(context, name, null, callback.version, new CorruptionHandler(callback, dbRef));
        this.dbRef = dbRef;
        this.callback = callback;
    }

    /**
     * The wrapper of db held in refs[0]; a new one replaces it when it is missing or wraps another
     * database.
     */
    public static SqliteHandle findHandle(SqliteHandle[] refs, SQLiteDatabase db) {
        SqliteHandle handle = refs[0];
        if (handle == null || handle.handle != db) {
            handle = new SqliteHandle(db, 0);
            refs[0] = handle;
        }
        return handle;
    }

    /** The writable database, wrapped (getWritableSupportDatabase). */
    public final synchronized SqliteHandle b() {
        return findHandle(dbRef, getWritableDatabase());
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        callback.onConfigure(findHandle(dbRef, db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(findHandle(dbRef, db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(findHandle(dbRef, db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onDowngrade(findHandle(dbRef, db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(findHandle(dbRef, db));
    }

    @Override
    public synchronized void close() {
        super.close();
        dbRef[0] = null;
    }
}
