/*
 * Adapts a plain Executor to the TaskScheduler interface. dispatch hands each block to the
 * executor; if the executor rejects it, the context is cancelled and the block goes to
 * Defaults.defaultFont instead. The constructor tries to switch a ScheduledThreadPoolExecutor to
 * remove-on-cancel through a reflected setter. close shuts the executor down only when it is an
 * ExecutorService. Two dispatchers are equal exactly when they wrap the same executor instance.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher extends CloseableBase implements TaskScheduler {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method method = ConcurrentHelper.removeOnCancelSetter;
        try {
            ScheduledThreadPoolExecutor scheduled;
            // Only a ScheduledThreadPoolExecutor gets the reflective call; any other executor
            // leaves scheduled null and skips it.
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduled = (ScheduledThreadPoolExecutor) executor;
            } else {
                scheduled = null;
            }
            if (scheduled != null) {
                Method removeOnCancel = ConcurrentHelper.removeOnCancelSetter;
                // The setter comes from ConcurrentHelper and may be null, in which case the
                // executor's policy stays as it was.
                if (removeOnCancel != null) {
                    removeOnCancel.invoke(scheduled, Boolean.TRUE);
                }
            }
        } catch (Throwable th) {
            // The remove-on-cancel policy is optional; failures are ignored.
        }
    }

    @Override
    public final void dispatch(ContextChain context, Runnable block) {
        try {
            this.executor.execute(block);
            return;
        } catch (RejectedExecutionException e) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            // initCause keeps the RejectedExecutionException reachable from the cancellation, and
            // the block still runs on the fallback scheduler after the context is cancelled.
            cancellationException.initCause(e);
            AnimatorListenerBase.cancel(context, cancellationException);
            Defaults.defaultFont.dispatch(context, block);
            return;
        }
    }

    @Override
    public final void close() {
        Executor executor = this.executor;
        ExecutorService it;
        if (executor instanceof ExecutorService) {
            it = (ExecutorService) executor;
        } else {
            it = null;
        }
        if (it != null) {
            it.shutdown();
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the executors by reference, which matches the identityHashCode used in
        // hashCode.
        return other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
