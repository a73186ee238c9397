package unnamed;

/**
 * Compare-and-set is emulated with the future's own monitor. Each method swaps a field only when
 * it still holds the expected reference, compared with != rather than equals.
 */
public final class FieldCasUpdater extends CasHelper {
    @Override
    public final boolean casListeners(PendingFuture future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(PendingFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(PendingFuture future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    /**
     * Plain writes without the lock, unlike the cas methods.
     */
    @Override
    public final void putNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }
}
