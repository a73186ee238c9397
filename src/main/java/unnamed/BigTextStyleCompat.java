/*
 * Applies the platform big-text notification style, with no expanded title and the stored bigText,
 * to the Notification.Builder that the handler keeps in slotB.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat
extends StyleCompat {
    public CharSequence bigText;

    @Override
    public final void configure(HsdpShimHandler hsdpShimHandler) {
        Notification.Builder builder = (Notification.Builder)hsdpShimHandler.slotB;
        new Notification.BigTextStyle(builder).setBigContentTitle(null).bigText(this.bigText);
    }

    @Override
    public final String getTag() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
