/*
 * Static one-line wrappers around recent Android platform calls; each forwards its arguments to a
 * single framework method and returns the result unchanged.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;
import android.view.Window;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class CompatApi {
	
	public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
	
	public static List getProcessExitReasons(ActivityManager am) {
		// A null package, pid 0 and maxNum 0 ask for every recorded exit reason for the calling
		// app.
		return am.getHistoricalProcessExitReasons(null, 0, 0);
	}
	
	public static List getProcessExitReasonsFor(ActivityManager am, String name) {
		// Same query for the named package, capped at one entry, the most recent.
		return am.getHistoricalProcessExitReasons(name, 0, 1);
	}
	
	public static void disableDecorFitsSystemWindows(Window w) {
		// With false, content lays out behind the system bars, so the app must apply insets
		// itself.
		w.setDecorFitsSystemWindows(false);
	}
	
	public static void setTransientBarsBySwipe(WindowInsetsController wic) {
		wic.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
	}
}
