package unnamed;

import android.util.Log;

/**
 * The game's debug log: messages go to logcat under one tag, set by SKMActivity.onCreate().
 */
public final class Log2 {
    public static String tag = "GameApp";

    private Log2() {
    }

    public static void log(String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Logs a caught exception with its stack trace under the same tag. */
    public static void logException(Throwable e) {
        Log.w(tag, e);
    }
}
