/*
 * Presents the keys of an ArrayMap as a live Set. Queries, removals and clear go straight to the
 * map, so a change made through either one shows in both, while add and addAll throw
 * UnsupportedOperationException. equals and hashCode follow the Set contract: they compare by size
 * plus containment and sum the key hashes. Both toArray forms copy the keys in the map's index
 * order.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {
    public final ArrayMap map;

    public MapKeySetView(ArrayMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        ArrayMap arrayMap = this.map;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                // Two sets are equal when they have the same size and every element of the other
                // set is a key. A NullPointerException or ClassCastException thrown during the
                // check counts as not equal.
                if (arrayMap.size != set.size() || !arrayMap.containsAllKeys(set)) {
                    return false;
                }
                return true;
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ArrayMapBacking arrayMapBacking = this.map;
        int result = 0;
        for (int i = arrayMapBacking.size - 1; i >= 0; i--) {
            Object key = arrayMapBacking.keyAt(i);
            // A null key adds 0, so the sum matches any other Set holding the same keys; keys with
            // hashes 3 and 5 give 8.
            result += key == null ? 0 : key.hashCode();
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArrayIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayMapBacking arrayMapBacking = this.map;
        // A missing key gives a negative index, and the map is left unchanged.
        int indexOf = arrayMapBacking.indexOf(obj);
        if (indexOf >= 0) {
            arrayMapBacking.removeAt(indexOf);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.map.retainAllKeys(collection);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ArrayMapBacking arrayMapBacking = this.map;
        int size = arrayMapBacking.size;
        // An array that is too short is replaced by a new one with the same component type and a
        // length of exactly size.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = arrayMapBacking.keyAt(i);
        }
        // As the Collection.toArray contract requires, the slot right after the last key is set to
        // null when the array is longer. For size 2 in a length-5 array, index 2 is nulled and
        // indices 3 and 4 are left as they were.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        ArrayMapBacking arrayMapBacking = this.map;
        int size = arrayMapBacking.size;
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = arrayMapBacking.keyAt(i);
        }
        return array;
    }
}
