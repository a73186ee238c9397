// Stand-in for the iterators of kotlin.collections.builders.MapBuilder (kotlin-stdlib, internal there: KeysItr,
// ValuesItr, EntriesItr), over this tree's ArrayMapData: walks the live slots (state >= 0) and hands out the key
// (kind 0), the value (kind 2) or the entry (any other kind) of each; remove takes out the last one returned.
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MapDataIterator implements Iterator {
    public final ArrayMapData map;
    public final int kind;
    private int index;
    private int last = -1;
    private int expectedModCount;

    public MapDataIterator(ArrayMapData map, int kind) {
        this.map = map;
        this.kind = kind;
        this.expectedModCount = map.modCount;
        this.index = nextLive(0);
    }

    private int nextLive(int from) {
        while (from < this.map.size && this.map.states[from] < 0) {
            from++;
        }
        return from;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.map.size;
    }

    @Override
    public final Object next() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (this.index >= this.map.size) {
            throw new NoSuchElementException();
        }
        this.last = this.index;
        this.index = nextLive(this.index + 1);
        switch (this.kind) {
            case 0:
                return this.map.keys[this.last];
            case 2:
                return this.map.values[this.last];
            default:
                return new HashMapEntry(this.map, this.last);
        }
    }

    @Override
    public final void remove() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (this.last == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        this.map.checkIsMutable();
        this.map.removeEntryAt(this.last);
        this.last = -1;
        this.expectedModCount = this.map.modCount;
    }
}
