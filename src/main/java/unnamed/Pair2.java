/*
 * Immutable serializable pair: equality compares both parts through Animator2.equal, the hash
 * combines both parts, and the text is "(first, second)".
 */
package unnamed;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;
    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this check admits only Pair2 itself and equality stays symmetric.
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 otherPair = (Pair2) other;
        if (!Animator2.equal(this.first, otherPair.first)) {
            return false;
        }
        if (Animator2.equal(this.second, otherPair.second)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        // Null parts hash as 0; part hashes 2 and 3 give 2 * 31 + 3 = 65.
        int result = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        return result + (secondValue == null ? 0 : secondValue.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
