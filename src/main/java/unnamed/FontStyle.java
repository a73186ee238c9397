package unnamed;

import android.graphics.Typeface;

public final class FontStyle {
    public TextPainter style;

    public FontStyle(int size) {
        this.style = new TextPainter(Typeface.SERIF, 0, size);
    }

    /**
     * Equal only when typeface, text style and size all match; the other object must be a
     * FontStyle.
     */
    @Override
    public final boolean equals(Object obj) {
        TextPainter style = this.style;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontStyle)) {
            return false;
        }
        TextPainter other = ((FontStyle) obj).style;
        return ((Typeface) style.typeface).equals((Typeface) other.typeface)
                && style.textStyle == other.textStyle && style.size == other.size;
    }

    public FontStyle(int size, int italic) {
        this.style = new TextPainter(Typeface.SERIF, 1, size);
    }

    public FontStyle() {}
}
