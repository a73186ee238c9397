// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/** Colours of the current theme's attributes. */
public abstract class ThemeColors {

    /** The colour the theme gives attribute attr (0 when the theme has none). */
    public static int getAttrColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The same colour at the theme's disabled alpha (android:disabledAlpha, 0.5 if absent). */
    public static int getDisabledAttrColor(Context context, int attr) {
        int color = getAttrColor(context, attr);
        TypedValue value = new TypedValue();
        float alpha = 0.5f;
        if (context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true)) {
            alpha = value.getFloat();
        }
        int a = Math.round(Color.alpha(color) * alpha);
        return (color & 0x00FFFFFF) | (a << 24);
    }
}
