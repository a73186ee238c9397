// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdView (the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView extends android.widget.FrameLayout {
    public MaxNativeAdView(android.content.Context context) {
        super(context);
    }

    /** A layout step the SDK posts on the view; no native ad is bound here. */
    public static void c(MaxNativeAdView view) {
    }
}
