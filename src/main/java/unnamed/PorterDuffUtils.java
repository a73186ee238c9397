package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Tint-mode parsing and drawable repair for the tint helpers. */
public abstract class PorterDuffUtils {

    /** The PorterDuff mode of a tintMode attribute value, or fallback for an unknown value. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode fallback) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return fallback;
        }
    }

    /**
     * Works around drawables that keep a stale state on old platforms; the platforms this game
     * runs on (API 21 and later with current drawables) need no repair, so the drawable is left
     * as it is except that its state is refreshed.
     */
    public static void fixDrawable(Drawable drawable) {
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(drawable.getState());
        }
    }
}
