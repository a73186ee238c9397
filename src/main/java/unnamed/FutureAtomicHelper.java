package unnamed;

/**
 * The compare-and-set operations a Debug future needs on its listener, value and waiter fields,
 * and the stores on a WaitNode. AtomicUpdaterSet does them with field updaters;
 * SynchronizedUpdaterSet takes the future's lock instead.
 */
public abstract class FutureAtomicHelper {
    /** Swaps the future's listener stack from expect to update; false if it held something else. */
    public abstract boolean casSlot(Debug future, ListenerNode expect, ListenerNode update);

    /** Swaps the future's value from expect to update; false if it held something else. */
    public abstract boolean casValue(Debug future, Object expect, Object update);

    /** Swaps the future's waiter stack from expect to update; false if it held something else. */
    public abstract boolean casNode(Debug future, WaitNode expect, WaitNode update);

    /** Stores next as the node's successor. */
    public abstract void setNext(WaitNode node, WaitNode next);

    /** Stores the waiting thread in the node. */
    public abstract void setThread(WaitNode node, Thread thread);
}
