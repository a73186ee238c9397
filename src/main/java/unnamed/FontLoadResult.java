package unnamed;

import android.graphics.Typeface;

/**
 * Outcome of a font load (FontLoader.loadFontSync): the typeface on success (result 0), or no typeface
 * and a failure code (-1 provider not found, -3 load failed, other codes from the font provider).
 */
public final class FontLoadResult {
    public final Typeface typeface;
    public final int result;

    public FontLoadResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public FontLoadResult(int result) {
        this.typeface = null;
        this.result = result;
    }

    public final boolean isSuccess() {
        return result == 0;
    }
}
