// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest (Google Mobile Ads SDK).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

/**
 * Built requests drop builder settings, unlike the SDK's.
 */
public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder extends AdRequest.Builder {
        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
