// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Insertion-ordered map kept in parallel arrays (kotlin's MapBuilder): slot i holds keys[i] and
 * values[i] (values is made on the first write); states[i] is the key's hash for a live slot and
 * -1 for a removed one; size is the number of slots used so far, entryCount the number of live
 * entries. Every structural change bumps modCount, which entries and iterators check. After build()
 * the map is read-only.
 */
public final class ArrayMapData extends AbstractMap implements Serializable {
    public Object[] keys;
    public Object[] values;
    public int[] states;
    public int size;
    public int entryCount;
    public int modCount;
    public boolean isReadOnly;
    /**
     * Lookups go through this java.util.HashMap from key to slot, unlike kotlin's MapBuilder,
     * which probes its own hash array; it is rebuilt in compact() and emptied in clear(), so it
     * must change together with keys.
     */
    private final HashMap<Object, Integer> slotOfKey = new HashMap<>();

    public ArrayMapData() {
        this(8);
    }

    public ArrayMapData(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        keys = new Object[initialCapacity];
        states = new int[initialCapacity];
    }

    /** Makes the map read-only and returns it. */
    public final ArrayMapData build() {
        checkIsMutable();
        isReadOnly = true;
        return this;
    }

    public final void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /** The mutability check an iterator makes before removing through the map. */
    public final void checkForComodification() {
        checkIsMutable();
    }

    /** Called before a value is written in place. */
    public final void prepareForWrite() {
        checkIsMutable();
    }

    private Object[] valuesArray() {
        if (values == null) {
            values = new Object[keys.length];
        }
        return values;
    }

    public final int indexOfKey(Object key) {
        Integer slot = slotOfKey.get(key);
        return slot == null ? -1 : slot;
    }

    public final int indexOfValue(Object value) {
        if (values == null) {
            return -1;
        }
        for (int i = 0; i < size; i++) {
            if (states[i] >= 0 && (value == null ? values[i] == null : value.equals(values[i]))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return entryCount;
    }

    @Override
    public boolean isEmpty() {
        return entryCount == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public Object get(Object key) {
        int slot = indexOfKey(key);
        return slot < 0 || values == null ? null : values[slot];
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        int slot = indexOfKey(key);
        Object[] vals = valuesArray();
        if (slot >= 0) {
            Object old = vals[slot];
            vals[slot] = value;
            return old;
        }
        ensureRoomForOne();
        vals = valuesArray();
        slot = size++;
        keys[slot] = key;
        vals[slot] = value;
        // The hash is masked to be non-negative, so any live slot reads as zero or more, and
        // nextLive and indexOfValue can tell it from the -1 of a removed slot.
        states[slot] = key == null ? 0 : key.hashCode() & 0x7fffffff;
        slotOfKey.put(key, slot);
        entryCount++;
        modCount++;
        return null;
    }

    /** Makes room for one more slot: drops removed slots if there are any, else grows by half. */
    private void ensureRoomForOne() {
        if (size < keys.length) {
            return;
        }
        if (entryCount < size) {
            compact();
            return;
        }
        int capacity = Math.max(8, keys.length + (keys.length >> 1));
        keys = Arrays.copyOf(keys, capacity);
        states = Arrays.copyOf(states, capacity);
        if (values != null) {
            values = Arrays.copyOf(values, capacity);
        }
    }

    private void compact() {
        int to = 0;
        slotOfKey.clear();
        for (int from = 0; from < size; from++) {
            if (states[from] >= 0) {
                keys[to] = keys[from];
                if (values != null) {
                    values[to] = values[from];
                }
                states[to] = states[from];
                slotOfKey.put(keys[to], to);
                to++;
            }
        }
        Arrays.fill(keys, to, size, null);
        if (values != null) {
            Arrays.fill(values, to, size, null);
        }
        size = to;
    }

    @Override
    public Object remove(Object key) {
        checkIsMutable();
        int slot = indexOfKey(key);
        if (slot < 0) {
            return null;
        }
        Object old = values == null ? null : values[slot];
        removeEntryAt(slot);
        return old;
    }

    /** Removes the live entry in slot index. */
    public final void removeEntryAt(int index) {
        slotOfKey.remove(keys[index]);
        keys[index] = null;
        if (values != null) {
            values[index] = null;
        }
        states[index] = -1;
        entryCount--;
        modCount++;
    }

    /** Same as removeEntryAt (the name the iterators use). */
    public final void removeEntry(int index) {
        removeEntryAt(index);
    }

    @Override
    public void clear() {
        checkIsMutable();
        Arrays.fill(keys, 0, size, null);
        if (values != null) {
            Arrays.fill(values, 0, size, null);
        }
        slotOfKey.clear();
        size = 0;
        entryCount = 0;
        modCount++;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    private int index = nextLive(0);
                    private int last = -1;
                    private int expectedModCount = modCount;

                    private int nextLive(int from) {
                        while (from < size && states[from] < 0) {
                            from++;
                        }
                        return from;
                    }

                    @Override
                    public boolean hasNext() {
                        return index < size;
                    }

                    @Override
                    public Object next() {
                        if (modCount != expectedModCount) {
                            throw new ConcurrentModificationException();
                        }
                        if (index >= size) {
                            throw new NoSuchElementException();
                        }
                        last = index;
                        index = nextLive(index + 1);
                        return new HashMapEntry(ArrayMapData.this, last);
                    }

                    @Override
                    public void remove() {
                        if (modCount != expectedModCount) {
                            throw new ConcurrentModificationException();
                        }
                        if (last == -1) {
                            throw new IllegalStateException("Call next() before removing element from the iterator.");
                        }
                        checkIsMutable();
                        removeEntryAt(last);
                        last = -1;
                        expectedModCount = modCount;
                    }
                };
            }

            @Override
            public int size() {
                return entryCount;
            }
        };
    }
}
