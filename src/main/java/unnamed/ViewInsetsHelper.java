package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsHelper {
    public static i31 getRootInsetsCompat(View view) {
        WindowInsets rootInsets = view.getRootWindowInsets();
        // Returns null while the view is not attached, because getRootWindowInsets then has no
        // insets.
        if (rootInsets == null) return null;
        i31 insets = i31.c(null, rootInsets);
        InsetsState state = insets.a;
        state.attachTo(insets);
        state.setRootView(view.getRootView());
        return insets;
    }

    public static void setScrollIndicatorsCompat(View view, int indicators, int mask) {
        view.setScrollIndicators(indicators, mask);
    }
}
