// Stand-in for com.applovin.impl.sdk.AppLovinAdServiceImpl (the AppLovin SDK, which is not available here).
// Called members only (from unnamed.TaskRunnable2): e would hand a loaded ad to the listener; no ad loads here.
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {
    public static void e(com.applovin.sdk.AppLovinAdLoadListener listener, com.applovin.impl.sdk.ad.b ad) {
    }
}
