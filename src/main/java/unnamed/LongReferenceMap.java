/*
 * A sorted map from long keys to WeakReference values kept in parallel arrays. Entries equal to
 * the CompatUtils2.LOCK sentinel count as removed, and garbage says such slots may exist. Binary
 * search runs over the first size keys, which stay sorted even across removed slots. Compaction
 * squeezes out removed slots while keeping order; put runs it only when the arrays are full, and
 * toString runs it before printing.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class LongReferenceMap implements Cloneable {
    /**
     * Sorted ascending in the first size slots; slots past size are spare capacity.
     */
    public long[] keys;

    public Object[] values;

    public int size;

    /**
     * True when some of the first size values may be the removed sentinel and a compaction is due.
     */
    public boolean garbage;

    public final void put(long key, WeakReference value) {
        Object removed = CompatUtils2.LOCK;
        // A non-negative result is the index of an existing key; otherwise it is the bitwise
        // complement of the insertion point.
        int index = UiUtils.binarySearchLongs(this.keys, this.size, key);

        if (index >= 0) {
            this.values[index] = value;

            return;
        }

        index = ~index;
        int count = this.size;

        // If the insertion slot holds a removed entry, the new key fits there without moving
        // anything, since its neighbours still bound it in sort order.
        if (index < count && this.values[index] == removed) {
            this.keys[index] = key;
            this.values[index] = value;

            return;
        }

        // Compacting first can free room so the growth below may be skipped; the insertion point
        // is searched again because entries have moved.
        if (this.garbage && count >= this.keys.length) {
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int kept = 0;
            for (int slot = 0; slot < count; ++slot) {
                Object entry = valueArray[slot];

                if (entry != removed) {
                    if (slot != kept) {
                        keyArray[kept] = keyArray[slot];
                        valueArray[kept] = entry;
                        valueArray[slot] = null;
                    }

                    ++kept;
                }
            }

            this.garbage = false;
            this.size = kept;
            index = ~UiUtils.binarySearchLongs(this.keys, kept, key);
        }

        if (this.size >= this.keys.length) {
            // Grow to the next allocation-friendly capacity
            int bytes = (this.size + 1) * 8;

            for (int shift = 4; shift < 32; ++shift) {
                int candidate = (1 << shift) - 12;
                if (bytes <= candidate) {
                    bytes = candidate;
                    break;
                }
            }

            int capacity = bytes / 8;
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }

        // Entries from index onward shift right by one to open the slot; moved is 0 when the key
        // goes after every existing key.
        int moved = this.size - index;

        if (moved != 0) {
            long[] keyArray = this.keys;

            System.arraycopy(keyArray, index, keyArray, index + 1, moved);
            Object[] valueArray = this.values;
            ArrayUtils.arraycopy(valueArray, index + 1, valueArray, index, this.size);
        }

        this.keys[index] = key;
        this.values[index] = value;
        ++this.size;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        LongReferenceMap copy = ((LongReferenceMap)super.clone());

        // Arrays are copied so the clone's puts and compactions do not touch this map's storage;
        // the WeakReference objects themselves are shared.
        copy.keys = this.keys.clone();
        copy.values = this.values.clone();

        return copy;
    }

    @Override
    public final String toString() {
        Object removed = CompatUtils2.LOCK;

        // Compacts first so removed entries are not printed and size counts only live ones.
        if (this.garbage) {
            int count = this.size;
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int kept = 0;
            for (int slot = 0; slot < count; ++slot) {
                Object entry = valueArray[slot];

                if (entry != removed) {
                    if (slot != kept) {
                        keyArray[kept] = keyArray[slot];
                        valueArray[kept] = entry;
                        valueArray[slot] = null;
                    }

                    ++kept;
                }
            }

            this.garbage = false;
            this.size = kept;
        }

        if (this.size <= 0) {
            return "{}";
        }

        // Presizes the buffer at 28 characters per entry; the output looks like {1=..., 5=...}.
        StringBuilder builder = new StringBuilder(this.size * 28);

        builder.append('{');

        int total = this.size;
        for (int index = 0; index < total; ++index) {
            if (index > 0) {
                builder.append(", ");
            }

            if (index < 0 || index >= this.size) {
                Logger2.error(TextUtil.formatIndexMessage(index, "Expected index to be within 0..size()-1, but was "));
                return null;
            }

            if (this.garbage) {
                int count = this.size;
                long[] keyArray = this.keys;
                Object[] valueArray = this.values;
                int kept = 0;
                for (int slot = 0; slot < count; ++slot) {
                    Object entry = valueArray[slot];

                    if (entry != removed) {
                        if (slot != kept) {
                            keyArray[kept] = keyArray[slot];
                            valueArray[kept] = entry;
                            valueArray[slot] = null;
                        }

                        ++kept;
                    }
                }

                this.garbage = false;
                this.size = kept;
            }

            builder.append(this.keys[index]);
            builder.append('=');

            if (index < 0 || index >= this.size) {
                Logger2.error(TextUtil.formatIndexMessage(index, "Expected index to be within 0..size()-1, but was "));
                return null;
            }

            if (this.garbage) {
                int count = this.size;
                long[] keyArray = this.keys;
                Object[] valueArray = this.values;
                int kept = 0;
                for (int slot = 0; slot < count; ++slot) {
                    Object entry = valueArray[slot];

                    if (entry != removed) {
                        if (slot != kept) {
                            keyArray[kept] = keyArray[slot];
                            valueArray[kept] = entry;
                            valueArray[slot] = null;
                        }

                        ++kept;
                    }
                }

                this.garbage = false;
                this.size = kept;
            }

            Object value = this.values[index];

            if (value != builder) {
                builder.append(value);
            } else {
                builder.append("(this Map)");
            }
        }

        return builder.append('}').toString();
    }
}
