// Stand-in for com.ironsource.D9, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here (the interstitial listener bridge).
// Called members only (from unnamed.TaskRunnable2). No interstitial loads here.
package com.ironsource;

public class D9 {
    /** Reports a load failure; no listener is held here. */
    public static void c(com.ironsource.mediationsdk.logger.IronSourceError error, D9 target) {
    }

    /** Reports a loaded interstitial; none loads here. */
    public static void b(com.unity3d.ironsourceads.interstitial.InterstitialAd ad, D9 target) {
    }
}
