/*
 * The five references are set once in the constructor without checks, so any of them may be null;
 * none can be reassigned afterwards.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds the executor and stores given at construction; the logger is named after TransportRuntime.
 */
public final class ExecutorBundle {
    public static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());

    public final Executor ioExecutor;
    public final BackendRegistry remoteClient;
    public final ClassMap cache;
    public final EventStore2 memoryCache;
    /**
     * memoryCache and diskCache share the type EventStore2, so swapping their constructor
     * arguments still compiles; callers must keep the order.
     */
    public final EventStore2 diskCache;

    public ExecutorBundle(
            Executor ioExecutor,
            BackendRegistry remoteClient,
            ClassMap cache,
            EventStore2 memoryCache,
            EventStore2 diskCache
    ) {
        this.ioExecutor = ioExecutor;
        this.remoteClient = remoteClient;
        this.cache = cache;
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
    }
}
