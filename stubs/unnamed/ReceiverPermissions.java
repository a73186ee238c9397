// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * The app's own "not exported" broadcast permission (package name + suffix), used by
 * {@link CompatHelper#registerReceiverCompat} when a receiver is registered with flag 4
 * on platforms without the exported/not-exported flags.
 */
public final class ReceiverPermissions {
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION_SUFFIX = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    private ReceiverPermissions() {
    }

    /** Returns the permission if the app holds it, else fails as the manifest lacks it. */
    public static String obtainAndCheckReceiverPermission(Context context) {
        String permission = context.getPackageName() + DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION_SUFFIX;
        if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            return permission;
        }
        throw new RuntimeException("Permission " + permission
                + " is required by your application to receive broadcasts, please add it to your manifest");
    }
}
