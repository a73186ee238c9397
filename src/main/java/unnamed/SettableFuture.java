package unnamed;

public final class SettableFuture extends FutureBase {
    public final boolean setValue(Object obj) {
        if (obj == null) {
            // A null result slot means "not yet set". Storing the sentinel keeps a null value from
            // leaving the future open.
            obj = FutureBase.NULL_VALUE;
        }
        // Only the first successful swap completes the future. Later calls return false.
        if (FutureBase.atomic.compareAndSetValue(this, null, obj)) {
            FutureBase.complete(this);
            return true;
        }
        return false;
    }

    public final boolean setException(Throwable th) {
        FailureResult failure = new FailureResult(th);
        if (FutureBase.atomic.compareAndSetValue(this, null, failure)) {
            FutureBase.complete(this);
            return true;
        }
        return false;
    }

    public final boolean setFuture(ListenableFuture future) {
        java.util.Objects.requireNonNull(future);
        Object obj = this.result;
        if (obj != null) {
            // This future is already cancelled, so the incoming future is cancelled with the same
            // interrupt flag.
            if (obj instanceof CancelledResult) {
                future.cancel(((CancelledResult) obj).mayInterrupt);
            }
            return false;
        }
        // The source is already done, so its result is copied directly and no listener is needed.
        if (future.isDone()) {
            Object value = FutureBase.resultOf(future);
            if (FutureBase.atomic.compareAndSetValue(this, null, value)) {
                FutureBase.complete(this);
                return true;
            }
            return false;
        }

        // Forward the other future's outcome once it completes
        FutureForwarder forwarder = new FutureForwarder(this, future);
        // Once installed, the forwarder fills the slot, so setValue and setException fail until it
        // resolves.
        if (FutureBase.atomic.compareAndSetValue(this, null, forwarder)) {
            try {
                future.addListener(forwarder, InlineExecutor.INSTANCE);
            } catch (Throwable th) {
                FailureResult failure;
                try {
                    failure = new FailureResult(th);
                } catch (Throwable th2) {
                    // Used when even building the failure throws.
                    failure = FailureResult.FALLBACK;
                }
                // Swaps only from the forwarder, so a result that already arrived is not
                // overwritten.
                FutureBase.atomic.compareAndSetValue(this, forwarder, failure);
            }
            return true;
        }
        Object obj2 = this.result;
        // Lost the race. If the winner was a cancel, it is passed on to the source future.
        if (obj2 instanceof CancelledResult) {
            future.cancel(((CancelledResult) obj2).mayInterrupt);
        }
        return false;
    }
}
