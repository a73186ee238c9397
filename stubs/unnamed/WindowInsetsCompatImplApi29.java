// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.WindowInsets;

/**
 * The API 29 insets implementation; WindowInsetsCompatImplApi30 builds on it. Stable insets come
 * from the platform insets here, so an explicit value is not kept.
 */
public class WindowInsetsCompatImplApi29 extends DisplayCutoutWindowInsets {

    public WindowInsetsCompatImplApi29(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public void setStableInsets(EdgeInsets stableInsets) {
    }
}
