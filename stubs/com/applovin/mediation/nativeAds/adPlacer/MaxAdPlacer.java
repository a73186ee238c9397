// Stand-in for com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer (the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    /** Refreshes the placed ads; none are placed here. */
    public static void c(MaxAdPlacer placer) {
    }

    /** Tells the listener which positions got ads; no ads are placed here. */
    public static void b(MaxAdPlacer placer, int position, java.util.Collection positions) {
    }
}
