/*
 * Future completed by hand. Each setter tries a single compare-and-set of value from null, so only
 * the first completion wins and later calls return false. Because null means "not done", a null
 * result is stored as Debug.NULL. setFuture makes this future follow another one: a result the
 * other already has is copied, otherwise a FutureForwarder holds the slot until the other
 * completes.
 */
package unnamed;

public final class SettableFuture<V> extends Debug implements ListenableFuture {
    public final boolean setValue(Object value) {
        if (value == null) {
            value = Debug.NULL;
        }
        if (Debug.atomicHelper.casValue(this, null, value)) {
            Debug.complete(this);
            return true;
        }
        return false;
    }

    public final boolean setException(Throwable th) {
        FutureFailure failure = new FutureFailure(th);
        if (Debug.atomicHelper.casValue(this, null, failure)) {
            Debug.complete(this);
            return true;
        }
        return false;
    }

    public final boolean setFuture(ListenableFuture future) {
        java.util.Objects.requireNonNull(future);
        Object localValue = this.value;
        if (localValue != null) {
            // A CloseToken means this future was already cancelled, so the incoming future is
            // cancelled with the same interrupt flag.
            if (localValue instanceof CloseToken) {
                future.cancel(((CloseToken) localValue).mayInterrupt);
            }
            return false;
        }
        if (future.isDone()) {
            Object value = Debug.resultOf(future);
            if (Debug.atomicHelper.casValue(this, null, value)) {
                Debug.complete(this);
                return true;
            }
            return false;
        }

        // Forward the other future's outcome once it completes
        FutureForwarder forwarder = new FutureForwarder(this, future);
        // Once the forwarder fills the slot, other setters fail while the source is still pending.
        if (Debug.atomicHelper.casValue(this, null, forwarder)) {
            try {
                future.addListener(forwarder, new DispatchExecutor(1));
            } catch (Throwable th) {
                FutureFailure failure;
                try {
                    failure = new FutureFailure(th);
                } catch (Throwable th2) {
                    failure = FutureFailure.FALLBACK;
                }
                // Swaps the forwarder for the failure only if nothing else completed this future
                // meanwhile; true is still returned because the forwarder was installed.
                Debug.atomicHelper.casValue(this, forwarder, failure);
            }
            return true;
        }
        // Another caller completed this future first; if that completion was a cancellation, it is
        // passed on to the source.
        Object currentValue = this.value;
        if (currentValue instanceof CloseToken) {
            future.cancel(((CloseToken) currentValue).mayInterrupt);
        }
        return false;
    }
}
