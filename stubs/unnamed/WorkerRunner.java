// Stand-in for androidx.work.impl.WorkerWrapper (AndroidX WorkManager; not on Maven Central): runs one worker for one
// work spec. The game schedules no background work, so none is ever made. Called members only.
package unnamed;

import androidx.work.ListenableWorker;

public class WorkerRunner {
    public static final String TAG = WorkLogger.createTag("WorkerWrapper");

    public final ConstraintState workSpec;
    public final ListenableWorker worker;
    /** The future of the running work, once started. */
    public ListenableFuture inFlight;
    /** What the worker reported; null until it reported. */
    public Result result;
    /** Set by cleanUp. */
    public boolean finished;

    public WorkerRunner(ConstraintState workSpec, ListenableWorker worker) {
        this.workSpec = workSpec;
        this.worker = worker;
    }

    /** Ends the run: the work is finished whatever its result (none means failure). */
    public void cleanUp() {
        finished = true;
    }

    /** Stops the work: its running future is cancelled. */
    public void interrupt() {
        ListenableFuture future = inFlight;
        if (future != null) {
            future.cancel(true);
        }
    }
}
