// Stand-in for androidx.work.impl.Processor (AndroidX WorkManager; not on Maven Central): keeps the workers that are
// running, by work-spec id. The game schedules no background work and no worker class exists, so nothing is started
// here. Called members only.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class StateSetter {
    public static final String TAG = WorkLogger.createTag("Processor");

    public final Object lock = new Object();
    public final HashSet cancelledIds = new HashSet();
    public final HashMap foregroundWorkers = new HashMap();
    public final HashMap enqueuedWorkers = new HashMap();

    /** Stops runner (may be null); answers whether there was one. */
    public static boolean interrupt(String id, WorkerRunner runner) {
        if (runner == null) {
            WorkLogger.getInstance().verbose(TAG, "WorkerWrapper could not be found for " + id);
            return false;
        }
        runner.interrupt();
        WorkLogger.getInstance().verbose(TAG, "WorkerWrapper interrupted for " + id);
        return true;
    }

    /** A foreground worker went away; with none left the foreground service would be stopped (there is none here). */
    public void onForegroundWorkerRemoved() {
    }

    /** The work with this id finished (needsReschedule: it asked to be run again); it is no longer running. */
    public void set(String id, boolean needsReschedule) {
        synchronized (lock) {
            enqueuedWorkers.remove(id);
            WorkLogger.getInstance().verbose(TAG, "Processor " + id + " executed; reschedule = " + needsReschedule);
        }
    }

    /** Would start the work with this id; no worker class exists here, so nothing starts and the answer is false. */
    public boolean process(String id, ClassMap runtimeExtras) {
        synchronized (lock) {
            if (enqueuedWorkers.containsKey(id)) {
                WorkLogger.getInstance().verbose(TAG, "Work " + id + " is already enqueued for processing");
                return false;
            }
        }
        WorkLogger.getInstance().verbose(TAG, "No worker can be made for " + id + "; not started");
        return false;
    }
}
