/*
 * Static wrappers around Android system calls for broadcast receivers, vibration, audio focus and
 * notification channels. Every receiver registration passes RECEIVER_NOT_EXPORTED, so those
 * receivers get broadcasts only from the app itself or the system.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

public abstract class SystemServiceHelper {

    public static void registerReceiverSecure(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * With a null receiver nothing is registered; the call only returns the current sticky
     * broadcast matching the filter, or null if there is none.
     */
    public static Intent registerAndGetIntent(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Amplitude comes first here while the platform takes duration first; the platform accepts 1
     * to 255 or DEFAULT_AMPLITUDE and throws otherwise.
     */
    public static VibrationEffect createOneShotVibration(int amplitude, long durationMillis) {
        return VibrationEffect.createOneShot(durationMillis, amplitude);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        // 1 is AudioManager.AUDIOFOCUS_GAIN.
        return new AudioFocusRequest.Builder(1);
    }

    public static AudioFocusRequest.Builder disablePauseWhenDucked(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static void hideNotificationBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void registerLocalReceiver(Context context,
                                             BroadcastReceiver receiver,
                                             IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
