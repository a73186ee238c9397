/*
 * Completes a future for a worker, possibly after a foreground step. Expedited work on versions
 * below S posts a ForegroundUpdateRunnable (variant 0) to the executor and chains variant 1 as a
 * listener on a second future. Every other case completes the future with null at once.
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;

public final class ForegroundWorkTask implements Runnable {
    public static final String TAG;
    public final SettableFuture future;
    public final Context context;
    public final ConstraintState workSpec;
    public final ForegroundUpdater foregroundUpdater;
    public final ClassMap taskExecutor;
    public final ListenableWorker worker;

    static {
        TAG = WorkLogger.createTag("WorkForegroundRunnable");
    }

    public ForegroundWorkTask(final Context context, final ConstraintState workSpec, final ListenableWorker worker, final ForegroundUpdater foregroundUpdater, final ClassMap taskExecutor) {
        this.future = new SettableFuture();
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        // Only this branch returns before setValue, so for that work the field future is left for
        // the chained runnables to complete.
        if (workSpec.expedited && !BuildVersion.isAtLeastS()) {
            final SettableFuture<Void> foregroundFuture = new SettableFuture<>();
            ClassMap taskExecutor = (ClassMap)this.taskExecutor;
            taskExecutor.executor.execute(new ForegroundUpdateRunnable(this, foregroundFuture, 0));
            foregroundFuture.addListener(new ForegroundUpdateRunnable(this, foregroundFuture, 1), taskExecutor.executor);
            return;
        }

        this.future.setValue((Void)null);
    }
}
