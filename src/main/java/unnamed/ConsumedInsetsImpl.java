/*
 * Insets backed by a platform WindowInsets. Consume calls delegate to the platform object and wrap
 * the result in a new WindowInsetsCompat. Stable insets are read from the platform once and cached
 * in a field that setStableInsets can replace.
 */
package unnamed;

import android.view.WindowInsets;

public class ConsumedInsetsImpl extends InsetsImplBase {

    public EdgeInsets stableInsets = null;

    public ConsumedInsetsImpl(WindowInsetsCompat window_insets_compat, WindowInsets platform_window_insets) {
        super(window_insets_compat, platform_window_insets);
    }

    @Override // unnamed.InsetsImplBase
    public WindowInsetsCompat consumeStableInsets() {
        // The wrapper is built with a null view, so it carries no view-based data.
        return WindowInsetsCompat.forView(null, platformInsets.consumeStableInsets());
    }

    @Override // unnamed.InsetsImplBase
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.forView(null, platformInsets.consumeSystemWindowInsets());
    }

    @Override // unnamed.InsetsImplBase
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    @Override // unnamed.InsetsImplBase
    public final EdgeInsets getStableInsets() {
        // The first read builds the value from the four platform stable insets; later reads return
        // the cached object.
        if (stableInsets == null) {
            WindowInsets window_insets = platformInsets;
            stableInsets = EdgeInsets.of(window_insets.getStableInsetLeft(), window_insets.getStableInsetTop(), window_insets.getStableInsetRight(), window_insets.getStableInsetBottom());
        }
        return stableInsets;
    }

    @Override // unnamed.InsetsImplBase
    public void setStableInsets(EdgeInsets stable_insets) {
        // The value replaces the cache; passing null makes the next read rebuild it from the
        // platform insets.
        stableInsets = stable_insets;
    }
}
