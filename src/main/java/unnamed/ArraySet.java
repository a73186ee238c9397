/*
 * Implements a Set over two parallel arrays kept in step, with each slot's int hash beside its
 * element and size counting the live slots. EmojiInputFilter.findIndex locates an element: a
 * non-negative result is its slot, and a negative one is the bitwise complement of the slot to
 * insert at. add and removeAt shift, grow and shrink the arrays, addAll only pre-sizes them, and
 * remove, removeAll and retainAll all go through removeAt. add, addAll and removeAt compare size
 * with the value read on entry and throw ConcurrentModificationException if it changed mid-call.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

/**
 * Set backed by parallel arrays: hashes[i] holds the hash code of values[i].
 */
public final class ArraySet implements Collection, Set, SetBase {

    /**
     * Count of live slots; entries from size up to the array length are spare capacity.
     */
    public int size;
    /**
     * Starts as the shared empty array, so a set built with capacity 0 allocates nothing until its
     * first add.
     */
    public int[] hashes = EmptyArrays.EMPTY_INT_ARRAY;
    public Object[] values = EmptyArrays.EMPTY_OBJECT_ARRAY;

    /**
     * A capacity of zero or less keeps the shared empty arrays, and the first add then grows them
     * to 4.
     */
    public ArraySet(int capacity) {
        if (capacity > 0) {
            this.hashes = new int[capacity];
            this.values = new Object[capacity];
        }
    }

    /**
     * Removes the slot at index and returns its element; index must be below size, which is not
     * checked here. Later entries keep their order and move down by one.
     */
    public final Object removeAt(int index) {
        final int oldSize = this.size;
        final Object[] local = this.values;
        final Object removed = local[index];
        // Removing the only element resets to the shared empty arrays through clear instead of
        // shifting.
        if (oldSize <= 1) {
            this.clear();
            return removed;
        }
        final int newSize = oldSize - 1;
        final int[] oldHashes = this.hashes;
        int newCapacity = 8;
        // Shrinks only when the arrays are longer than 8 and less than a third full; e.g. length
        // 48 with oldSize 15 (below 16) gives 15 + 7 = 22, while oldSize 8 or less gives 8.
        if (oldHashes.length > 8 && oldSize < oldHashes.length / 3) {
            // shrink the backing arrays
            if (oldSize > 8) {
                newCapacity = oldSize + (oldSize >> 1);
            }
            int[] newHashes = this.hashes = new int[newCapacity];
            this.values = new Object[newCapacity];
            // Entries before index are copied unchanged into the new arrays.
            if (index > 0) {
                ArrayUtils.copyInts(0, 0, index, oldHashes, newHashes);
                ArrayUtils.copyObjectsTo(local, 0, this.values, index, 6);
            }
            // Entries after index are copied one slot lower, leaving out the removed one.
            if (index < newSize) {
                int[] currentHashes = this.hashes;
                int next = index + 1;
                ArrayUtils.copyInts(index, next, oldSize, oldHashes, currentHashes);
                ArrayUtils.copyObjects(local, index, this.values, next, oldSize);
            }
        } else {
            // Without shrinking, the tail moves down in place over the removed slot.
            if (index < newSize) {
                int next = index + 1;
                ArrayUtils.copyInts(index, next, oldSize, oldHashes, oldHashes);
                Object[] currentValues = this.values;
                ArrayUtils.copyObjects(currentValues, index, currentValues, next, oldSize);
            }
            // Clears the vacated last slot so the array no longer references the removed element.
            this.values[newSize] = null;
        }
        if (oldSize != this.size) {
            throw new ConcurrentModificationException();
        }
        this.size = newSize;
        return removed;
    }

