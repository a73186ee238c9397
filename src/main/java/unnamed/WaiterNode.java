package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Decision descriptor for a lock-free linked queue. createPlaceholder lets the operation proceed
 * only while the owner's state still equals the expected one. Once the result is decided,
 * onDecided swings the head's next link from this descriptor to the queue node or to this.next,
 * and on the queue path it then completes the pending insert.
 */
public final class WaiterNode extends AtomicConsensus {
	
	public final KinematicsBody owner;
	public final TreeSimplifier expected;
	public final JobNode queue;
	public StaticFlagActor next;
	
	public WaiterNode(JobNode q, KinematicsBody d, TreeSimplifier flag) {
		owner = d;
		expected = flag;
		queue = q;
	}
	
	@Override
	public final TextMatcher createPlaceholder(Object parent) {
		QueueNode head = (QueueNode) parent;
		// Null signals that the condition holds; otherwise the shared conditionFailed value is
		// returned.
		if (owner.currentState() == expected) {
			return null;
		}
		return AnimatorListenerBase.conditionFailed;
	}
	
	@Override
	public final void onDecided(Object parent, Object dateNode) {
		QueueNode head = (QueueNode) parent;
		// A null decision picks the queue node as the replacement, and after the swap the pending
		// node is inserted.
		boolean isQueue = dateNode == null;
		QueueNode queue = this.queue;
		QueueNode next = isQueue ? queue : this.next;
		if (next != null) {
			// Swap the head's link from this descriptor to the chosen node, giving up once another thread has replaced it.
			while (true) {
				AtomicReferenceFieldUpdater updater = QueueNode.nextUpdater;
				if (updater.compareAndSet(head, this, next)) {
					break;
				}
				if (updater.get(head) != this) {
					return;
				}
			}
			if (isQueue) {
				StaticFlagActor nextNode = this.next;
				// getClass throws NullPointerException when next is null, before finishInsert can
				// receive it.
				nextNode.getClass();
				queue.finishInsert(nextNode);
			}
		}
	}
}
