/*
 * Read-only List base: every index-based mutator throws UnsupportedOperationException, while
 * equals, hashCode, indexOf and lastIndexOf walk the elements through iterators. Elements are
 * compared with Animator2.areEqual, and iterators and sub-lists are wrapper objects given this
 * list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends Collection2 implements List {
    private static final int maxArraySize = 2147483639;
    public static final ReadOnlyListCompanion Companion = new ReadOnlyListCompanion();

    public ReadOnlyList() {}

    @Override
    public void add(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any List can be equal, whatever its class; sizes must match, then elements are compared
        // pairwise in order and the first mismatch returns false.
        if (!(other instanceof List)) {
            return false;
        }
        ReadOnlyListCompanion companion = Companion;
        Collection collection = (Collection) other;
        companion.getClass();
        // Matching sizes let the loop advance both iterators together while checking only this one
        // for more elements.
        if (size() == collection.size()) {
            Iterator otherIterator = collection.iterator();
            Iterator iterator = iterator();
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (Animator2.areEqual(iterator.next(), otherIterator.next()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        Companion.getClass();
        Iterator iterator = iterator();
        int hash = 1;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // The List hash rule: start at 1, multiply by 31 and add each element's hash, null
            // counting 0. Example: [1, 2] gives (1*31 + 1)*31 + 2 = 994.
            hash = hash * 31 + (element != null ? element.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public int indexOf(Object element) {
        Iterator iterator = iterator();
        // Gives the first matching position, or -1 when none matches or the list is empty.
        int index = 0;
        while (iterator.hasNext()) {
            if (Animator2.areEqual(iterator.next(), element)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return new ArrayLikeIterator(this);
    }

    @Override
    public int lastIndexOf(Object element) {
        // Starts past the last element and walks back; after previous(), nextIndex() is the index
        // just returned, so the last match is found first.
        ListIterator iterator = listIterator(size());
        while (iterator.hasPrevious()) {
            if (Animator2.areEqual(iterator.previous(), element)) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return new ReadOnlySubList(this, fromIndex, toIndex);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    public ReadOnlyList(int marker) {}
}
