package unnamed;

public final class WaitNode {
    /**
     * Built without registering a thread, so it holds no waiter.
     */
    public static final WaitNode SENTINEL = new WaitNode(0);
    public volatile Thread waiter;
    public volatile WaitNode next;


    /**
     * Registers the calling thread as this node's waiter.
     */
    public WaitNode() {
        Debug.atomicHelper.setThread(this, Thread.currentThread());
    }

    // Creates a node without registering the current thread
    public WaitNode(int i) {}
}
