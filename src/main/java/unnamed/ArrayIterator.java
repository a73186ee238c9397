/*
 * Walks an array-backed map or set by position, reading keys, values or set elements depending on
 * kind, and lets the caller remove the element last returned. The bound is the container's size
 * taken when the iterator is built, not a live read. next() returns the slot at index, advances
 * index and allows one removal. remove() steps index back onto that slot, removes it from the
 * container, shrinks the bound and blocks removal again, so each remove() needs its own preceding
 * next().
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates over the keys (kind 0) or values (kind 1) of an {@link ArrayMapBacking},
 * or over the elements of an {@link ArraySet} (kind 2), supporting removal.
 */
public final class ArrayIterator implements Iterator, ArrayAccessMarker {
    /**
     * Position of the next slot next() will read; hasNext() compares it against size.
     */
    public int index;
    public boolean canRemove;
    /**
     * Element count taken at construction and lowered by one on each remove(), so the iterator
     * does not see additions made outside it.
     */
    public int size;
    /**
     * Selects the source: 0 for map keys, 1 for map values, anything else for set elements.
     */
    public int kind;
    public Object container;

    public ArrayIterator(ArrayMapBacking map, int kind) {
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
                    element = ((ArrayMapBacking) container).keyAt(index);
                    break;
                case 1:
                    element = ((ArrayMapBacking) container).valueAt(index);
                    break;
                // Any kind other than 0 or 1 reads the container as an ArraySet.
                default:
                    element = ((ArraySet) container).values[index];
                    break;
            }
            this.index++;
            // Allows exactly one remove() for the element just returned.
            canRemove = true;
            return element;
        }
        Errors.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (canRemove) {
            // After next() has returned slot 2, index is 3; this removes slot 2 and leaves index
            // at 2, so the following next() reads slot 2 again.
            int removeIndex = index - 1;
            index = removeIndex;
            int kind = this.kind;
            Object container = this.container;
            switch (kind) {
                case 0:
                    ((ArrayMapBacking) container).removeAt(removeIndex);
                    break;
                case 1:
                    ((ArrayMapBacking) container).removeAt(removeIndex);
                    break;
                default:
                    ((ArraySet) container).removeAt(removeIndex);
                    break;
            }
            size--;
            canRemove = false;
            return;
        }
        Errors.throwIllegalState("Call next() before removing an element.");
    }

    public ArrayIterator(ArraySet set) {
        this(set.size);
        kind = 2;
        container = set;
    }

    /**
     * Sets only the bound; kind stays 0 and container stays null until the delegating constructors
     * assign them.
     */
    public ArrayIterator(int size) {
        this.size = size;
    }
}
