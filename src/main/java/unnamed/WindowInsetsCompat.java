/*
 * Wraps platform WindowInsets in an InsetsState whose class is chosen by SDK level: 30 and up, 29,
 * 28, or older. The static b holds the matching consumed-insets value. forView additionally
 * records the root insets and root view bounds when the view is attached. Equality and hashing
 * delegate to the state, and the static a subtracts insets per side.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    public static WindowInsetsCompat b;
    public final InsetsState a;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            b = WindowInsetsCompatImplApi30.CONSUMED_INSETS;
        } else {
            b = InsetsState.CONSUMED;
        }
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        InsetsState insetsState;
        if (Build.VERSION.SDK_INT >= 30) {
            insetsState = new WindowInsetsCompatImplApi30(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            insetsState = new WindowInsetsCompatImplApi29(this, windowInsets);
        } else {
            // Levels below 28 use ConsumedInsetsImpl.
            insetsState = Build.VERSION.SDK_INT >= 28 ? new DisplayCutoutWindowInsets(this, windowInsets) : new ConsumedInsetsImpl(this, windowInsets);
        }
        this.a = insetsState;
    }

    public WindowInsetsCompat() {
        // The no-argument form uses a bare InsetsState, which holds no platform insets.
        this.a = new InsetsState(this);
    }

    /**
     * Subtracts each side, clamping at 0, and returns the original object when nothing changes;
     * for example, left 10 minus 4 gives 6, and minus 15 gives 0.
     */
    public static EdgeInsets a(EdgeInsets edgeInsets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, edgeInsets.left - left);
        int newTop = Math.max(0, edgeInsets.top - top);
        int newRight = Math.max(0, edgeInsets.right - right);
        int newBottom = Math.max(0, edgeInsets.bottom - bottom);
        if (newLeft != edgeInsets.left || newTop != edgeInsets.top || newRight != edgeInsets.right || newBottom != edgeInsets.bottom) {
            return EdgeInsets.of(newLeft, newTop, newRight, newBottom);
        }
        return edgeInsets;
    }

    public static WindowInsetsCompat forView(View view, WindowInsets windowInsets) {
        // Null insets throw before anything is built.
        Objects.requireNonNull(windowInsets);
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(windowInsets);
        // Root insets and root view bounds are only read for an attached view; otherwise the
        // wrapper is returned without them.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap weakHashMap = CompatViewUtils.viewMap;
            WindowInsetsCompat rootInsets = ViewInsetsHelper.getRootInsetsCompat(view);
            InsetsState insetsState = windowInsetsCompat.a;
            insetsState.setRootWindowInsets(rootInsets);
            insetsState.copyRootViewBounds(view.getRootView());
        }
        return windowInsetsCompat;
    }

    public final WindowInsets getPlatformInsets() {
        InsetsState insetsState = this.a;
        // Only InsetsImplBase states carry platform insets, so other states yield null.
        if (insetsState instanceof InsetsImplBase) {
            return ((InsetsImplBase) insetsState).platformInsets;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        // Two wrappers are equal when their states are equal, which matches hashCode below, where
        // a null state hashes to 0.
        return Objects.equals(this.a, ((WindowInsetsCompat) obj).a);
    }

    @Override
    public final int hashCode() {
        InsetsState insetsState = this.a;
        if (insetsState == null) {
            return 0;
        }
        return insetsState.hashCode();
    }
}
