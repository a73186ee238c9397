// Stand-in for androidx.collection.ArrayMap's EntrySet (AndroidX Collection internal, not on Maven Central): the
// live entry set of an ArrayMap. Entries read and write the map's slots; adding is unsupported.
package unnamed;

import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Adding an entry, even through the addAll inherited from AbstractSet, throws
 * UnsupportedOperationException in this stub, unlike AndroidX's entry set, whose addAll puts each
 * given entry into the map.
 */
public final class MapEntrySetView extends AbstractSet {
    public final ArrayMap map;

    public MapEntrySetView(ArrayMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator();
    }

    @Override
    public int size() {
        return map.size;
    }

    /** Walks the slots in order; each returned entry is the iterator itself, bound to the last slot read. */
    final class EntryIterator implements Iterator, Map.Entry {
        int end = map.size - 1;
        int index = -1;
        boolean entryValid;

        @Override
        public boolean hasNext() {
            return index < end;
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
            entryValid = true;
            return this;
        }

        @Override
        public void remove() {
            if (!entryValid) {
                throw new IllegalStateException();
            }
            map.removeAt(index);
            index--;
            end--;
            entryValid = false;
        }

        @Override
        public Object getKey() {
            check();
            return map.keyAt(index);
        }

        @Override
        public Object getValue() {
            check();
            return map.valueAt(index);
        }

        @Override
        public Object setValue(Object value) {
            check();
            return map.setValueAt(index, value);
        }

        private void check() {
            if (!entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            if (index >= map.size) {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public boolean equals(Object other) {
            check();
            if (!(other instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) other;
            return java.util.Objects.equals(entry.getKey(), map.keyAt(index))
                    && java.util.Objects.equals(entry.getValue(), map.valueAt(index));
        }

        @Override
        public int hashCode() {
            check();
            Object key = map.keyAt(index);
            Object value = map.valueAt(index);
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }
}
