/*
 * Caps how many tasks submitted here run at once on an underlying dispatcher. Tasks go into a
 * queue, and a running-worker counter, changed through an atomic field updater, is held at or
 * below parallelism. dispatch enqueues, claims a worker slot under the lock when below the cap,
 * then sends a RunnableTask holding the next queued task to the underlying dispatcher.
 * takeNextTask releases a slot only when the queue is empty, checked under the same lock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends Dispatcher2 implements DelayProvider {
    // Accessed by name through runningWorkersUpdater
    private volatile int runningWorkers$volatile = 0;
    public final Object lock = new Object();
    public final TaskQueue queue = new TaskQueue();
    public final Dispatcher2 dispatcher;
    public final int parallelism;

    public final Runnable takeNextTask() {
        // The slot is dropped before the size check under the lock. A dispatch that enqueued and
        // then found the counter at its cap is therefore caught here, because its task is already
        // in the queue, and the slot is reclaimed.
        while(true) {
            Runnable task = (Runnable) queue.dequeue();
            if (task != null) {
                return task;
            } else {
                synchronized(lock) {
                    runningWorkersUpdater.decrementAndGet(this);
                    if (queue.size() == 0) {
                        return null;
                    }

                    runningWorkersUpdater.incrementAndGet(this);
                }
            }
        }
    }

    public static final AtomicIntegerFieldUpdater runningWorkersUpdater;

    @Override
    public final void dispatch(ContextChain context, Runnable block) {
        this.queue.enqueue(block);
        // This is an unlocked fast path; the count is checked again under the lock before a slot
        // is claimed.
        if (runningWorkersUpdater.get(LimitedDispatcher.this) >= parallelism) {
            return;
        }
            synchronized(lock) {
                if (runningWorkersUpdater.get(LimitedDispatcher.this) >= parallelism) {
                    return;
                }
                runningWorkersUpdater.incrementAndGet(LimitedDispatcher.this);
            }

            // If other workers already drained the queue, takeNextTask releases the slot just
            // claimed and returns null, so nothing is dispatched.
            Runnable it = takeNextTask();
            if (it != null) {
                RunnableTask task = new RunnableTask(10, this, it);
                dispatcher.dispatch(LimitedDispatcher.this, task);
            }

    }

    static {
        // The updater binds to the field by its name string, so renaming runningWorkers$volatile
        // fails when the class is initialised.
        runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    }

    public LimitedDispatcher(Dispatcher2 dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;

        DelayProvider delay;
        // The underlying dispatcher counts as a delay source only when it implements
        // DelayProvider.
        if (this.dispatcher instanceof DelayProvider) {
            delay = (DelayProvider)this.dispatcher;
        } else {
            delay = null;
        }

        // Without a delay-capable dispatcher the default delay is read instead
        if (delay == null) {
            DelayProvider defaultDelay = DelayDefaults.defaultDelay;
        }

    }
}
