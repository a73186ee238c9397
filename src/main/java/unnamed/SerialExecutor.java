/*
 * Runs submitted tasks one at a time on a wrapped executor. execute wraps each command in
 * TaskRunnable2 and queues it, starting a task only when none is active. scheduleNext hands the
 * next queued task to the executor and records it in active; the lock guards both the queue and
 * active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {

    public final Executor executor;

    public final ArrayDeque tasks = new ArrayDeque();

    public Runnable active;

    public final Object lock = new Object();

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable taskToExecute = (Runnable) this.tasks.poll();
            this.active = taskToExecute;
            // An empty queue leaves active null, so the next execute starts the chain again.
            if (taskToExecute != null) {
                this.executor.execute(taskToExecute);
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            final Runnable unwrappedCommand = command;
            this.tasks.add(new TaskRunnable2(0, this, unwrappedCommand));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

}
