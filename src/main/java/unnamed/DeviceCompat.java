package unnamed;

import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.WindowManager;

/** Compatibility helpers for device and OS APIs. */
public abstract class DeviceCompat {

    /**
     * Sets the display cutout mode.
     */
    public static void setCutoutMode(
            WindowManager.LayoutParams layoutParams, int cutoutMode) {
        // layoutInDisplayCutoutMode exists only from API 28, so callers must check the SDK level.
        layoutParams.layoutInDisplayCutoutMode = cutoutMode;
    }

    /**
     * Reads the display cutout safe inset bottom.
     */
    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        // DisplayCutout.getSafeInsetBottom requires API 28.
        displayCutout.getSafeInsetBottom();
    }

    /**
     * Returns {@link AudioManager#getStreamMinVolume} for music.
     */
    public static int getMinVolume(AudioManager audioManager) {
        // getStreamMinVolume requires API 28.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
