/*
 * Keeps one compiled SQLite statement per subclass query, taken from createQuery, and uses the
 * inUse flag as a lock on it. Callers must pass each acquired statement back to release so the
 * cached one can be lent again.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqliteStatement {
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public final WorkDatabase database;
    /**
     * Compiled lazily on the first acquire that wins the flag, then reused.
     */
    public volatile SqlStatementWrapper statement;

    public abstract String createQuery();

    public SharedSqliteStatement(WorkDatabase database) {
        this.database = database;
    }

    // The cached statement is handed out to one caller at a time; others get a fresh one.
    public final SqlStatementWrapper acquire() {
        this.database.a();
        if (this.inUse.compareAndSet(false, true)) {
            if (this.statement == null) {
                this.statement = createStatement(createQuery(), this.database);
            }
            return this.statement;
        }
        return createStatement(createQuery(), this.database);
    }

    private static SqlStatementWrapper createStatement(String sql, WorkDatabase database) {
        database.a();
        database.b();
        return new SqlStatementWrapper(((SQLiteDatabase) database.c.d().database).compileStatement(sql));
    }

    public final void release(SqlStatementWrapper statement) {
        // Releasing a one-off statement leaves the flag alone; only returning the cached one frees
        // it for the next caller.
        if (statement == this.statement) {
            this.inUse.set(false);
        }
    }
}
