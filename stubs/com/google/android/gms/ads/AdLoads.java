// Stand-in helper for the Google Mobile Ads SDK (not part of the real API): full-screen ad loads
// report failure with a LoadAdError on the main thread.
package com.google.android.gms.ads;

public final class AdLoads {
    private AdLoads() {
    }

    public static void failLater(final AdLoadCallback<?> callback) {
        if (callback == null) {
            return;
        }
        AdMainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(AdMainThread.noAd());
            }
        });
    }
}
