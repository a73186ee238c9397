/*
 * Runs one of two database jobs on an EventStore2; mode is fixed when the task is created, and the
 * job runs when execute is called. Mode 0 reads every row of log_event_dropped and lets a
 * DroppedEventsMapper fold the rows into a ServiceKeyA. Any other mode counts the events older
 * than the configured maximum age for each transport, records them as dropped with
 * MESSAGE_TOO_OLD, deletes them and returns how many were removed. Each job runs in its own
 * transaction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask implements ResultTask {
    public final int mode;
    public final EventStore2 store;

    public EventStoreTask(EventStore2 eventStore, int mode) {
        this.mode = mode;
        this.store = eventStore;
    }

    @Override
    public final Object execute() {
        int mode = this.mode;
        EventStore2 eventStore = this.store;
        switch (mode) {
            case 0:
                {
                    // Loads the dropped-event counters
                    int key = ServiceKeyA.key;
                    // Starts with an empty list and an empty string, and is handed to the mapper
                    // together with the per-source map.
                    HsdpShimHandler shimData = new HsdpShimHandler();
                    shimData.slotA = null;
                    shimData.slotB = new ArrayList<>();
                    shimData.slotC = null;
                    shimData.slotD = "";
                    HashMap countsPerLogSource = new HashMap<>();
                    SQLiteDatabase db = eventStore.openDatabase();
                    db.beginTransaction();
                    ServiceKeyA serviceKeyA;
                    try {
                        serviceKeyA = (ServiceKeyA) EventStore2.query(db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                                new String[0]), new DroppedEventsMapper(eventStore, countsPerLogSource, shimData, 5));
                        db.setTransactionSuccessful();
                    } finally {
                        // If the query throws, setTransactionSuccessful is skipped, so
                        // endTransaction rolls the work back before the exception propagates.
                        db.endTransaction();
                    }
                    return serviceKeyA;
                }
            default:
                {
                    // Deletes events older than the maximum age and records them as dropped
                    long cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge;
                    SQLiteDatabase db = eventStore.openDatabase();
                    db.beginTransaction();
                    int deleted;
                    try {
                        String[] args = {String.valueOf(cutoff)};
                        Cursor cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                                args);
                        try {
                            while (cursor.moveToNext()) {
                                int count = cursor.getInt(0);
                                String transportName = cursor.getString(1);
                                eventStore.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                            }
                        } finally {
                            cursor.close();
                        }
                        // Uses the same cutoff inside the same transaction, so the counts recorded
                        // above match the rows deleted here. The count is returned boxed as an
                        // Integer.
                        deleted = db.delete("events", "timestamp_ms < ?", args);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return deleted;
                }
        }
    }
}
