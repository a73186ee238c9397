/*
 * A multipurpose callback whose mode number picks the work. Mode 0 of apply reads events for a
 * transport context from SQLite and attaches their metadata. Mode 1 of execute deletes events by
 * id, and any other execute mode records dropped-payload counts. The remaining entry points
 * forward to applovin SDK static handlers with the stored owner and argument. Owner and argument
 * are cast to the types each mode expects, so mismatched objects fail with a ClassCastException
 * when the method is called.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class TaskDispatcher implements DatabaseFunction, CriticalSection, ObjectFunction, com.applovin.impl.w2.a, com.applovin.impl.v0.c {
    public final Object argument;
    /**
     * This selects the branch in apply, execute and the two-argument a; the one-argument a ignores
     * it.
     */
    public final int mode;
    public final Object owner;

    public TaskDispatcher(int mode, Object owner, Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override  // com.applovin.impl.v0$c
    public final void a(com.applovin.impl.v0.b result) {
        // Regardless of mode, the result goes to the static v0.e together with the stored v0 owner
        // and the callback argument.
        com.applovin.impl.v0.e((com.applovin.impl.v0) this.owner, (com.applovin.impl.v0.c) this.argument, result);
    }

    @Override  // com.applovin.impl.w2$a
    public final void a(com.applovin.impl.n2 first, com.applovin.impl.v2 second) {
        // Mode 4 routes to g0 with a List argument; any other mode goes to j7 with an sdk.l
        // argument.
        switch(this.mode) {
            case 4: {
                com.applovin.impl.g0.a((com.applovin.impl.g0) this.owner, (List) this.argument, first, second);
                return;
            }
            default: {
                com.applovin.impl.j7.a((com.applovin.impl.j7) this.owner, (com.applovin.impl.sdk.l) this.argument, first, second);
            }
        }
    }

    @Override
    public final Object apply(Object input) {
        switch(this.mode) {
            case 0: {
                // In mode 0 the input must be the open SQLiteDatabase, and the result is the list
                // of loaded events.
                EventStore2 store = (EventStore2) this.owner;
                TransportContext context = (TransportContext) this.argument;
                SQLiteDatabase db = (SQLiteDatabase) input;
                EventLimit limit = store.eventLimit;
                // Events for the requested context load first, so its own priority takes up to
                // maxEvents before any other priority is read.
                ArrayList events = store.loadEvents(db, context, limit.maxEvents);
                Priority[] priorities = Priority.values();
                int priorityCount = priorities.length;
                int priorityIndex = 0;
                // fill the remaining capacity with events of the other priorities
                while(priorityIndex < priorityCount) {
                    Priority priority = priorities[priorityIndex];
                    // The requested priority is skipped because its events are already in the
                    // list.
                    if(priority != context.priority) {
                        // For example, maxEvents 200 with 150 loaded leaves 50 for this priority;
                        // once nothing remains, the loop stops and later priorities are not
                        // queried.
                        int remaining = limit.maxEvents - events.size();
                        if(remaining <= 0) {
                            break;
                        }

                        // The builder makes a context equal to the request except for priority:
                        // same backend name and same extras.
                        ClassMap builder = TransportContext.newDefaultBuilder();
                        builder.setBackendName(context.backendName);
                        // On a null priority the error is reported and apply returns null instead
                        // of a list.
                        if(priority == null) {
                            Logger2.reportNull("Null priority");
                            return null;
                        }

                        builder.priority = priority;
                        builder.extras = context.extras;
                        events.addAll(store.loadEvents(db, builder.build(), remaining));
                    }

                    ++priorityIndex;
                }

                // This maps each event id to the set of name/value metadata read for it.
                HashMap metadataById = new HashMap();
                // The clause lists every loaded id; for example, ids 4, 9 and 12 give event_id IN
                // (4,9,12).
                StringBuilder selection = new StringBuilder("event_id IN (");
                int position = 0;
                while(true) {
                    int size = events.size();
                    if(position >= size) {
                        selection.append(')');
                        String where = selection.toString();
                        // A single query fetches the metadata of all loaded events at once.
                        Cursor cursor = db.query("event_metadata", new String[] {"event_id", "name", "value"}, where, null, null, null, null);
                        // The cursor is closed before a failure is rethrown, and again after a
                        // successful loop, so it is closed on both paths.
                        try {
                            while(cursor.moveToNext()) {
                                long eventId = cursor.getLong(0);
                                Set entries = (Set) metadataById.get(eventId);
                                if(entries == null) {
                                    entries = new HashSet();
                                    metadataById.put(eventId, entries);
                                }

                                entries.add(new Metadata(cursor.getString(1), cursor.getString(2)));
                            }
                        }
                        catch(Throwable error) {
                            cursor.close();
                            throw error;
                        }

                        cursor.close();

                        // Events that have metadata are replaced by a copy whose params include
                        // each name/value pair; events without metadata keep their original
                        // record.
                        ListIterator iterator = events.listIterator();
                        while(iterator.hasNext()) {
                            Object next = iterator.next();
                            long id = ((EventRecord) next).id;
                            if(metadataById.containsKey(id)) {
                                ParamsBuilder paramsBuilder = ((EventRecord) next).params.toBuilder();
                                Iterator metadataIterator = ((Set) metadataById.get(id)).iterator();
                                while(metadataIterator.hasNext()) {
                                    Object item = metadataIterator.next();
                                    paramsBuilder.put(((Metadata) item).name, ((Metadata) item).value);
                                }

                                TransportContext eventContext = ((EventRecord) next).transportContext;
                                Params params = paramsBuilder.build();
                                // ListIterator.set replaces the current element without changing
                                // the list size, so the iteration continues normally.
                                iterator.set(new EventRecord(id, eventContext, params));
                            }
                        }

                        return events;
                    }

                    StringBuilder appended = selection.append((((EventRecord) events.get(position)).id));
                    int last = size - 1;
                    // Commas go only between ids, never after the last one.
                    if(position < last) {
                        appended.append(',');
                    }

                    ++position;
                }
            }
            default: {
                // Any other apply mode passes the input to the SDK's static b.z with the stored ad
                // object and MotionEvent.
                return com.applovin.impl.sdk.ad.b.z((com.applovin.impl.sdk.ad.b) this.owner, (MotionEvent) this.argument, (com.applovin.impl.m5) input);
            }
        }
    }

    @Override
    public final Object execute() {
        // Both execute modes take their stores from the EventStore owner.
        EventStore source = (EventStore) this.owner;
        switch(this.mode) {
            case 1: {
                Iterable ids = (Iterable) this.argument;
                EventStore2 store = (EventStore2) source.eventStore;
                // An empty id collection skips the DELETE, so no statement is compiled.
                if(ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in ".concat(EventStore2.toIdList(ids));
                    store.getDatabase().compileStatement(sql).execute();
                }

                return null;
            }
            default: {
                // The argument maps each log source name to its dropped count. Each entry is
                // recorded in the metrics store as an INVALID_PAYLOD drop.
                Iterator entries = ((HashMap) this.argument).entrySet().iterator();
                while(entries.hasNext()) {
                    Object entry = entries.next();
                    EventStore2 store = (EventStore2) source.metricsStore;
                    // The Integer count is widened to long for recordDropped.
                    long count = ((Integer) ((Map.Entry) entry).getValue()).intValue();
                    String logSource = (String) (((Map.Entry) entry).getKey());
                    store.recordDropped(count, ErrorCode.INVALID_PAYLOD, logSource);
                }

                return null;
            }
        }
    }

}
