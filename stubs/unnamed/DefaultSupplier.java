// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;

/**
 * Two providers of the transport runtime's object graph, by kind: 17 the backend registry
 * (application context from source, creation-context factory from extra); 25 the SQLite event
 * store (schema manager from source, package name from extra; wall and uptime clocks, and the
 * default 10 s lock timeout).
 */
public final class DefaultSupplier implements Renderable3 {
    /** How long the event store waits for a locked database (EventStoreConfig default). */
    public static final long LOCK_TIMEOUT_MS = 10000L;

    public final ValueProvider source;
    public final ValueProvider extra;
    public final int kind;

    public DefaultSupplier(ValueProvider source, boolean unused, ValueProvider extra, int kind) {
        this.source = source;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 17:
                return new BackendRegistry((Context) source.get(), (ClassMap) extra.get());
            default:
                // The package name (extra) only tags the store's metrics; the store does not keep it.
                extra.get();
                return new EventStore2(new ResourceCache(17), new ResourceCache(14), (EventDatabase) source.get(), LOCK_TIMEOUT_MS);
        }
    }
}
