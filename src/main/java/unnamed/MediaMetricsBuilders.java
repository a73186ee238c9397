/*
 * Wraps the platform's media-metrics builder classes in static one-call helpers, so callers can
 * create a builder and set single fields without touching the builder API directly. Playback
 * metrics, network, error, state and track-change builders each get a factory. Setters either
 * return the builder for chaining or apply in place and return nothing.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/** Static helpers that create and fill android.media.metrics builders. */
public abstract class MediaMetricsBuilders {

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    /**
     * Stamps a fixed player name string and returns the same builder, so calls can be chained.
     */
    public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    /**
     * Stamps a fixed player version string and, like withPlayerName, returns the builder it was
     * given.
     */
    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.10.1");
    }

    public static void applyStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }

    public static void applyVideoFramesPlayed(PlaybackMetrics.Builder builder, int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }

    public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long networkBytesRead) {
        builder.setNetworkBytesRead(networkBytesRead);
    }

    /**
     * The value is passed to a setter that takes milliseconds.
     */
    public static void applyNetworkTransferDuration(PlaybackMetrics.Builder builder, long transferDuration) {
        builder.setNetworkTransferDurationMillis(transferDuration);
    }

    /**
     * Compares with equals against the platform's no-session constant, so a null argument throws
     * NullPointerException rather than returning false.
     */
    public static boolean isLogSessionIdNone(LogSessionId logSessionId) {
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * The track type is fixed when the builder is created; the apply methods below only set state,
     * language and frame rate on it.
     */
    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }

    /**
     * Marks the track as off; applyTrackStateOn is its counterpart on the same builder.
     */
    public static void applyTrackStateOff(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
    }

    public static void applyTrackStateOn(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }

    public static void applyLanguage(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }

    public static void applyLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    public static void applyVideoFrameRate(TrackChangeEvent.Builder builder, float frameRate) {
        builder.setVideoFrameRate(frameRate);
    }
}
