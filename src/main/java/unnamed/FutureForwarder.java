package unnamed;

/**
 * Listener that SettableFuture.setFuture puts in the owner's value slot while the source future is
 * pending; when the source completes it copies the source's outcome into the owner (only if the
 * owner still holds this forwarder) and completes it.
 */
public final class FutureForwarder implements Runnable {
    public final Debug owner;
    public final ListenableFuture source;

    public FutureForwarder(Debug owner, ListenableFuture source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void run() {
        if (owner.value != this) {
            // The owner was cancelled or resolved some other way in the meantime.
            return;
        }
        Object value = Debug.resultOf(source);
        if (Debug.atomicHelper.casValue(owner, this, value)) {
            Debug.complete(owner);
        }
    }
}
