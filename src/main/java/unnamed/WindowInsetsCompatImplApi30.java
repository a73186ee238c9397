package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompatImplApi30 extends PlatformInsetsImpl {

    public WindowInsetsCompatImplApi30(i31 windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    /**
     * Shared instance wrapping the platform's CONSUMED insets.
     */
    public static final i31 CONSUMED_INSETS = i31.c(null, WindowInsets.CONSUMED);

    @Override
    public final void onViewAttached(View v) {
    }

    @Override
    public EdgeInsets getInsets(int typeMask) {
        // The mask is mapped to platform type bits, and the result is converted back.
        return EdgeInsets.fromPlatform(platformInsets.getInsets(InsetsTypeMapper.toPlatform(typeMask)));
    }
}
