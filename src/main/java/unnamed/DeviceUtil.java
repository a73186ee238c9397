package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.view.InputDevice;

import java.util.Iterator;
import java.util.Map;

/**
 * Questions about the device the game runs on, and a few intents built for the Play Store.
 *
 * The game has one "keyboard" mode: with a hardware keyboard the stages draw key hints ("Z key")
 * beside their buttons, hide the hold buttons and use the desktop sizes; on a touch-only device
 * they use the touch layout. The many names below (isTablet, isLargeScreen, isMobile, ...) are the
 * names the stage files use for that one question.
 */
public abstract class DeviceUtil {
    /** The encoder used for a type that has none registered: it throws. */
    public static final MapEntryEncoder defaultEncoder = new MapEntryEncoder(0);

    /** True when the device has a hardware (QWERTY) keyboard. */
    public static boolean hasKeyboard() {
        Resources res = ResourceCache.resources;
        if (res == null) {
            res = Resources.getSystem();
        }
        Configuration config = res.getConfiguration();
        return config.keyboard == Configuration.KEYBOARD_QWERTY
                && config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    public static boolean isKeyboardEnabled() {
        return hasKeyboard();
    }

    public static boolean isEnabled() {
        return hasKeyboard();
    }

    public static boolean isAvailable() {
        return hasKeyboard();
    }

    public static boolean checkFlag() {
        return hasKeyboard();
    }

    public static boolean isTablet() {
        return hasKeyboard();
    }

    public static boolean isLargeScreen() {
        return hasKeyboard();
    }

    public static boolean isSmallScreen() {
        return hasKeyboard();
    }

    public static boolean isCompact() {
        return hasKeyboard();
    }

    public static boolean isCompactLayout() {
        return hasKeyboard();
    }

    public static boolean isMobile() {
        return hasKeyboard();
    }

    public static boolean useHoldControl() {
        return hasKeyboard();
    }

    /** True when a mouse is connected (its buttons then act as the game's two touch buttons). */
    public static boolean hasMouse() {
        int[] ids = InputDevice.getDeviceIds();
        if (ids == null) {
            return false;
        }
        for (int id : ids) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && !device.isVirtual()
                    && (device.getSources() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
                return true;
            }
        }
        return false;
    }

    /** Adds b to a's suppressed exceptions (not when they are the same one). */
    public static void addSuppressed(Throwable a, Throwable b) {
        if (a != b) {
            a.addSuppressed(b);
        }
    }

    /** The Play Store details page of a package, with the install referrer and further parameters. */
    public static Uri buildUri(String packageName, String referrer, Map extraQueryParams) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .appendPath("store")
                .appendPath("apps")
                .appendPath("details")
                .appendQueryParameter("id", packageName);
        if (referrer != null) {
            builder.appendQueryParameter("referrer", referrer);
        }
        if (extraQueryParams != null) {
            for (Iterator it = extraQueryParams.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    /** An intent that shows that details page (the fallback when the in-app sheet fails). */
    public static Intent buildIntent(String packageName, String referrer, Map extraQueryParams) {
        Intent intent = new Intent(Intent.ACTION_VIEW, buildUri(packageName, referrer, extraQueryParams));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

    public static Intent createIntent(String packageName, String referrer, Map extraQueryParams) {
        return buildIntent(packageName, referrer, extraQueryParams);
    }

    /**
     * Launches block as a new coroutine in scope (CoroutineScope.launch with the default start): a child job
     * of the scope's job whose uncaught failure goes to the context's exception handler. Returns the job.
     */
    public static ChildLink startJob(Provider scope, ObjectInvoker block) {
        ThrowableHandlerTask coroutine = new ThrowableHandlerTask(scope.provide(), true);
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
        return coroutine;
    }
}
