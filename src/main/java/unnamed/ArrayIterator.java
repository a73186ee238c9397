package unnamed;

import java.util.Iterator;

/**
 * Iterates over the keys (kind 0) or values (kind 1) of an {@link IndexedArrayMap},
 * or over the elements of an {@link IndexedArraySet} (kind 2), supporting removal.
 */
public final class ArrayIterator implements Iterator, ArrayAccessMarker {
    /**
     * index is the slot next() reads; size starts as the container's size and drops by one on each
     * remove(), so hasNext() stops at the shrunk end.
     */
    public int index;
    public boolean canRemove;
    public int size;
    public int kind;
    public Object container;

    public ArrayIterator(IndexedArrayMap map, int kind) {
        this(map.size);
        this.kind = kind;
        container = map;
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int index = this.index;
            int kind = this.kind;
            Object container = this.container;
            Object element;
            switch (kind) {
                case 0:
                    element = ((IndexedArrayMap) container).keyAt(index);
                    break;
                case 1:
                    element = ((IndexedArrayMap) container).valueAt(index);
                    break;
                // Any kind other than 0 or 1 reads the container as an IndexedArraySet.
                default:
                    element = ((IndexedArraySet) container).array[index];
                    break;
            }
            this.index++;
            canRemove = true;
            return element;
        }
        Errors.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (canRemove) {
            // index steps back onto the removed slot, so the following next() reads that slot
            // again.
            int removeIndex = index - 1;
            index = removeIndex;
            int kind = this.kind;
            Object container = this.container;
            switch (kind) {
                case 0:
                    ((IndexedArrayMap) container).removeAt(removeIndex);
                    break;
                case 1:
                    ((IndexedArrayMap) container).removeAt(removeIndex);
                    break;
                default:
                    ((IndexedArraySet) container).removeAt(removeIndex);
                    break;
            }
            size--;
            // Cleared so a second remove() without an intervening next() throws
            // IllegalStateException.
            canRemove = false;
            return;
        }
        Errors.throwIllegalState("Call next() before removing an element.");
    }

    public ArrayIterator(IndexedArraySet set) {
        this(set.size);
        kind = 2;
        container = set;
    }

    /**
     * Sets only the bound; kind stays 0 and container null unless another constructor fills them.
     */
    public ArrayIterator(int size) {
        this.size = size;
    }
}
