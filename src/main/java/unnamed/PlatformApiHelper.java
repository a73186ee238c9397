/*
 * Static wrappers that each make one call to a newer Android, AppCompat or ads-library API,
 * passing the arguments on unchanged. LocaleManager and OnBackInvokedDispatcher arrive as Object
 * and are cast inside, so a wrongly typed argument fails with ClassCastException at the call.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

// Thin wrappers around platform APIs from newer Android versions.
public abstract class PlatformApiHelper {

	public static OnBackInvokedDispatcher findBackDispatcher(Toolbar toolbar) {
		return toolbar.findOnBackInvokedDispatcher();
	}

	/**
	 * Uses the PackageInfoFlags overload with no flags; it throws NameNotFoundException when the
	 * package is not found.
	 */
	public static PackageInfo getPackageInfoCompat(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
		return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
	}

	/**
	 * A typed Bundle lookup that returns null when nothing is stored under the key.
	 */
	public static Object getOverlayInfoParcel(Bundle bundle) {
		return bundle.getParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", AdOverlayInfoParcel.class);
	}

	public static String getNodeUniqueId(AccessibilityNodeInfo info) {
		return info.getUniqueId();
	}

	/**
	 * Reads the selected-child-view flag of ListView2.
	 */
	public static boolean isChildSelectionEnabled(ListView2 listView) {
		return listView.isSelectedChildViewEnabled();
	}

	public static boolean isNodeTextSelectable(AccessibilityNodeInfo info) {
		return info.isTextSelectable();
	}

	/**
	 * Returns the app-specific locales from LocaleManager.getApplicationLocales.
	 */
	public static LocaleList getAppLocales(Object localeManager) {
		return ((LocaleManager) localeManager).getApplicationLocales();
	}

	/**
	 * Makes the same getApplicationLocales call as getAppLocales.
	 */
	public static LocaleList getAppLocalesFallback(Object localeManager) {
		return ((LocaleManager) localeManager).getApplicationLocales();
	}

	/**
	 * Sets the per-app locales through LocaleManager.
	 */
	public static void setAppLocales(Object localeManager, LocaleList locales) {
		((LocaleManager) localeManager).setApplicationLocales(locales);
	}

	/**
	 * Sets whether a PendingIntent sent with these options may start an activity from the
	 * background.
	 */
	public static void setBackgroundLaunchAllowed(ActivityOptions options, boolean allowed) {
		options.setPendingIntentBackgroundActivityLaunchAllowed(allowed);
	}

	public static void setChildSelectionEnabled(ListView2 listView, boolean enabled) {
		listView.setSelectedChildViewEnabled(enabled);
	}

	/**
	 * Registers the callback at the fixed priority 1000000; the dispatcher invokes higher-priority
	 * callbacks first.
	 */
	public static void registerBackCallback(Object dispatcher, OnBackInvokedCallback callback) {
		((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, callback);
	}

	public static void unregisterBackCallback(Object dispatcher, OnBackInvokedCallback callback) {
		((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(callback);
	}
}
