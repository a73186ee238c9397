// Stand-in for com.applovin.impl.x2, an internal (obfuscated) class of the AppLovin SDK, which is not available here (it forwards ad events to the app's listeners).
// Called members only (from unnamed.ActionRunnable). No ad loads or pays here, so there is no event to forward.
package com.applovin.impl;

public class x2 {
    public static void r(boolean flag, com.applovin.mediation.MaxAdRevenueListener listener, com.applovin.mediation.MaxAd ad) {
    }

    public static void l(boolean flag, com.applovin.mediation.MaxAdRequestListener listener, String adUnitId) {
    }
}
