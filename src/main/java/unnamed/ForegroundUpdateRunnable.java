/*
 * Runnable that performs one of two steps of a foreground work update, chosen by mode. Mode 0 asks
 * the wrapped worker for its foreground info asynchronously and routes that result into
 * foregroundFuture. Any other mode reads foregroundFuture, marks the worker to run in the
 * foreground, and hands a ForegroundNotifier to the updater's executor, tying the task's own
 * future to a fresh updateFuture. Failures, including missing info, complete the task's future
 * exceptionally instead of escaping run().
 */
package unnamed;

import android.content.Context;

import androidx.work.ListenableWorker;

import java.util.UUID;

public final class ForegroundUpdateRunnable implements Runnable {
   public final int mode;
   public final ForegroundWorkTask worker;
   public final SettableFuture foregroundFuture;

   public ForegroundUpdateRunnable(ForegroundWorkTask task, SettableFuture foregroundFuture, int mode) {
      this.mode = mode;
      this.worker = task;
      this.foregroundFuture = foregroundFuture;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      SettableFuture foregroundFuture = this.foregroundFuture;
      ForegroundWorkTask worker = this.worker;
      if (mode != 0) {
         SettableFuture future = worker.future;
         ListenableWorker listenableWorker = worker.worker;
         ConstraintState workSpec = worker.workSpec;

         try {
            // get() waits for foregroundFuture and rethrows its failure, which ends in the catch
            // below.
            ForegroundInfo info = (ForegroundInfo)foregroundFuture.get();
            if (info == null) {
               throw new IllegalStateException("Worker was marked important (" + workSpec.id + ") but did not provide ForegroundInfo");
            }

            WorkLogger.getInstance().verbose(ForegroundWorkTask.TAG, "Updating notification for " + workSpec.id);
            listenableWorker.setRunInForeground(true);
            v31 foregroundUpdater = worker.foregroundUpdater;
            Context context = worker.context;
            UUID id = listenableWorker.getId();
            // getClass() throws NullPointerException when the updater is null, before anything is
            // scheduled.
            foregroundUpdater.getClass();
            SettableFuture updateFuture = new SettableFuture();
            ClassMap taskExecutor = foregroundUpdater.taskExecutor;
            ForegroundNotifier notifier = new ForegroundNotifier(foregroundUpdater, updateFuture, id, info, context);
            ((ClassMap)taskExecutor).execute(notifier);
            // The task's future now follows updateFuture's outcome.
            future.setFuture(updateFuture);
         } catch (Throwable e) {
            future.setException(e);
            return;
         }
      } else {
         foregroundFuture.setFuture(worker.worker.getForegroundInfoAsync());
      }
   }
}
