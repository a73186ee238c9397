/*
 * Static holders: a flag true on Android API 27 or later, a cached reflective Method, and a
 * fallback switch.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class VersionCompat {
    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= 27 ? true : false;
    public static Method cachedMethod;
    public static boolean fallbackEnabled = false;
}
