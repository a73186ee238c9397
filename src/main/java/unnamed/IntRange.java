/*
 * Closed int range first..last whose equality treats every empty range (first greater than last)
 * as one value; equals and hashCode ignore step, and toString prints only the bounds.
 */
package unnamed;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Bounds are compared unless both sides are empty, so 5..2 equals EMPTY (1..0), while
            // 1..3 equals only another 1..3.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange other = (IntRange) obj;
                if (!(this.first == other.first && this.last == other.last)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // All empty ranges hash to -1, matching equals; 1..3 hashes to 1*31+3 = 34.
        return isEmpty() ? -1 : (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        if (this.first > this.last) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
