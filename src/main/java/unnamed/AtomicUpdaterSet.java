/*
 * Supplies FutureAtomicHelper's compare-and-set and lazy-write operations through five
 * AtomicReferenceFieldUpdater objects passed in at construction. casSlot works on headField,
 * casValue on itemField and casNode on tailField. Each of these retries compareAndSet only while
 * the field still holds the expected value, and returns false once it holds something else.
 * setNext and setThread write with lazySet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterSet extends FutureAtomicHelper
{

    /**
     * The updaters used by setThread and setNext to write fields of WaitNode objects.
     */
    public final AtomicReferenceFieldUpdater threadField;
    public final AtomicReferenceFieldUpdater nextField;

    /**
     * Atomic updated field
     */
    public final AtomicReferenceFieldUpdater tailField;

    /**
     * Atomic updated field
     */
    public final AtomicReferenceFieldUpdater headField;

    /**
     * Atomic updated field
     */
    public final AtomicReferenceFieldUpdater itemField;

    public AtomicUpdaterSet(AtomicReferenceFieldUpdater threadField, AtomicReferenceFieldUpdater nextField, AtomicReferenceFieldUpdater tailField, AtomicReferenceFieldUpdater headField, AtomicReferenceFieldUpdater itemField)
    {
        this.threadField = threadField;
        this.nextField = nextField;
        this.tailField = tailField;
        this.headField = headField;
        this.itemField = itemField;
    }

    @Override
    public final boolean casSlot(Debug from, ListenerNode expect, ListenerNode update)
    {
        AtomicReferenceFieldUpdater headField;
        do
        {
            // The updater is read again on each pass. The loop returns true on success and false
            // when a failed attempt finds the field no longer equal to expect.
            headField = this.headField;
            if (headField.compareAndSet(from, expect, update))
                return true;
        }
        while (headField.get(from) == expect);
        return false;
    }

    @Override
    public final boolean casValue(Debug from, Object expect, Object update)
    {
        AtomicReferenceFieldUpdater itemField;
        do
        {
            // Same retry rule as casSlot, applied to the item field of the given object.
            itemField = this.itemField;
            if (itemField.compareAndSet(from, expect, update))
                return true;
        }
        while (itemField.get(from) == expect);
        return false;
    }

    @Override
    public final boolean casNode(Debug from, WaitNode expect, WaitNode update)
    {
        AtomicReferenceFieldUpdater tailField;
        do
        {
            // Same retry rule, applied through tailField.
            tailField = this.tailField;
            if (tailField.compareAndSet(from, expect, update))
                return true;
        }
        while (tailField.get(from) == expect);
        return false;
    }

    @Override
    public final void setNext(WaitNode into, WaitNode obj)
    {
        // lazySet is an ordered write whose visibility to other threads may be delayed. This makes
        // it cheaper than a volatile set.
        this.nextField.lazySet(into, obj);
    }

    @Override
    public final void setThread(WaitNode into, Thread obj)
    {
        this.threadField.lazySet(into, obj);
    }

}
