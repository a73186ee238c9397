/*
 * Enables or disables the manifest component named by a class through PackageManager, using
 * DONT_KILL_APP so the change does not stop the running process. Success and failure both go to
 * the verbose log. Any Exception is caught, so callers get no signal that the change failed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PackageManagerHelper {
    public static final String TAG = WorkLogger.createTag("PackageManagerHelper");

    public static void setEnabled(Context context, Class<?> klazz, boolean enabled) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, klazz.getName());
            packageManager.setComponentEnabledSetting(
                    componentName,
                    enabled
                            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
            WorkLogger.getInstance().verbose(TAG, klazz.getName() + " " + (enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            WorkLogger.getInstance().verbose(TAG, klazz.getName() + " could not be " + (enabled ? "enabled" : "disabled"), e);
        }
    }
}
