/*
 * Answers one of two store requests for a transport context, chosen by kind. Kind 0 reports as a
 * Boolean whether any event row is linked to the context; every other kind passes the context to
 * the store's dispatch method in a new TaskDispatcher and returns what that yields.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class QueryTask implements ResultTask {
    public final int kind;
    public final EventStore source;
    public final TransportContext query;

    public QueryTask(EventStore source, TransportContext query, int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    @Override
    public Object execute() {
        TransportContext context = this.query;
        EventStore source = this.source;
        switch (this.kind) {
            case 0:
                EventStore2 store = (EventStore2) source.store;
                SQLiteDatabase db = store.getDatabase();
                // Context lookup and row probe share one transaction; if either throws,
                // setTransactionSuccessful is skipped and the endTransaction in finally rolls it
                // back.
                db.beginTransaction();

                Boolean hasEvents;
                try {
                    Long contextId = EventStore2.findContextId(db, context);
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        String[] args = new String[] { contextId.toString() };
                        Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", args);
                        try {
                            // True only if the LIMIT 1 probe returned a row, so a known context
                            // with no events still gives false.
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return hasEvents;
            default:
                store = (EventStore2) source.store;
                return store.dispatch(new TaskDispatcher(0, store, context));
        }
    }
}
