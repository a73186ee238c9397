/*
 * API 30 insets: getInsets maps a compat type mask to platform types, asks the platform insets for
 * them and wraps the result as EdgeInsets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompatImplApi30 extends WindowInsetsCompatImplApi29 {

    public WindowInsetsCompatImplApi30(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    /**
     * A shared compat wrapper around the platform's WindowInsets.CONSUMED, with no view.
     */
    public static final WindowInsetsCompat CONSUMED_INSETS = WindowInsetsCompat.forView(null, WindowInsets.CONSUMED);

    @Override
    public final void copyRootViewBounds(View v) {
    }

    @Override
    public EdgeInsets getInsets(int typeMask) {
        return EdgeInsets.fromPlatform(platformInsets.getInsets(InsetsTypeMapper.toPlatform(typeMask)));
    }
}
