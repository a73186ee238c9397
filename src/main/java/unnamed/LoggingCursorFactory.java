/*
 * Builds a standard SQLiteCursor for every query after first passing the query to the listener,
 * wrapped in a SqliteHandle with the value 1.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {

    public final Listener2 listener;

    public LoggingCursorFactory(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        SqliteHandle event = new SqliteHandle(query, 1);
        // The listener is called before the cursor exists and must not be null.
        this.listener.onEvent(event);
        return new SQLiteCursor(driver, editTable, query);
    }
}
