/*
 * Increments the attempt count of the given events, then records per-transport failure counts for
 * every event with 16 or more attempts and deletes those events. All of this happens in one
 * transaction. It then schedules the next call at the clock's current time plus delay, and it
 * schedules this call whether or not any ids were given.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class PurgeEventsTask implements ResultTask {
    public final EventStore source;
    public final Iterable eventIds;
    public final TransportContext callback;
    public final long delay;

    public PurgeEventsTask(EventStore source, Iterable eventIds, TransportContext callback, long delay) {
        this.source = source;
        this.eventIds = eventIds;
        this.callback = callback;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        EventStore source = this.source;
        EventStore2 store = source.store;
        Iterable eventIds = this.eventIds;
        // An empty id list skips all database work, but scheduling below still happens.
        if (eventIds.iterator().hasNext()) {
            String eventIdList = EventStore2.buildIdList(eventIds);
            String query = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + eventIdList;
            SQLiteDatabase helper = store.openDatabase();
            // If any statement throws, setTransactionSuccessful is never reached and
            // endTransaction rolls back the increment, the failure records and the delete
            // together.
            helper.beginTransaction();
            try {
                SQLiteStatement statement = helper.compileStatement(query);
                statement.execute();
                // The count comes before the delete so each recorded failure count matches the
                // rows removed for that transport.
                String query2 = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name";
                Cursor cursor = helper.rawQuery(query2, null);
                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        store.recordFailure(count, ErrorCode.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }
                String deleteQuery2 = "DELETE FROM events WHERE num_attempts >= 16";
                SQLiteStatement deleteStmt2 = helper.compileStatement(deleteQuery2);
                deleteStmt2.execute();
                helper.setTransactionSuccessful();
            } finally {
                helper.endTransaction();
            }
        }
        long currentTime = source.clock.currentTime();
        // With a current time of 1000 and a delay of 500, the next call is scheduled at 1500.
        long delaytime = currentTime + this.delay;
        store.schedule(new NextCallTime(delaytime, this.callback));
        return null;
    }
}
