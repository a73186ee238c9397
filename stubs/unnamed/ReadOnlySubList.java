// Stand-in for kotlin.collections.AbstractList.SubList (kotlin-stdlib, private there): the read-only view of
// elements fromIndex until toIndex that ReadOnlyList.subList returns; reads go through to the backing list.
package unnamed;

import java.util.RandomAccess;

public final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
    public final ReadOnlyList list;
    public final int fromIndex;
    public final int size;

    public ReadOnlySubList(ReadOnlyList list, int fromIndex, int toIndex) {
        this.list = list;
        this.fromIndex = fromIndex;
        ReadOnlyList.Companion.checkRangeIndexes(fromIndex, toIndex, list.size());
        this.size = toIndex - fromIndex;
    }

    @Override
    public Object get(int index) {
        ReadOnlyList.Companion.checkElementIndex(index, this.size);
        return this.list.get(this.fromIndex + index);
    }

    @Override
    public int getSize() {
        return this.size;
    }
}
