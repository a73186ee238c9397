/*
 * Walks a read-only list in both directions from a cursor pos, which names the element the next
 * forward call would return. previous steps pos back before reading, and add and set always throw
 * UnsupportedOperationException. The constructor checks the start index against the list size
 * before storing it.
 */
package unnamed;

import java.util.ListIterator;

/**
 * List iterator over a read-only list that rejects add and set.
 */
public final class ReadOnlyListIterator extends ArrayLikeIterator implements ListIterator {
    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return 0 < this.pos;
    }

    @Override
    public final int nextIndex() {
        return this.pos;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            ExceptionThrower.throwNoSuchElement();
            return null;
        }
        ReadOnlyList list = this.source;
        // Decrementing before the read keeps pos pointing at the next forward element, e.g. pos 3
        // returns get(2) and leaves pos at 2.
        int i = this.pos - 1;
        this.pos = i;
        return list.get(i);
    }

    @Override
    public final int previousIndex() {
        return this.pos - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final ReadOnlyList source;

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(list);
        source = list;
        int size = list.size();
        ReadOnlyList.Companion.checkPositionIndex(index, size);
        pos = index;
    }
}
