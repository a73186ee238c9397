// Stand-in for com.ironsource.mediationsdk.adquality.AdQualityBridge (the ironSource/LevelPlay SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.ironsource.mediationsdk.adquality;

public class AdQualityBridge {
    /** Starts the ad-quality SDK; it is not present here. */
    public static void a(AdQualityBridge bridge) {
    }
}
