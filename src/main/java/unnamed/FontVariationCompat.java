/*
 * Wraps TextView auto-size and font-variation calls, and builds variable-font Typefaces by adding
 * a weight offset to the wght axis of a variation settings string. applyVariation first looks in
 * an LRU cache keyed by base typeface, settings and weight. On a miss it rewrites the settings,
 * applies them to the typeface through one lazily created static Paint, and caches the Typeface
 * that the Paint produces. Every call shares that Paint and cache.
 */
package unnamed;

import android.graphics.Paint;
import android.util.LruCache;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Objects;

public abstract class FontVariationCompat {
    /**
     * Created on the first applyVariation call and reused afterwards; each call overwrites its
     * typeface and settings.
     */
    public static Paint sharedPaint = null;
    /**
     * Holds up to 30 results. Keys hold the caller's original settings and weight, not the
     * rewritten string, so a cache hit skips all parsing.
     */
    public static final LruCache<TypefaceKey, Typeface> typefaceCache = new LruCache<>(30);

    public static Typeface applyVariation(Typeface typeface, String settings, int weight) {
        // Check the LRU cache for the final result.
        TypefaceKey key = new TypefaceKey(typeface, settings, weight);
        Typeface fromCache = typefaceCache.get(key);
        if (fromCache != null) {
            return fromCache;
        }

        Paint paint = sharedPaint;
        if (paint == null) {
            paint = new Paint();
            sharedPaint = paint;
        }

        // Add the weight to the wght axis, or insert a wght axis if there is none.
        applyWeight:
        if (weight != 0) {
            FontVariationAxis[] axes;
            // Null or empty settings start from no axes, so a wght axis is always added below.
            if (TextUtils.isEmpty(settings)) {
                axes = new FontVariationAxis[0];
            } else {
                axes = FontVariationAxis.fromFontVariationSettings(settings);
                if (axes == null) {
                    // Unparsable settings are passed on unchanged.
                    break applyWeight;
                }
            }
            boolean found = false;
            for (int i = 0; i < axes.length; i++) {
                FontVariationAxis axis = axes[i];
                if ("wght".equals(axis.getTag())) {
                    found = true;
                    // Every wght axis found is shifted. Example: "'wght' 700" with weight 400
                    // gives 1100, clamped to 1000; with weight -800 it gives -100, raised to 1.
                    float newStyleValue = axis.getStyleValue() + (float) weight;
                    axes[i] = new FontVariationAxis(
                            "wght",
                            newStyleValue < 1.0 ? 1.0f : Math.min(newStyleValue, 1000.0f));
                }
            }
            if (!found) {
                FontVariationAxis[] newAxes = new FontVariationAxis[axes.length + 1];
                System.arraycopy(axes, 0, newAxes, 0, axes.length);
                // With no wght axis the offset applies to the default 400. Weight 300 yields 700;
                // weight -500 yields -100, clamped to 1.
                int weightValue = 400 + weight;
                // Add a new axis and ensure it's within bounds.
                newAxes[axes.length] = new FontVariationAxis(
                        "wght",
                        weightValue < 1.0 ? 1.0f : Math.min((float) weightValue, 1000.0f));
                axes = newAxes;
            }
            // Convert FontVariationAxis[] back to font variations string
            settings = FontVariationAxis.toFontVariationSettings(axes);
        }

        if (Objects.equals(paint.getFontVariationSettings(), settings)) {
            // Reset unchanged settings once before applying them again.
            paint.setFontVariationSettings(null);
        }

        paint.setTypeface(typeface);
        // Paint rejects settings it cannot apply and returns false. Then nothing is cached and
        // null is returned, so callers must handle null.
        if (paint.setFontVariationSettings(settings)) {
            Typeface result = paint.getTypeface();
            typefaceCache.put(key, result);
            return result;
        }

        return null;
    }

    public static int getAutoSizeGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static String getVariationSettings(TextView textView) {
        return textView.getFontVariationSettings();
    }

    /**
     * All three sizes are read as pixels.
     */
    public static void setAutoSizeUniform(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize,
                                          int autoSizeStepGranularity) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(
                autoSizeMinTextSize,
                autoSizeMaxTextSize,
                autoSizeStepGranularity,
                TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Preset sizes are read as pixels too.
     */
    public static void setAutoSizePresetSizes(TextView textView, int[] sizes) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(sizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setVariationSettings(TextView textView, String variationSettings) {
        String currentSettings = textView.getFontVariationSettings();
        if (Objects.equals(currentSettings, variationSettings)) {
            // Reset unchanged settings once before applying them again.
            textView.setFontVariationSettings("");
        }

        textView.setFontVariationSettings(variationSettings);
    }
}
