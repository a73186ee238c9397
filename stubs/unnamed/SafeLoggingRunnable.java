// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.util.Log;

/**
 * Runs a task on a background executor (see ExecutorWrapper mode 0) and logs an exception it
 * throws instead of letting it end the executor's thread.
 */
public final class SafeLoggingRunnable implements Runnable {
    public final Runnable task;

    public SafeLoggingRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (Exception e) {
            Log.e("TransportRuntime.Executor", "Background execution failure.", e);
        }
    }
}
