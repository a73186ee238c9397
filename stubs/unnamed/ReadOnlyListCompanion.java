// Stand-in for kotlin.collections.AbstractList.Companion (kotlin-stdlib; its index checks are internal there): the
// index checks the read-only list copies in unnamed/ (ReadOnlyList, EnumList, ReadOnlyListIterator,
// ReadOnlySubList) make.
package unnamed;

public final class ReadOnlyListCompanion {
    /** An index of an element: 0 <= index < size. */
    public final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /** A cursor position: 0 <= index <= size. */
    public final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /** A range [fromIndex, toIndex) inside 0..size. */
    public final void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }
}
