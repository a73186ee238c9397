package unnamed;

import java.util.concurrent.Executor;

/**
 * One listener registered on a Debug future: the task, the executor to run it on, and the next
 * node of the future's listener stack. TOMBSTONE marks a stack that has already been run.
 */
public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode(null, null);

    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
