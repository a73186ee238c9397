package unnamed;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

/**
 * Static pass-throughs to platform calls, kept in one place.
 */
public abstract class CompatHelper {
    /**
     * Construct a new {@link Notification.Builder} with the specified channel ID.
     *
     * @param context   The {@link Context} to pass to the {@link Notification.Builder} constructor.
     * @param channelId The ID of the notification channel to post the notification to.
     */
    public static Notification.Builder createNotificationBuilder(Context context,
                                                          String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * Create a new adaptive {@link Icon} from the specified {@link Bitmap}.
     *
     * @param bitmap The {@link Bitmap} to create the icon from.
     *
     * @see Icon#createWithAdaptiveBitmap(Bitmap)
     */
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    /**
     * Provides a text classifier.
     *
     * @param view The view against which this will be used.
     */
    public static TextClassifier getTextClassifierFor(TextView view) {
        TextClassificationManager textClassificationManager = view.getContext().getSystemService(TextClassificationManager.class);
        // getSystemService may return null, so callers still get a non-null classifier through
        // NO_OP.
        if (textClassificationManager != null) return textClassificationManager.getTextClassifier();
        return TextClassifier.NO_OP;
    }

    /**
     * Forwards a pointer capture change to the window callback.
     */
    public static void setPointerCapture(Window.Callback windowCallback, boolean hasCapture) {
        // The callback is invoked directly. Nothing is checked or returned.
        windowCallback.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Registers a receiver. With flag 4 set and no permission given, the permission from
     * {@link ReceiverPermissions} is used; otherwise only flag 1 is passed on.
     */
    public static Intent registerReceiverCompat(
            Context base, BroadcastReceiver receiver,
            IntentFilter filter, String broadcastPermission,
            Handler hand, int flags) {

        // When the obtained permission is used, the flags are dropped entirely because the
        // four-argument overload is called. The result is the platform's sticky intent or null.
        Intent sticky = (4 & flags) != 0 && broadcastPermission == null ?
                base.registerReceiver(receiver, filter, ReceiverPermissions.obtainAndCheckReceiverPermission(base), hand) :
                base.registerReceiver(receiver, filter, broadcastPermission, hand, flags & 0x1);
        return sticky;
    }

    public static Intent registerReceiverPlain(
            Context base, BroadcastReceiver receiver,
            IntentFilter filter, String broadcastPermission,
            Handler hand, int flags) {
        // Flags pass through unfiltered, unlike registerReceiverCompat.
        return base.registerReceiver(receiver, filter, broadcastPermission, hand, flags);
    }

    /**
     * Set the alphabetic shortcut character and modifiers for this item.
     */
    public static void setAlphabeticShortcutCompat(MenuItem item, char alphaChar, int alphaModifiers) {
        item.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    /**
     * Set the content description.
     */
    public static void setContentDescriptionCompat(MenuItem item, CharSequence contentDescription) {
        item.setContentDescription(contentDescription);
    }

    public static void setNumericShortcutCompat(MenuItem item, char numericChar, int numericModifiers) {
        // Sets the numeric shortcut character and its modifier keys.
        item.setNumericShortcut(numericChar, numericModifiers);
    }

    /**
     * Set the tint list for menu icon.
     */
    public static void setIconTintListCompat(MenuItem item, ColorStateList tintList) {
        item.setIconTintList(tintList);
    }

    /**
     * Set the tint mode for menu icon.
     */
    public static void setIconTintModeCompat(MenuItem item, PorterDuff.Mode tintMode) {
        item.setIconTintMode(tintMode);
    }

    /**
     * Clears the text to be displayed in the system settings.
     */
    public static void clearSettingsText(Notification.Builder builder) {
        // Passing null clears any text set earlier on this builder.
        builder.setSettingsText(null);
    }

    /**
     * Clears the shortcut id of this notification.
     */
    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void clearTimeoutAfter(Notification.Builder builder) {
        // Resets the timeout on this builder to 0.
        builder.setTimeoutAfter(0);
    }

    /**
     * Sets the text to be displayed as the tooltip for the menuItem.
     */
    public static void setTooltipTextMenu(MenuItem menuItem, CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }

    public static void setGroupAlertAll(Notification.Builder builder) {
        // 0 is Notification.GROUP_ALERT_ALL.
        builder.setGroupAlertBehavior(0);
    }

    public static void clearBadgeIcon(Notification.Builder builder) {
        // 0 is Notification.BADGE_ICON_NONE.
        builder.setBadgeIconType(0);
    }

    public static void setTooltipTextView(View v, CharSequence tooltipText) {
        // Sets the hover and long-press tooltip on the view.
        v.setTooltipText(tooltipText);
    }

    public static void startForegroundServiceCompat(Context context, Intent service) {
        // The started service must call startForeground soon after, or the system stops it.
        context.startForegroundService(service);
    }
}
