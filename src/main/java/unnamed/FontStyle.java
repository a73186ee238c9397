/*
 * Holds one serif FontSpec that all three public fields share, so a caller reading style, font or
 * metrics sees the same object. Equality looks only at the style field and compares its typeface,
 * text style and size.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontStyle {
    public FontSpec style;
    /** The same text style as style, under the names some callers read it by. */
    public FontSpec font;
    public FontSpec metrics;

    public FontStyle(int size) {
        // Uses text style 0 with the serif face; font and metrics then point at this same
        // instance.
        this.style = new FontSpec(Typeface.SERIF, 0, size);
        this.font = this.style;
        this.metrics = this.style;
    }

    @Override
    public final boolean equals(Object obj) {
        FontSpec style = this.style;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontStyle)) {
            return false;
        }
        FontSpec other = ((FontStyle) obj).style;
        return ((Typeface) style.typeface).equals((Typeface) other.typeface)
                && style.textStyle == other.textStyle && style.size == other.size;
    }

    public FontStyle(int size, int italic) {
        // Builds text style 1 at the given size; the second argument does not enter the value.
        this.style = new FontSpec(Typeface.SERIF, 1, size);
        this.font = this.style;
        this.metrics = this.style;
    }

    public FontStyle() {}
}
