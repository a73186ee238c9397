/*
 * Wraps android.util.Log behind a minimum priority. Each method logs only when minLevel is at most
 * its Log priority value: 3 for verbose, which writes with Log.d, 4 for info, 5 for warning and 6
 * for error. Only the first throwable passed is logged. getInstance lazily creates one shared
 * logger at level 3, which logs at all four levels.
 */
package unnamed;

import android.util.Log;

public final class WorkLogger {
    public static WorkLogger instance;
    public final int minLevel;

    public static synchronized WorkLogger getInstance() {
        WorkLogger workLogger;
        synchronized (WorkLogger.class) {
            // The first call creates the shared instance; the class lock is held by both the
            // synchronized method and the block, so only one is ever made.
            if (instance == null) {
                instance = new WorkLogger(3);
            }
            workLogger = instance;
        }
        return workLogger;
    }

    public WorkLogger(int loggingLevel) {
        this.minLevel = loggingLevel;
    }

    /**
     * Tag is at most 23 characters: "WM-" plus the first 20 characters of tag. A 25-character name
     * is cut to 20, giving 23.
     */
    public static String createTag(String tag) {
        int length = tag.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        // A name of exactly 20 characters also goes through substring, unchanged.
        if (length >= 20) {
            sb.append(tag.substring(0, 20));
        } else {
            sb.append(tag);
        }
        return sb.toString();
    }

    public void verbose(String tag, String message, Throwable... throwables) {
        if (this.minLevel <= 3) {
            if (throwables.length >= 1) {
                Log.d(tag, message, throwables[0]);
            } else {
                Log.d(tag, message);
            }
        }
    }

    public void error(String tag, String message, Throwable... throwables) {
        if (this.minLevel <= 6) {
            if (throwables.length >= 1) {
                Log.e(tag, message, throwables[0]);
            } else {
                Log.e(tag, message);
            }
        }
    }

    public void info(String tag, String message, Throwable... throwables) {
        if (this.minLevel <= 4) {
            if (throwables.length >= 1) {
                Log.i(tag, message, throwables[0]);
            } else {
                Log.i(tag, message);
            }
        }
    }

    public void warning(String tag, String message, Throwable... throwables) {
        if (this.minLevel <= 5) {
            if (throwables.length >= 1) {
                Log.w(tag, message, throwables[0]);
            } else {
                Log.w(tag, message);
            }
        }
    }
}
