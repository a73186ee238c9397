/*
 * Base for runnables that carry a scheduled run time and a logger.
 */
package unnamed;

public abstract class DeferredRunnable implements Runnable {

    public long mRunAt;
    public WorkLogger mLogger;

    public DeferredRunnable(long logScheduleTime, WorkLogger logger) {
        mRunAt = logScheduleTime;
        mLogger = logger;
    }
}
