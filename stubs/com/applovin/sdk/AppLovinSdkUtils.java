// Stand-in for com.applovin.sdk.AppLovinSdkUtils (AppLovin SDK): only runOnUiThread, which runs the
// task at once on the main thread and otherwise posts it to the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils {
    private static volatile Handler mainHandler;

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        Handler handler = mainHandler;
        if (handler == null) {
            handler = mainHandler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
