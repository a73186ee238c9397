/*
 * Static helpers that wrap a view's root window insets with root-view details, and set scroll
 * indicators.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsHelper {
    public static WindowInsetsCompat getRootInsetsCompat(View view) {
        WindowInsets rootInsets = view.getRootWindowInsets();
        // The platform returns null while the view is not attached to a window, and so does this
        // method.
        if (rootInsets == null) return null;
        WindowInsetsCompat insets = WindowInsetsCompat.forView(null, rootInsets);
        InsetsState state = insets.a;
        // The compat stores itself as the root insets and copies the root view's bounds before it
        // is returned.
        state.setRootWindowInsets(insets);
        state.copyRootViewBounds(view.getRootView());
        return insets;
    }

    public static void setScrollIndicatorsCompat(View view, int indicators, int mask) {
        view.setScrollIndicators(indicators, mask);
    }
}
