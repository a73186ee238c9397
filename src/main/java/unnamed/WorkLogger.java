package unnamed;

import android.util.Log;

public final class WorkLogger {
    public static WorkLogger instance;
    public final int minLevel;

    /**
     * Creates one shared instance on first use with minLevel 3. The thresholds follow
     * android.util.Log priorities, so debug output and above is printed.
     */
    public static synchronized WorkLogger getInstance() {
        WorkLogger workLogger;
        synchronized (WorkLogger.class) {
            if (instance == null) {
                instance = new WorkLogger(3);
            }
            workLogger = instance;
        }
        return workLogger;
    }

    public WorkLogger(int i) {
        this.minLevel = i;
    }

    /**
     * Tag is at most 23 characters: "WM-" plus the first 20 characters of str. A 25-character name
     * is cut to 20, giving 23.
     */
    public static String createTag(String str) {
        int length = str.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            sb.append(str.substring(0, 20));
        } else {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Each level prints only when minLevel is at or below its priority. Only the first throwable
     * passed is logged; any others are ignored.
     */
    public void verbose(String str, String str2, Throwable... thArr) {
        if (this.minLevel <= 3) {
            if (thArr.length >= 1) {
                Log.d(str, str2, thArr[0]);
            } else {
                Log.d(str, str2);
            }
        }
    }

    public void error(String str, String str2, Throwable... thArr) {
        if (this.minLevel <= 6) {
            if (thArr.length >= 1) {
                Log.e(str, str2, thArr[0]);
            } else {
                Log.e(str, str2);
            }
        }
    }

    public void info(String str, String str2, Throwable... thArr) {
        if (this.minLevel <= 4) {
            if (thArr.length >= 1) {
                Log.i(str, str2, thArr[0]);
            } else {
                Log.i(str, str2);
            }
        }
    }

    public void warning(String str, String str2, Throwable... thArr) {
        if (this.minLevel <= 5) {
            if (thArr.length >= 1) {
                Log.w(str, str2, thArr[0]);
            } else {
                Log.w(str, str2);
            }
        }
    }
}
