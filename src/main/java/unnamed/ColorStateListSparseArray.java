/*
 * Maps int keys to values in two parallel arrays kept sorted by key, with the first size slots in
 * use. put appends directly when the new key is larger than the last key. Otherwise it
 * binary-searches, then either replaces a match, reuses a sentinel slot, or shifts the tail up one
 * slot. Both arrays grow together to the same length, so an index always names a matching key and
 * value.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class ColorStateListSparseArray implements Cloneable {
    /**
     * Sorted ascending over indices 0 to size-1; slots at or beyond size are spare capacity.
     */
    public int[] keys;
    public int size;
    public Object[] values;

    /**
     * Searches for the smallest 2^n - 12 of at least 40 bytes: 4 and 20 are too small, 52 fits, so
     * both arrays start with 52 / 4 = 13 slots.
     */
    public ColorStateListSparseArray() {
        // Initial capacity rounded up to an allocator-friendly size
        int byteSize = 40;
        for (int exponent = 4; exponent < 32; exponent++) {
            int candidate = (1 << exponent) - 12;
            if (40 <= candidate) {
                byteSize = candidate;
                break;
            }
        }
        int idealSize = byteSize / 4;
        this.keys = new int[idealSize];
        this.values = new Object[idealSize];
    }

    /**
     * Replaces the value of an existing key, otherwise inserts the key in sorted position and
     * grows the arrays first when they are full.
     */
    public final void put(int key, ColorStateList value) {
        int size = this.size;
        // A key not above the current last key needs a search; a larger key, or any key in an
        // empty array, takes the append path below.
        if (size != 0 && key <= this.keys[size - 1]) {
            int index = UiUtils.binarySearchInts(this.keys, size, key);
            // A non-negative result is the index of an equal key, so only the value changes and
            // size stays the same.
            if (index >= 0) {
                this.values[index] = value;
                return;
            }
            // A negative search result is decoded with ~ into the insertion point, the index of
            // the first larger key.
            int insertIndex = ~index;
            // When the insertion slot holds the MiscUtils.lock sentinel, it is overwritten in
            // place, so no shift or growth is needed and size is unchanged.
            if (insertIndex < size && this.values[insertIndex] == MiscUtils.lock) {
                this.keys[insertIndex] = key;
                this.values[insertIndex] = value;
                return;
            }
            // Growth uses the same 2^n - 12 rule as the constructor: a full array of 13 needs 56
            // bytes, 52 is too small, so it grows to 116 / 4 = 29 slots.
            if (size >= this.keys.length) {
                // Grow to an allocator-friendly size
                int byteSize = (size + 1) * 4;
                for (int exponent = 4; exponent < 32; exponent++) {
                    int candidate = (1 << exponent) - 12;
                    if (byteSize <= candidate) {
                        byteSize = candidate;
                        break;
                    }
                }
                int idealSize = byteSize / 4;
                this.keys = Arrays.copyOf(this.keys, idealSize);
                this.values = Arrays.copyOf(this.values, idealSize);
            }
            int currentSize = this.size;
            // Moves entries from insertIndex through size-1 up one slot to open a gap; growth has
            // already ensured room for the extra slot.
            if (currentSize - insertIndex != 0) {
                int[] keyArray = this.keys;
                ArrayUtils.copyIntsInto(insertIndex + 1, insertIndex, currentSize, keyArray, keyArray);
                Object[] valueArray = this.values;
                ArrayUtils.copyObjectsInto(valueArray, insertIndex + 1, valueArray, insertIndex, this.size);
            }
            this.keys[insertIndex] = key;
            this.values[insertIndex] = value;
            this.size++;
            return;
        }
        // Appending keeps the order because the key is larger than every stored key, so no search
        // or shift is needed.
        if (size >= this.keys.length) {
            // Grow to an allocator-friendly size
            int byteSize = (size + 1) * 4;
            for (int exponent = 4; exponent < 32; exponent++) {
                int candidate = (1 << exponent) - 12;
                if (byteSize <= candidate) {
                    byteSize = candidate;
                    break;
                }
            }
            int idealSize2 = byteSize / 4;
            this.keys = Arrays.copyOf(this.keys, idealSize2);
            this.values = Arrays.copyOf(this.values, idealSize2);
        }
        this.keys[size] = key;
        this.values[size] = value;
        this.size = size + 1;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The key and value arrays are cloned so that put on the copy cannot write into this
        // instance's arrays; the stored values themselves stay shared.
        ColorStateListSparseArray copy = (ColorStateListSparseArray) super.clone();
        copy.keys = this.keys.clone();
        copy.values = this.values.clone();
        return copy;
    }

    @Override
    public final String toString() {
        int size = this.size;
        if (size <= 0) {
            return "{}";
        }
        // Reserves about 28 characters per entry so typical output avoids reallocation.
        StringBuilder sb = new StringBuilder(size * 28);
        sb.append('{');
        for (int index = 0; index < this.size; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            sb.append(this.keys[index]);
            sb.append('=');
            Object value = this.values[index];
            // A value that is this array itself prints as a placeholder instead of calling
            // toString on itself again.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
