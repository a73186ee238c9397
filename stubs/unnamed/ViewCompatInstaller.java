// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;

/** Theme check of the compat widgets. */
public abstract class ViewCompatInstaller {

    /**
     * Logs an error when the context's theme lacks the colour attributes the compat widgets draw
     * with (they would then draw with defaults).
     */
    public static void install(View view, Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary, android.R.attr.colorAccent});
        try {
            if (!a.hasValue(0) || !a.hasValue(1)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is a compat widget that needs a theme defining colorPrimary and colorAccent.");
            }
        } finally {
            a.recycle();
        }
    }
}
