package unnamed;

import java.util.ListIterator;

/**
 * List iterator over a read-only list that rejects add and set.
 */
public final class ReadOnlyListIterator extends v implements ListIterator {
    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return 0 < this.b;
    }

    @Override
    public final int nextIndex() {
        return this.b;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            ExceptionThrower.throwNoSuchElement();
            return null;
        }
        y list = this.source;
        // The cursor moves back first, so the element before it is returned. At 0, hasPrevious
        // fails instead.
        int i = this.b - 1;
        this.b = i;
        return list.get(i);
    }

    @Override
    public final int previousIndex() {
        return this.b - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final y source;

    public ReadOnlyListIterator(y list, int index) {
        super(list);
        source = list;
        int size = list.size();
        u.b(index, size);
        // The cursor starts at index; nextIndex returns it and previousIndex one less.
        b = index;
    }
}
