// Stand-in helper for the Google Mobile Ads SDK (not part of the real API): the stand-ins report
// their callbacks later on the main thread, as the SDK does, never inside the calling method.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdMainThread {
    private AdMainThread() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The error every load reports: this build has no ad network to load from. */
    static LoadAdError noAd() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad: this build has no ad network.", MobileAds.ERROR_DOMAIN);
    }
}
