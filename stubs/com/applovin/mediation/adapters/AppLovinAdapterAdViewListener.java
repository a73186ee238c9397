// Stand-in for com.applovin.mediation.adapters.AppLovinAdapterAdViewListener (the AppLovin mediation adapter, not available here).
// Called members only (from unnamed.TaskRunnable2): a reports a loaded banner; none loads here.
package com.applovin.mediation.adapters;

public class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, com.applovin.sdk.AppLovinAd ad) {
    }
}
