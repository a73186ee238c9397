/*
 * Cancellation callback that disposes the wrapped Handle when invoked with the cancellation cause.
 */
package unnamed;

public final class DisposeOnCancel implements FutureHandle, Transformer {
    public final Handle handle;

    public DisposeOnCancel(Handle handle) {
        this.handle = handle;
    }

    public final void onCancellation(Throwable th) {
        this.handle.dispose();
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable or null, otherwise the cast throws.
        onCancellation((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    public final String toString() {
        return "DisposeOnCancel[" + this.handle + "]";
    }
}
