package unnamed;

import java.util.concurrent.locks.LockSupport;

/**
 * Unparks the waiting thread when {@link #wake} is called from another thread.
 */
public final class ParkingSignal extends AbstractCoroutine {

    public ParkingSignal(ContextChain context, Thread thread, RefCountedTaskQueue state) {
        super(context, true);
        this.thread = thread;
        this.state = state;
    }

    @Override
    public final void afterCompletion(Object cause) {
        // Unparks only from another thread; the waiting thread calling wake on itself needs no
        // unpark.
        if (!Animator2.areEqual(Thread.currentThread(), thread))
            LockSupport.unpark(thread);
    }

    public final Thread thread;
    public final RefCountedTaskQueue state;
}
