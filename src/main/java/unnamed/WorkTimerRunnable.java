/*
 * Fires the time-limit callback for one work spec id. Under the limiter's lock it removes the id's
 * timer entry. Only if that entry was present does it also remove and notify the listener;
 * otherwise it just logs that the timer is already complete.
 */
package unnamed;

/**
 * Runnable used to trigger {@link TimeLimitListener} timeouts.
 */
public final class WorkTimerRunnable implements Runnable {

    private static final String KEY_RUNNABLE = "WrkTimerRunnable";

    public final TimeLimiter mTimeLimiter;
    public final String workSpecId;

    public WorkTimerRunnable(TimeLimiter timeLimiter,
                      String workSpecId) {
        this.mTimeLimiter = timeLimiter;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        // The lock makes the two removals one step for other code using the same lock. A second
        // run for the same id then finds the timer gone and only logs.
        synchronized (mTimeLimiter.lock) {
            WorkTimerRunnable timedOutListener =
                    (WorkTimerRunnable) mTimeLimiter.timers.remove(workSpecId);
            if (timedOutListener != null) {
                // The listener is removed as well, so the same registration is never notified
                // twice.
                TimeLimitListener listener = (TimeLimitListener) mTimeLimiter.listeners.remove(workSpecId);
                if (listener != null) {
                    WorkLogger.getInstance().verbose(
                            TimeLimitListener.TAG,
                            "Exceeded time limits on execution for " + workSpecId);
                    listener.onTimeLimitExceeded();
                }
            } else {
                WorkLogger.getInstance().verbose(
                        KEY_RUNNABLE,
                        "Timer with " + workSpecId + " is already marked as complete.");
            }
        }
    }
}
