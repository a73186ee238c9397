// Stand-in for com.applovin.adview.AppLovinFullscreenActivity (the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.adview;

public class AppLovinFullscreenActivity extends android.app.Activity {
    /** A step the SDK posts on its fullscreen ad activity; no ad is shown here, so nothing to do. */
    public static void d(AppLovinFullscreenActivity activity) {
    }

    public static void e(AppLovinFullscreenActivity activity, Long delayMillis) {
    }

    public static void f(AppLovinFullscreenActivity activity, com.applovin.impl.r2 presenter) {
    }
}
