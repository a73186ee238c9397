/*
 * ListenableFuture that forwards listeners, results, completion and its text form to a
 * CompleterDescription built around itself. It holds its FutureCompleter only through a
 * WeakReference, so the future does not keep the completer reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SafeFuture implements ListenableFuture {

    public final CompleterDescription delegate;
    public final WeakReference owner;

    public SafeFuture(FutureCompleter owner) {
        delegate = new CompleterDescription(this);
        this.owner = new WeakReference(owner);
    }

    @Override
    public final void addListener(Runnable listener, Executor exec) {
        delegate.addListener(listener, exec);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The completer is read before cancelling. A successful cancel clears its tag and future
        // and completes its cancellationFuture with null. If the completer was already collected,
        // only the delegate is cancelled, and a failed cancel changes nothing.
        FutureCompleter completer = (FutureCompleter) owner.get();
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        if (cancelled && completer != null ){
            completer.tag = null;
            completer.future = null;
            completer.cancellationFuture.set(null);
        }
        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        // Reads delegate.value directly: a stored CloseToken (the cancellation value) means cancelled.
        return delegate.value instanceof CloseToken;
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

}
