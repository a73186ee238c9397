// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The transport runtime's uploader (datatransport Uploader): what it needs to send the stored
 * events of a transport context to its backend: context, backend registry, event store, work
 * scheduler, executor, synchronization guard, wall and uptime clocks and the metrics store.
 */
public final class EventStore {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore2 store;
    public final ClassMap scheduler;
    public final Executor executor;
    public final EventStore2 guard;
    public final ResourceCache clock;
    public final ResourceCache uptimeClock;
    public final EventStore2 metricsStore;

    public EventStore(Context context, BackendRegistry backendRegistry, EventStore2 store, ClassMap scheduler, Executor executor,
            EventStore2 guard, ResourceCache clock, ResourceCache uptimeClock, EventStore2 metricsStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.store = store;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.metricsStore = metricsStore;
    }
}
