// Stand-in for com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd (the ironSource/LevelPlay SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {
    /** Loads the native ad; none loads here. */
    public static void c(LevelPlayNativeAd ad) {
    }

    /** Reports a native-ad load failure; no listener is held here. */
    public static void e(LevelPlayNativeAd ad, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }
}
