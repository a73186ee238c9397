/*
 * Static wrappers around Android calls: SDK extension versions for extension IDs 30, 31 and 34,
 * recent process exit reasons for a package, and the suggested IPC size.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.IBinder;
import android.os.ext.SdkExtensions;

import java.util.List;

public abstract class SdkVersionHelper {

    public static int getExtensionVersion34() {
        return SdkExtensions.getExtensionVersion(34);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        // A pid of 0 matches any process, and a maximum of 1 returns only the most recent record.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }

    public static List getHistoricalExitReasonsLimited(ActivityManager activityManager, String packageName, int i) {
        // i caps the number of records returned; 0 returns every record available.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, i);
    }

    public static void getSuggestedMaxIpcSize() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
