/*
 * Static helper that clears the authentication-required flag on a notification action builder.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationActions {
    public static void disableAuthentication(Notification.Action.Builder action) {
        action.setAuthenticationRequired(false);
    }
}
