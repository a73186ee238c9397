/*
 * Wraps a handler so that a cancel signal reaches it at most once. The atomic updater flips the
 * _invoked$volatile flag from 0 to 1, and only the call that wins this switch forwards the
 * Throwable to the handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceCancelHandler extends AbstractPlayfieldItem {
    public static final AtomicIntegerFieldUpdater INVOKED = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceCancelHandler.class, "_invoked$volatile");
    public final Transformer handler;
    private volatile int _invoked$volatile;

    public InvokeOnceCancelHandler(Transformer handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable or null; any other object makes the cast throw
        // ClassCastException.
        onCancel((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override // unnamed.AbstractPlayfieldItem
    public final void onCancel(Throwable th) {
        // the handler runs at most once
        if (INVOKED.compareAndSet(this, 0, 1)) {
            this.handler.invoke(th);
        }
    }
}
