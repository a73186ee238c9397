/*
 * Wrapper marking a QueueNode as removed, printed as Removed[node].
 */
package unnamed;

public final class RemovedItem {
    public final QueueNode value;

    public RemovedItem(QueueNode queueNode) {
        this.value = queueNode;
    }

    public final String toString() {
        return "Removed[" + this.value + "]";
    }
}
