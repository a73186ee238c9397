// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.List;

/**
 * Builds typefaces from the font files a font provider answered with (androidx TypefaceCompat and its API 29
 * implementation, kept in impl).
 */
public final class TypefaceCompatHolder {
    public static final TypefaceCompatHolder impl = new TypefaceCompatHolder();

    /** A typeface from the files of one font set for style (Typeface.NORMAL/BOLD/ITALIC); null when none opens. */
    public Typeface createFromFontInfo(Context context, FontFileInfo[] fonts, int style) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        FontFamily family = buildFamily(context.getContentResolver(), fonts);
        if (family == null) {
            return null;
        }
        return new Typeface.CustomFallbackBuilder(family).setStyle(matchStyle(family, style)).build();
    }

    /** Like createFromFontInfo, with the later font sets as fallbacks of the first. */
    public Typeface createFromFontInfoWithFallback(Context context, List sets, int style) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Typeface.CustomFallbackBuilder builder = null;
        FontFamily first = null;
        for (int i = 0; i < sets.size(); i++) {
            FontFamily family = buildFamily(resolver, (FontFileInfo[]) sets.get(i));
            if (family == null) {
                continue;
            }
            if (builder == null) {
                builder = new Typeface.CustomFallbackBuilder(family);
                first = family;
            } else {
                builder.addCustomFallback(family);
            }
        }
        if (builder == null) {
            return null;
        }
        return builder.setStyle(matchStyle(first, style)).build();
    }

    private static FontFamily buildFamily(ContentResolver resolver, FontFileInfo[] fonts) {
        FontFamily.Builder builder = null;
        for (FontFileInfo info : fonts) {
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(info.uri, "r", null)) {
                if (pfd == null) {
                    continue;
                }
                Font font = new Font.Builder(pfd).setWeight(info.weight)
                        .setSlant(info.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(info.ttcIndex).build();
                if (builder == null) {
                    builder = new FontFamily.Builder(font);
                } else {
                    builder.addFont(font);
                }
            } catch (IOException | IllegalArgumentException e) {
                // a file that does not open or parse is left out
            }
        }
        return builder == null ? null : builder.build();
    }

    private static FontStyle matchStyle(FontFamily family, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL;
        int slant = (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
        return new FontStyle(weight, slant);
    }
}
