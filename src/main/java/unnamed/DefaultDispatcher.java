/*
 * Shared dispatcher that hands every runnable to one CoroutineScheduler built from the Executors2
 * pool settings. dispatch ignores the coroutine context and tags each task with
 * Executors2.taskContext, and close always throws, so the single INSTANCE stays usable for the
 * whole process.
 */
package unnamed;

public final class DefaultDispatcher extends CloseableBase {
    public static final DefaultDispatcher INSTANCE;
    public CoroutineScheduler scheduler = new CoroutineScheduler(
            Executors2.corePoolSize,
            Executors2.maxPoolSize,
            Executors2.schedulerName,
            Executors2.keepAliveTime
    );
    static {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        INSTANCE = defaultDispatcher;
    }
    @Override
    public final void dispatch(ContextChain coroutineContext, Runnable runnable) {
        this.scheduler.dispatch(runnable, Executors2.taskContext);
    }
    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
