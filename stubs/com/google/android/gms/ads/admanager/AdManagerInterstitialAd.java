// Stand-in for com.google.android.gms.ads.admanager.AdManagerInterstitialAd (Google Mobile Ads
// SDK): load() never yields an ad; it reports failure to the callback on the main thread.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            final AdManagerInterstitialAdLoadCallback callback) {
        com.google.android.gms.ads.AdLoads.failLater(callback);
    }
}
