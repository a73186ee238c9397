/*
 * Each compare-and-set compares by reference, replaces the field only on a match and returns
 * whether it did, all under the monitor of the Debug object passed in. setNext and setThread write
 * a WaitNode field directly, without any lock.
 */
package unnamed;

/**
 * Compare-and-set done by locking the Debug future. Updates are atomic only if every writer
 * of these fields takes the same lock.
 */
public final class SynchronizedUpdaterSet extends FutureAtomicHelper {
    @Override
    public final boolean casSlot(Debug atomicSlots, ListenerNode slotValue, ListenerNode slotValue2) {
        synchronized (atomicSlots) {
            // Identity comparison: an equal but distinct object does not match.
            if (atomicSlots.slot != slotValue) {
                return false;
            }
            atomicSlots.slot = slotValue2;
        }
        return true;
    }

    @Override
    public final boolean casValue(Debug atomicSlots, Object value, Object value2) {
        synchronized (atomicSlots) {
            if (atomicSlots.value != value) {
                return false;
            }
            atomicSlots.value = value2;
        }
        return true;
    }

    @Override
    public final boolean casNode(Debug atomicSlots, WaitNode waitNode, WaitNode waitNode2) {
        synchronized (atomicSlots) {
            if (atomicSlots.head != waitNode) {
                return false;
            }
            atomicSlots.head = waitNode2;
        }
        return true;
    }

    @Override
    public final void setNext(WaitNode waitNode, WaitNode waitNode2) {
        waitNode.next = waitNode2;
    }

    @Override
    public final void setThread(WaitNode waitNode, Thread thread) {
        waitNode.waiter = thread;
    }
}
