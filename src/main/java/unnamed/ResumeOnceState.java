/*
 * Records a cancelled continuation's outcome, using a CancellationException that names the
 * continuation when no cause is given, plus a resumed flag.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeOnceState
extends CompletedExceptionally {
    public static final AtomicIntegerFieldUpdater resumedUpdater;
    /**
     * Starts at 0 and is changed atomically through resumedUpdater. It must stay a volatile int
     * with this exact name, or creating the updater fails at class initialisation.
     */
    private volatile int _resumed$volatile = 0;

    public ResumeOnceState(CancellableTask continuationTask, Throwable throwable, boolean bl) {
        super(bl, throwable == null ? (Throwable)new CancellationException("Continuation " + (Object)continuationTask + " was cancelled normally") : throwable);
    }

    static {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        resumedUpdater = atomicIntegerFieldUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumeOnceState.class, "_resumed$volatile");
    }
}
