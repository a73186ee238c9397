/*
 * Static wrappers around media, intent and audio builder calls. Apart from noOp, which does
 * nothing, each forwards its arguments, or a fixed value, to a single framework method and keeps
 * no state.
 */
package unnamed;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;

/**
 * 平台 API 的静态封装。
 */
public abstract class PlatformCompat {

    /**
     * Same as createPerformancePoint(1280, 720, 60).
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint720p60() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(
            int width, int height, int framesPerSecond) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, framesPerSecond);
    }

    public static void noOp() {
    }

    public static void setIntentIdentifier(Intent intent, String identifier) {
        intent.setIdentifier(identifier);
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    /**
     * This method and the others taking a builder change the caller's builder in place and return
     * nothing, so the caller keeps using its own builder reference.
     */
    public static void disableOffloadedPlayback(AudioTrack.Builder builder) {
        builder.setOffloadedPlayback(false);
    }

    public static void muteHapticChannels(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }
}
