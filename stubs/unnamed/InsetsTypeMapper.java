// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.WindowInsets;

/**
 * Maps the compat inset type bits to the platform WindowInsets.Type mask (API 30+).
 */
public final class InsetsTypeMapper {
    public static final int STATUS_BARS = 1;
    public static final int NAVIGATION_BARS = 1 << 1;
    public static final int CAPTION_BAR = 1 << 2;
    public static final int IME = 1 << 3;
    public static final int SYSTEM_GESTURES = 1 << 4;
    public static final int MANDATORY_SYSTEM_GESTURES = 1 << 5;
    public static final int TAPPABLE_ELEMENT = 1 << 6;
    public static final int DISPLAY_CUTOUT = 1 << 7;

    private InsetsTypeMapper() {
    }

    public static int toPlatform(int typeMask) {
        int result = 0;
        for (int bit = STATUS_BARS; bit <= DISPLAY_CUTOUT; bit <<= 1) {
            if ((typeMask & bit) == 0) {
                continue;
            }
            switch (bit) {
                case STATUS_BARS: result |= WindowInsets.Type.statusBars(); break;
                case NAVIGATION_BARS: result |= WindowInsets.Type.navigationBars(); break;
                case CAPTION_BAR: result |= WindowInsets.Type.captionBar(); break;
                case IME: result |= WindowInsets.Type.ime(); break;
                case SYSTEM_GESTURES: result |= WindowInsets.Type.systemGestures(); break;
                case MANDATORY_SYSTEM_GESTURES: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case TAPPABLE_ELEMENT: result |= WindowInsets.Type.tappableElement(); break;
                case DISPLAY_CUTOUT: result |= WindowInsets.Type.displayCutout(); break;
                default: break;
            }
        }
        return result;
    }
}
