// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.Arrays;
import java.util.ConcurrentModificationException;

/**
 * Compact key/value map kept in two parallel arrays: hashes[i] holds the hash code of keys[i],
 * sorted ascending, and values[i] its value. Lookups binary-search the hashes and then scan the run
 * of equal hashes for an equal key. ArrayMap adds the java.util.Map views on top of it; on its own
 * it serves as a small cache (FontLoader, FragmentClassLoader).
 */
public class ArrayMapBacking {
    public int[] hashes = EmptyArrays.EMPTY_INT_ARRAY;
    public Object[] keys = EmptyArrays.EMPTY_OBJECT_ARRAY;
    public Object[] values = EmptyArrays.EMPTY_OBJECT_ARRAY;
    /** Number of entries in use; the arrays may be longer. */
    public int size;

    public ArrayMapBacking(int capacity) {
        if (capacity > 0) {
            hashes = new int[capacity];
            keys = new Object[capacity];
            values = new Object[capacity];
        }
    }

    public ArrayMapBacking() {
        this(0);
    }

    /**
     * Index of the entry whose key equals key, or the bitwise complement of the index where such a
     * key would be inserted.
     */
    public final int indexOf(Object key) {
        final int hash = key == null ? 0 : key.hashCode();
        final int n = size;
        if (n == 0) {
            return ~0;
        }
        final int found = Arrays.binarySearch(hashes, 0, n, hash);
        if (found < 0) {
            return found;
        }
        if (equalKeys(key, keys[found])) {
            return found;
        }
        // Scan both ways through the run of entries with the same hash.
        int end;
        for (end = found + 1; end < n && hashes[end] == hash; end++) {
            if (equalKeys(key, keys[end])) {
                return end;
            }
        }
        for (int i = found - 1; i >= 0 && hashes[i] == hash; i--) {
            if (equalKeys(key, keys[i])) {
                return i;
            }
        }
        // Not present: a new key goes after the run of equal hashes.
        return ~end;
    }

    private static boolean equalKeys(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public final int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (equalKeys(value, values[i])) {
                return i;
            }
        }
        return -1;
    }

    public final Object keyAt(int index) {
        return keys[index];
    }

    public final Object valueAt(int index) {
        return values[index];
    }

    public final Object setValueAt(int index, Object value) {
        final Object old = values[index];
        values[index] = value;
        return old;
    }

    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        final int index = indexOf(key);
        return index >= 0 ? values[index] : null;
    }

    public boolean isEmpty() {
        return size <= 0;
    }

    public int size() {
        return size;
    }

    /** Grows the arrays so that at least minimumCapacity entries fit without another copy. */
    public final void ensureCapacity(int minimumCapacity) {
        if (hashes.length < minimumCapacity) {
            hashes = Arrays.copyOf(hashes, minimumCapacity);
            keys = Arrays.copyOf(keys, minimumCapacity);
            values = Arrays.copyOf(values, minimumCapacity);
        }
    }

    /** Stores value under key and returns the value it replaced, or null for a new key. */
    public Object put(Object key, Object value) {
        int index = indexOf(key);
        if (index >= 0) {
            final Object old = values[index];
            values[index] = value;
            return old;
        }
        index = ~index;
        final int oldSize = size;
        if (oldSize >= hashes.length) {
            // Grows to 4, then 8, then by half of the current size.
            final int newCapacity = oldSize >= 8 ? oldSize + (oldSize >> 1) : oldSize >= 4 ? 8 : 4;
            ensureCapacity(newCapacity);
        }
        if (index < oldSize) {
            System.arraycopy(hashes, index, hashes, index + 1, oldSize - index);
            System.arraycopy(keys, index, keys, index + 1, oldSize - index);
            System.arraycopy(values, index, values, index + 1, oldSize - index);
        }
        if (oldSize != size) {
            throw new ConcurrentModificationException();
        }
        hashes[index] = key == null ? 0 : key.hashCode();
        keys[index] = key;
        values[index] = value;
        size = oldSize + 1;
        return null;
    }

    /** Removes the entry for key and returns its value, or null when the key is absent. */
    public Object remove(Object key) {
        final int index = indexOf(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes the entry at index and returns its value. */
    public final Object removeAt(int index) {
        final int oldSize = size;
        if (index < 0 || index >= oldSize) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        final Object old = values[index];
        final int newSize = oldSize - 1;
        if (index < newSize) {
            System.arraycopy(hashes, index + 1, hashes, index, newSize - index);
            System.arraycopy(keys, index + 1, keys, index, newSize - index);
            System.arraycopy(values, index + 1, values, index, newSize - index);
        }
        // The freed last slot is cleared so it holds no reference.
        keys[newSize] = null;
        values[newSize] = null;
        if (oldSize != size) {
            throw new ConcurrentModificationException();
        }
        size = newSize;
        return old;
    }

    public void clear() {
        if (size > 0) {
            hashes = EmptyArrays.EMPTY_INT_ARRAY;
            keys = EmptyArrays.EMPTY_OBJECT_ARRAY;
            values = EmptyArrays.EMPTY_OBJECT_ARRAY;
            size = 0;
        }
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(size * 28);
        sb.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object key = keyAt(i);
            sb.append(key != this ? key : "(this Map)");
            sb.append('=');
            Object value = valueAt(i);
            sb.append(value != this ? value : "(this Map)");
        }
        sb.append('}');
        return sb.toString();
    }
}
