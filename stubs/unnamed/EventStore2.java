// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The transport runtime's event store on SQLite (datatransport SQLiteEventStore), also its
 * synchronization guard: execute runs a task as a critical section in one exclusive transaction.
 * The database is the EventDatabase schema; opening it is retried while another process holds it
 * locked, for up to lockTimeoutMs.
 */
public final class EventStore2 {
    public static final int LOCK_RETRY_BACK_OFF_MILLIS = 50;

    public final EventDatabase schemaManager;
    public final ResourceCache wallClock;
    public final ResourceCache monotonicClock;
    public final long lockTimeoutMs;

    public EventStore2(ResourceCache wallClock, ResourceCache monotonicClock, EventDatabase schemaManager, long lockTimeoutMs) {
        this.schemaManager = schemaManager;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.lockTimeoutMs = lockTimeoutMs;
    }

    /** The writable database; throws WrappedRuntimeException when it stays locked too long. */
    public final SQLiteDatabase openDatabase() {
        long start = monotonicClock.currentTime();
        while (true) {
            try {
                return schemaManager.getWritableDatabase();
            } catch (SQLiteDatabaseLockedException e) {
                if (monotonicClock.currentTime() >= start + lockTimeoutMs) {
                    throw new WrappedRuntimeException("Timed out while trying to open db.", e);
                }
                sleepForRetry();
            }
        }
    }

    /** Same as openDatabase (the name the query tasks use). */
    public final SQLiteDatabase getDatabase() {
        return openDatabase();
    }

    /**
     * Runs task in an exclusive transaction and returns its result; the transaction commits only
     * if the task returns normally.
     */
    public final Object execute(ResultTask task) {
        SQLiteDatabase db = openDatabase();
        long start = monotonicClock.currentTime();
        while (true) {
            try {
                db.beginTransaction();
                break;
            } catch (SQLiteDatabaseLockedException e) {
                if (monotonicClock.currentTime() >= start + lockTimeoutMs) {
                    throw new WrappedRuntimeException("Timed out while trying to acquire the lock.", e);
                }
                sleepForRetry();
            }
        }
        try {
            Object result = task.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The contexts that have stored events (backend name, priority, extras). */
    public final List loadActiveContexts() {
        return (List) execute(new ResultTask() {
            @Override
            public Object execute() {
                ArrayList contexts = new ArrayList();
                Cursor cursor = openDatabase().rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]);
                try {
                    while (cursor.moveToNext()) {
                        String extras = cursor.getString(3);
                        contexts.add(new TransportContext(cursor.getString(1),
                                extras == null ? null : Base64.decode(extras, Base64.DEFAULT),
                                PriorityMapping.fromValue(cursor.getInt(2))));
                    }
                } finally {
                    cursor.close();
                }
                return contexts;
            }
        });
    }

    /** "(id1,id2,...)" for an SQL IN clause. */
    public static String buildIdList(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /** Same as buildIdList. */
    public static String toIdList(Iterable ids) {
        return buildIdList(ids);
    }

    private static void sleepForRetry() {
        try {
            Thread.sleep(LOCK_RETRY_BACK_OFF_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Adds count dropped events of logSource for reason to the log_event_dropped table
     * (recordLogEventDropped): a new row, or the existing row's count raised.
     */
    public final void recordFailure(long count, ErrorCode reason, String logSource) {
        SQLiteDatabase db = openDatabase();
        String[] args = new String[] {logSource, Integer.toString(reason.number)};
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean exists;
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[] {count, logSource, reason.number});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.number);
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Records when the backend of the call's context may next be called (recordNextCallTime): the
     * context's row in transport_contexts is updated, or added when there is none.
     */
    public final void schedule(NextCallTime call) {
        TransportContext context = call.context;
        SQLiteDatabase db = openDatabase();
        String priority = String.valueOf(PriorityMapping.toValue(context.priority));
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("next_request_ms", call.timestamp);
            int rows = db.update("transport_contexts", values, "backend_name = ? and priority = ?",
                    new String[] {context.backendName, priority});
            if (rows < 1) {
                values.put("backend_name", context.backendName);
                values.put("priority", PriorityMapping.toValue(context.priority));
                if (context.extras != null) {
                    values.put("extras", Base64.encodeToString(context.extras, Base64.DEFAULT));
                }
                db.insert("transport_contexts", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** When the backend of context may next be called (ms, wall clock); 0 when not recorded. */
    public final long getNextCallTime(TransportContext context) {
        Cursor cursor = openDatabase().rawQuery(
                "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[] {context.backendName, String.valueOf(PriorityMapping.toValue(context.priority))});
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }
}
