/*
 * Static Android helpers that build a notification channel with a fixed id and name at the given
 * importance, and register a broadcast receiver with flags. One register helper requires senders
 * to hold a fixed broadcast permission and the other accepts any sender. noOp does nothing.
 */
package unnamed;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class NotificationChannelHelper {

  /**
   * Only builds the channel; nothing here registers it with the notification manager.
   * NotificationChannel needs API 26 or later.
   */
  public static NotificationChannel createChannel(int importance) {
    String channelId = "offline_notification_channel";
    String notificationChannelName = "AdMob Offline Notifications";
    NotificationChannel result =
        new NotificationChannel(
            channelId,
            notificationChannelName,
            importance);

    return result;
  }

  public static void registerReceiverWithPermission(
      Context context,
      BroadcastReceiver billingReceiver,
      IntentFilter intentFilter,
      int flag) {
    // Only broadcasts from senders holding this permission reach the receiver; a null scheduler
    // runs onReceive on the main thread.
    context.registerReceiver(
        billingReceiver,
        intentFilter,
        "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
        null,
        flag);
  }

  public static void registerReceiver(
      Context context,
      BroadcastReceiver billingReceiver,
      IntentFilter intentFilter,
      int flag) {
    // Without a permission argument, any sender whose intent matches the filter can deliver to
    // this receiver.
    context.registerReceiver(billingReceiver, intentFilter, flag);
  }

  public static void noOp() {
    return;
  }
}
