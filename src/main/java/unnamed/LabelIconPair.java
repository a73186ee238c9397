/*
 * An immutable label and icon pair with null-tolerant equality and hashing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class LabelIconPair {
    /**
     * The fields are typed Object, though the constructor only accepts a CharSequence and a
     * Drawable.
     */
    public final Object label;
    public final Object icon;

    public LabelIconPair(CharSequence label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof LabelIconPair)) {
            return false;
        }

        LabelIconPair other = (LabelIconPair) o;

        return Objects.equals(other.label, this.label)
                && Objects.equals(other.icon, this.icon);
    }

    @Override
    public final int hashCode() {
        // The two hashes are combined with XOR, with null counting as 0. A null label and null
        // icon hash to 0.
        return (this.label == null ? 0 : this.label.hashCode())
                ^ (this.icon == null ? 0 : this.icon.hashCode());
    }

    @Override
    public final String toString() {
        return "Pair{" + this.label + " " + this.icon + "}";
    }
}
