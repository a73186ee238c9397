/*
 * A process-wide runtime that holds two clocks, an executor bundle and an event store. initialize
 * builds the component lazily, only once, and getInstance takes the runtime from that component,
 * so initialize must run first. The constructor queues a startup task on the shim's executor.
 * buildTransport creates a ClassMap for a destination from an encoding set and a backend context
 * named cct, whose extras carry the endpoint and API key.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {
    /**
     * Declared volatile so that the double-checked locking in initialize publishes the finished
     * component to other threads.
     */
    public static volatile TransportComponent instance = null;
    public final ResourceCache eventClock;
    public final ResourceCache uptimeClock;
    public final ExecutorBundle scheduler;
    public final EventStore store;


    public TransportRuntime(ResourceCache assetLoader, ResourceCache assetLoader2, ExecutorBundle executorBundle, EventStore eventStore, HsdpShimHandler hsdpShimHandler) {
        this.eventClock = assetLoader;
        this.uptimeClock = assetLoader2;
        this.scheduler = executorBundle;
        this.store = eventStore;
        ((Executor) hsdpShimHandler.slotA).execute(new RunnableDispatcher(hsdpShimHandler, 19));
    }

    public static TransportRuntime getInstance() {
        TransportComponent holder = instance;
        if (holder != null) {
            return (TransportRuntime) holder.runtimeProvider.get();
        }
        // Reached only before initialize has built a component.
        ExceptionThrower.throwIllegalStateMessage("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        // Double-checked locking: the unlocked read skips the lock once the component exists, and
        // the second check inside the lock keeps two racing threads from building it twice.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    DatabaseInitializer initializerBuilder = new DatabaseInitializer();
                    // Calling getClass() throws NullPointerException on a null context before it
                    // is stored.
                    context.getClass();
                    initializerBuilder.context = context;
                    instance = initializerBuilder.buildComponent();
                }
            }
        }
    }

    public final ClassMap buildTransport(Payload destination) {
        Set<Encoding> unmodifiableSet;
        if (destination instanceof Payload) {
            unmodifiableSet = Collections.unmodifiableSet(Payload.encodings);
        } else {
            unmodifiableSet = Collections.singleton(new Encoding("proto"));
        }
        ClassMap builder = TransportContext.newDefaultBuilder();
        destination.getClass();
        builder.backendName = "cct";
        // The extras are built from the endpoint and apiKey, with an empty string when apiKey is
        // null, and encoded as UTF-8.
        builder.extras = Easing.concat("1$", destination.endpoint, "\\", destination.apiKey == null ? "" : destination.apiKey).getBytes(Charset.forName("UTF-8"));
        return new ClassMap(unmodifiableSet, builder.build(), this, 18);
    }
}
