/*
 * Wraps one Android SQLite object, either a database or a compiled statement. Each call is
 * forwarded by casting handle to the class that call needs, so calling a method meant for the
 * other kind fails with ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

/** Polymorphic wrapper around a database-like object.
 *  mode 0 = android SQLiteDatabase, otherwise SQLiteProgram (statement).
 */
public class SqliteHandle implements Closeable {

	/**
	 * Passed as the selection arguments of every raw query, so queries carry no bound parameters.
	 */
	public static final String[] EMPTY_ARGS = new String[0];
	public final int mode;
	public final SQLiteClosable handle;

	public SqliteHandle(SQLiteClosable handle, int mode) {
		this.mode = mode;
		this.handle = handle;
	}

	public void beginTransaction2() {
		((SQLiteDatabase) handle).beginTransaction();
	}

	public void bindBlob2(int index, byte[] data) {
		((SQLiteProgram) handle).bindBlob(index, data);
	}

	public void bindLong2(int index, long value) {
		((SQLiteProgram) handle).bindLong(index, value);
	}

	@Override
	public final void close() {
		// Only close looks at mode, so mode must match the handle's real class or the cast here
		// fails.
		switch (mode) {
		default:
			((SQLiteProgram) handle).close();
		break;
		case 0:
			((SQLiteDatabase) handle).close();
		break;
		}
	}

	public void bindNull2(int index) {
		((SQLiteProgram) handle).bindNull(index);
	}

	public void bindString2(int index, String value) {
		((SQLiteProgram) handle).bindString(index, value);
	}

	public void endTransaction2() {
		((SQLiteDatabase) handle).endTransaction();
	}

	public void execSql(String sql) {
		((SQLiteDatabase) handle).execSQL(sql);
	}

	public Cursor rawQuery(Listener2 query) {
		// The SQL text comes from query.name(), and the query object is also handed to the cursor
		// factory.
		return ((SQLiteDatabase) handle).rawQueryWithFactory(
				new LoggingCursorFactory(query), query.name(), EMPTY_ARGS, null);
	}

	public Cursor rawQueryByText(String sql) {
		return rawQuery(new TextMatcher(sql, 4));
	}

	public void setTransactionSuccessful2() {
		((SQLiteDatabase) handle).setTransactionSuccessful();
	}
}
