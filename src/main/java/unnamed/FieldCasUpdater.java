/*
 * Compare-and-set on a Debug future's slot, value and head fields, done by locking the future's
 * own monitor. Each cas method writes the update only while the field still holds expect, and
 * reports whether it wrote. setNext and setThread write a WaitNode field plainly, without a lock.
 */
package unnamed;

public final class FieldCasUpdater extends FutureAtomicHelper {
    @Override
    public final boolean casSlot(Debug future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            // != compares references, so an equal but distinct expect object fails the swap.
            if (future.slot != expect) {
                return false;
            }
            future.slot = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(Debug future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casNode(Debug future, WaitNode expect, WaitNode update) {
        synchronized (future) {
            if (future.head != expect) {
                return false;
            }
            future.head = update;
            return true;
        }
    }

    @Override
    public final void setNext(WaitNode waiter, WaitNode next) {
        waiter.next = next;
    }

    @Override
    public final void setThread(WaitNode waiter, Thread thread) {
        waiter.waiter = thread;
    }
}
