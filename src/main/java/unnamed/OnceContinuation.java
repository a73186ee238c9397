/*
 * Routes a completion result to a wrapped continuation under an integer flag that is read and
 * changed only through a static atomic field updater. afterCompletion defers to resume, so both
 * entry points share one decision path.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceContinuation extends ScopeMarker {
    /**
     * Bound to the field by its name string, so the field must keep that exact name and stay a
     * volatile int.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceContinuation.class, "_decision$volatile");
    private volatile int _decision$volatile;

    public OnceContinuation(ContextChain context, Continuation continuation) {
        super(context, continuation);
    }

    @Override
    public final void afterCompletion(Object result) {
        resume(result);
    }

    @Override
    public final void resume(Object result) {
        AtomicIntegerFieldUpdater updater;
        // A decision of 1 resumes the wrapped continuation; 0 is switched to 2 instead.
        while(true) {
            updater = decisionUpdater;
            int oldValue = updater.get(this);

            if (oldValue != 0) {
                if (oldValue != 1) {
                    ExceptionThrower.throwIllegalStateMessage("Already resumed");
                } else {
                    Checks.resumeCancellable(CoroutineUtils.intercepted(delegate), CompletedExceptionally.toResult(result));
                }

                return;
            }

            // If another thread changed the flag between get and compareAndSet, the loop rereads
            // it and decides again.
            if (updater.compareAndSet(this, 0, 2)) {
                return;
            }
        }
    }
}
