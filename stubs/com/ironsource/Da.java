// Stand-in for com.ironsource.Da, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here (the banner view's listener bridge).
// Called members only (from unnamed.TaskRunnable2). No banner loads here.
package com.ironsource;

public class Da {
    public static void i(com.unity3d.mediation.LevelPlayAdError error, Da target) {
    }

    public static void o(Da target, com.unity3d.mediation.banner.LevelPlayBannerAdViewListener listener) {
    }

    public static void p(Da target, com.unity3d.mediation.impression.LevelPlayImpressionDataListener listener) {
    }

    public static void m(boolean flag, com.unity3d.mediation.LevelPlayAdInfo adInfo, Da target) {
    }
}
