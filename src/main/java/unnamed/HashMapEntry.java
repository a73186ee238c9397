/*
 * Live entry view of one slot in an ArrayMapData. It records the map's modCount when created and
 * fails every read or write with ConcurrentModificationException once the map's count differs.
 * equals and hashCode follow the Map.Entry contract, so it compares equal to any entry with
 * matching key and value.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

/**
 * A map entry backed by an ArrayMapData map. Provides getKey/getValue/setValue
 * with concurrent modification checks.
 */
public final class HashMapEntry implements Map.Entry, ArrayAccessMarker {
    public final ArrayMapData map;
    public final int index;
    public final int lastKnownModCount;

    public HashMapEntry(ArrayMapData map, int index) {
        this.map = map;
        this.index = index;
        this.lastKnownModCount = map.modCount;
    }

    @Override public boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            return Animator2.areEqual(entry.getKey(), getKey()) &&
                   Animator2.areEqual(entry.getValue(), getValue());
        }
        return false;
    }

    @Override public Object getKey() {
        checkModCount();
        return map.keys[index];
    }

    @Override public Object getValue() {
        checkModCount();
        return map.values[index];
    }

    @Override public int hashCode() {
        Object key = getKey();
        int keyHash = 0;
        if (key != null) keyHash = key.hashCode();
        Object val = getValue();
        int valHash = 0;
        if (val != null) valHash = val.hashCode();
        // Null key or value hashes as 0; key hash 5 with a null value gives 5 ^ 0 = 5.
        return keyHash ^ valHash;
    }

    @Override public Object setValue(Object newValue) {
        checkModCount();
        // The values array is read only after this call, so the write goes to whatever array the
        // map holds afterwards.
        map.prepareForWrite();
        Object[] values = map.values;
        // Creates the values array on first write, sized to match the keys array.
        if (values == null) {
            int size = map.keys.length;
            if (size < 0) {
                Errors.throwIllegalArgument("capacity must be non-negative.");
                return null;
            }
            values = new Object[size];
            map.values = values;
        }
        Object old = values[index];
        values[index] = newValue;
        return old;
    }

    @Override public String toString() {
        return getKey() + "=" + getValue();
    }
    public void checkModCount() {
        if (map.modCount != lastKnownModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }
}
