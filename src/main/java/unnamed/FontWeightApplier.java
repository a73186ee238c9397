/*
 * Applies font variation settings to a TextView by deriving a typeface from a base typeface and
 * passing the result to a callback. It remembers the last typeface it produced so it can notice
 * when other code changed the paint's typeface; that typeface then becomes the new base.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

public final class FontWeightApplier {
    public final Consumer callback;
    public Typeface boldTypeface;
    public Typeface lastTypeface;
    public final TextView textView;
    public String variationSettings;

    public FontWeightApplier(TextView textView, Consumer callback) {
        this.textView = textView;
        this.callback = callback;
    }

    /**
     * Returns true only when a variation typeface was built; on failure no field changes and the
     * callback is not called. The first call with a non-null paint typeface takes the warning
     * branch, since lastTypeface starts null.
     */
    public final boolean applyVariationSettings(String variationSettings) {
        Typeface snapshot = boldTypeface;
        Paint textPaint = textView.getPaint();
        Typeface typeface;
        // if getPaint().getTypeface() changed, we couldn't reset its
        // previous state and we must use current one to apply font variation settings.
        if (lastTypeface != textPaint.getTypeface()) {
            Log.w("FontVarSettings", "getPaint().getTypeface() changed unexpectedly. App code should not modify the result of getPaint().");
            snapshot = textPaint.getTypeface();
            boldTypeface = snapshot;
        }
        int weightAdjustment = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            weightAdjustment = textView.getContext().getResources().getConfiguration().fontWeightAdjustment;
            // Integer.MAX_VALUE marks an undefined adjustment, which is treated as none.
            if (weightAdjustment == Integer.MAX_VALUE) {
                weightAdjustment = 0;
            }
        }

        // Use compat code path to check if the current font supports font
        // variation settings.
        typeface = FontVariationCompat.applyVariation(
            snapshot, variationSettings, weightAdjustment
        );

        boolean valueWasSet = (typeface != null);
        if (valueWasSet) {

            lastTypeface = typeface;
            callback.accept(typeface);
            this.variationSettings = variationSettings;
        }
        return valueWasSet;
    }
}
