// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Lock-free FIFO of pending tasks, shared by the workers of a LimitedDispatcher.
 */
public final class TaskQueue {
    private final ConcurrentLinkedQueue<Object> items = new ConcurrentLinkedQueue<>();

    /** Adds the task at the tail; returns true once it is queued. */
    public boolean enqueue(Object task) {
        return items.offer(task);
    }

    /** Takes the task at the head, or null when the queue is empty. */
    public Object dequeue() {
        return items.poll();
    }

    public int size() {
        return items.size();
    }
}
