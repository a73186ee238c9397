/*
 * A cache key that compares typeface, family name and style, with a null typeface or name allowed
 * through Objects.equals. hashCode combines the same three fields, so equal keys hash alike.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

/**
 * Font cache key.
 */
public final class TypefaceKey {

    public TypefaceKey(Typeface typeface, String familyName, int style) {
        this.typeface = typeface;
        this.familyName = familyName;
        this.style = style;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also makes equals return false for null.
        if (!(o instanceof TypefaceKey)) {
            return false;
        }
        final TypefaceKey that = (TypefaceKey) o;
        return style == that.style
                && Objects.equals(typeface, that.typeface)
                && Objects.equals(familyName, that.familyName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeface, familyName, style);
    }

    public final Typeface typeface;
    public final String familyName;
    public final int style;
}
