/*
 * Performs compare-and-set and ordered writes on node fields through five
 * AtomicReferenceFieldUpdater instances supplied at construction, implementing the CasUpdaterBase
 * operations. The three compareAndSet methods share one loop: try the swap, and if it fails, retry
 * only while the field still holds the expected reference, so false means some other value was
 * seen. setNext and setThread write with lazySet instead of CAS.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldAccess extends CasUpdaterBase {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater leftUpdater;
    public final AtomicReferenceFieldUpdater rightUpdater;
    public final AtomicReferenceFieldUpdater itemUpdater;

    @Override
    public final boolean compareAndSetRight(Debug holder, ListenerNode expected, ListenerNode update) {
        AtomicReferenceFieldUpdater updater;
        // retry while the field still holds the expected value
        do {
            updater = this.rightUpdater;
            if (updater.compareAndSet(holder, expected, update)) {
                return true;
            }
        } while (updater.get(holder) == expected);
        return false;
    }

    @Override
    public final boolean compareAndSetItem(Debug holder, Object expected, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.itemUpdater;
            if (updater.compareAndSet(holder, expected, update)) {
                return true;
            }
        } while (updater.get(holder) == expected);
        return false;
    }

    @Override
    public final boolean compareAndSetLeft(Debug holder, WaitNode expected, WaitNode update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.leftUpdater;
            if (updater.compareAndSet(holder, expected, update)) {
                return true;
            }
        } while (updater.get(holder) == expected);
        return false;
    }

    @Override
    public final void setNext(WaitNode node, WaitNode next) {
        // lazySet is an ordered store that costs less than a volatile write, but other threads may
        // not see it until a later volatile write or CAS.
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(WaitNode node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    /**
     * The parameters come in a different order from the field declarations (thread before next),
     * so callers must pass the updaters in this signature's order.
     */
    public AtomicFieldAccess(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater leftUpdater, AtomicReferenceFieldUpdater rightUpdater, AtomicReferenceFieldUpdater itemUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.leftUpdater = leftUpdater;
        this.rightUpdater = rightUpdater;
        this.itemUpdater = itemUpdater;
    }
}
