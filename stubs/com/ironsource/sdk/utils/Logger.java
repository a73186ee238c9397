// Stand-in for com.ironsource.sdk.utils.Logger (ironSource SDK, not available here). Called members only.
package com.ironsource.sdk.utils;

import android.util.Log;

public final class Logger {
    private Logger() {}

    /** Info-level log line. */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
