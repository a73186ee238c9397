// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

/**
 * An event loop bound to one thread (ThreadHolder binds it to the thread that created it): tasks dispatched to it
 * are queued and run by that thread in processNextEvent; the unconfined queue of RefCountedTaskQueue comes first.
 */
public abstract class ThreadNameHolder extends RefCountedTaskQueue {
    private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private volatile boolean closed;

    /** The thread that runs this loop. */
    public abstract Thread getThread();

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        if (closed) {
            throw new java.util.concurrent.RejectedExecutionException("The event loop is shut down");
        }
        pending.add(block);
        Thread thread = getThread();
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread);
        }
    }

    /** 0 while work is queued, else Long.MAX_VALUE (no delayed tasks are kept here). */
    @Override
    public long nextDelay() {
        kotlin.collections.ArrayDeque unconfined = this.queue;
        if (unconfined != null && !unconfined.isEmpty()) {
            return 0L;
        }
        return pending.isEmpty() ? Long.MAX_VALUE : 0L;
    }

    /** Runs one queued task (unconfined ones first) and returns the delay until the next one. */
    public long processNextEvent() {
        if (runNext()) {
            return 0L;
        }
        Runnable task = pending.poll();
        if (task != null) {
            task.run();
        }
        return nextDelay();
    }

    @Override
    public void shutdown() {
        closed = true;
        pending.clear();
    }
}
