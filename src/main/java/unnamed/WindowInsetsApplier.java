/*
 * Listens for window insets on a view and passes them, wrapped as WindowInsetsCompat, to an
 * InsetsListener. The listener's result is returned as platform insets. Below API 30 it also
 * dispatches the raw insets to the stored view first. It remembers the last insets it processed,
 * so an unchanged repeat skips updating lastInsets and the follow-up requestApplyInsets.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsApplier implements  android.view.View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsListener listener;

    /**
     * Null until the first change. On API 30 and above it is written but not compared.
     */
    public WindowInsetsCompat lastInsets;

    public WindowInsetsApplier(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat windowInsetsCompatCompute = WindowInsetsCompat.forView(v, insets);
        // Below API 30 an equal repeat still goes to the listener but returns early, so lastInsets
        // stays as it was and no new insets pass is requested.
        if (Build.VERSION.SDK_INT < 30) {
            ViewCompatHelper.dispatchApplyWindowInsets(insets, this.view);
            if (windowInsetsCompatCompute.equals(this.lastInsets)) {
                return this.listener.onApplyWindowInsets(v, windowInsetsCompatCompute).getPlatformInsets();
            }
        }
        this.lastInsets = windowInsetsCompatCompute;
        WindowInsetsCompat windowInsetsCompatB = this.listener.onApplyWindowInsets(v, windowInsetsCompatCompute);
        if (Build.VERSION.SDK_INT >= 30) {
            return windowInsetsCompatB.getPlatformInsets();
        }
        WeakHashMap weakHashMap = CompatViewUtils.viewMap;
        // On older platforms, a change in insets requests another insets pass for the view before
        // the result is returned.
        ViewCompatUtils.requestApplyInsets(v);
        return windowInsetsCompatB.getPlatformInsets();
    }
}