    /**
     * Returns false for an element already present; otherwise it inserts at the slot findIndex
     * encodes, e.g. a result of -3 means slot 2.
     */
    @Override
    public final boolean add(Object element) {
        int oldSize = this.size;
        int index;
        int hash;
        // null is looked up and stored with hash 0.
        if (element == null) {
            index = EmojiInputFilter.findIndex(this, null, 0);
            hash = 0;
        } else {
            hash = element.hashCode();
            index = EmojiInputFilter.findIndex(this, element, hash);
        }
        if (index >= 0) {
            return false;
        }
        int insertAt = ~index;
        int[] oldHashes = this.hashes;
        // A full array grows before inserting: size 8 or more grows by half (8 becomes 12), 4 to 7
        // grows to 8, and below 4 grows to 4.
        if (oldSize >= oldHashes.length) {
            int newCapacity = 8;
            if (oldSize >= 8) {
                newCapacity = (oldSize >> 1) + oldSize;
            } else if (oldSize < 4) {
                newCapacity = 4;
            }
            Object[] oldValues = this.values;
            int[] newHashes = new int[newCapacity];
            this.hashes = newHashes;
            this.values = new Object[newCapacity];
            if (oldSize != this.size) {
                throw new ConcurrentModificationException();
            }
            if (newHashes.length != 0) {
                ArrayUtils.copyInts(0, 0, oldHashes.length, oldHashes, newHashes);
                ArrayUtils.copyObjectsTo(oldValues, 0, this.values, oldValues.length, 6);
            }
        }
        // Inserting before the end first moves the entries from insertAt up one slot to open a
        // gap.
        if (insertAt < oldSize) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            ArrayUtils.copyInts(next, insertAt, oldSize, currentHashes, currentHashes);
            Object[] currentValues = this.values;
            ArrayUtils.copyObjects(currentValues, next, currentValues, insertAt, oldSize);
        }
        int currentSize = this.size;
        if (oldSize == currentSize) {
            int[] currentHashes = this.hashes;
            if (insertAt < currentHashes.length) {
                currentHashes[insertAt] = hash;
                this.values[insertAt] = element;
                this.size = currentSize + 1;
                return true;
            }
        }
        throw new ConcurrentModificationException();
    }

    /**
     * Grows the arrays once to exactly size plus the incoming count when they are too small, then
     * adds each element through add. Duplicates leave that extra room unused, and the result is
     * true if any add changed the set.
     */
    @Override
    public final boolean addAll(Collection collection) {
        int oldSize = this.size;
        int required = collection.size() + oldSize;
        int expectedSize = this.size;
        int[] oldHashes = this.hashes;
        boolean changed = false;
        if (oldHashes.length < required) {
            Object[] oldValues = this.values;
            int[] newHashes = this.hashes = new int[required];
            this.values = new Object[required];
            if (expectedSize > 0) {
                ArrayUtils.copyInts(0, 0, expectedSize, oldHashes, newHashes);
                ArrayUtils.copyObjectsTo(oldValues, 0, this.values, this.size, 6);
            }
        }
        if (this.size != expectedSize) {
            throw new ConcurrentModificationException();
        }
        for (Object element : collection) {
            changed |= this.add(element);
        }
        return changed;
    }

    /**
     * Swaps in the shared empty arrays instead of nulling slots, so capacity is released; an empty
     * set is left as it is.
     */
    @Override
    public final void clear() {
        if (this.size != 0) {
            this.hashes = EmptyArrays.EMPTY_INT_ARRAY;
            this.values = EmptyArrays.EMPTY_OBJECT_ARRAY;
            this.size = 0;
        }

        if (this.size != 0) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Uses the same hash rule as add, with null looked up as hash 0.
     */
    @Override
    public final boolean contains(Object element) {
        final int index;
        if (element == null) {
            index = EmojiInputFilter.findIndex(this, null, 0);
        } else {
            index = EmojiInputFilter.findIndex(this, element, element.hashCode());
        }

        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object element : collection) {
            if (!this.contains(element)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Equal to any Set of the same size that contains each element here. A NullPointerException or
     * ClassCastException from the other set's contains counts as not equal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Set) {
            if (this.size != ((Set) o).size()) {
                return false;
            }
            try {
                int count = this.size;
                for (int i = 0; i < count; i++) {
                    Object element = this.values[i];
                    if (!((Set) o).contains(element)) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sums the stored hashes, with null counting as 0, which matches the sum of element hash codes
     * that Set requires; overflow simply wraps.
     */
    @Override
    public final int hashCode() {
        int[] hashes = this.hashes;
        int count = this.size;
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += hashes[i];
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayIterator(this);
    }

    /**
     * Removes through removeAt at the slot findIndex reports, and returns whether the element was
     * present.
     */
    @Override
    public final boolean remove(final Object element) {
        final int index;
        if (element == null) {
            index = EmojiInputFilter.findIndex(this, null, 0);
        } else {
            index = EmojiInputFilter.findIndex(this, element, element.hashCode());
        }

        if (index >= 0) {
            this.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean changed = false;
        for (Object element : collection) {
            changed |= this.remove(element);
        }

        return changed;
    }

    /**
     * Walks from the last slot down, so removeAt's shift only moves slots that were already
     * checked.
     */
    @Override
    public final boolean retainAll(Collection collection) {
        boolean changed = false;
        for (int i = this.size - 1; -1 < i; --i) {
            if (!collection.contains(this.values[i])) {
                this.removeAt(i);
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Fills the given array when it is large enough, setting the slot right after the last element
     * to null if there is room. A smaller array is replaced by a new one of the same component
     * type and exactly size long.
     */
    @Override
    public final Object[] toArray(Object[] array) {
        int count = this.size;
        if (array.length < count) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), count);
        } else if (array.length > count) {
            array[count] = null;
        }
        ArrayUtils.copyObjects(this.values, 0, array, 0, this.size);
        return array;
    }

    /**
     * Elements are joined with ", " inside braces, with 14 characters reserved per element; the
     * set itself as an element prints as (this Set), so printing cannot recurse.
     */
    @Override
    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder(this.size * 14);
        builder.append('{');
        int count = this.size;
        for (int i = 0; i < count; ++i) {
            if (i > 0) {
                builder.append(", ");
            }

            Object element = this.values[i];
            if (element != this) {
                builder.append(element);
            } else {
                builder.append("(this Set)");
            }
        }
        return builder.append('}').toString();
    }

    @Override
    public final Object[] toArray() {
        return ArrayUtils.copyOfRange(this.values, 0, this.size);
    }
}
