package unnamed;

/**
 * The completer handed to the code that finishes a SafeFuture (CompatUtils2.getFuture and
 * deferredToFuture make one, point it at the future and keep the future's hold on it weak). tag
 * names the operation for debugging. Once the future is set normally the completer lets go of the
 * future, the tag and the cancellation future.
 */
public final class FutureCompleter {
    public Object tag;
    public SafeFuture future;
    /** Resolved (with null) when the future is cancelled through SafeFuture.cancel. */
    public ListenableFutureState cancellationFuture;
    /** Set by the owner when the operation was cancelled. */
    public boolean cancelled;

    /** Completes the future with value; false if the future was already resolved or is gone. */
    public boolean set(Object value) {
        SafeFuture target = this.future;
        boolean wasSet = target != null && target.delegate.set(value);
        if (wasSet) {
            clear();
        }
        return wasSet;
    }

    /** Fails the future with throwable; false if the future was already resolved or is gone. */
    public boolean setException(Throwable throwable) {
        SafeFuture target = this.future;
        boolean wasSet = target != null && target.delegate.setException(throwable);
        if (wasSet) {
            clear();
        }
        return wasSet;
    }

    private void clear() {
        this.tag = null;
        this.future = null;
        this.cancellationFuture = null;
    }
}
