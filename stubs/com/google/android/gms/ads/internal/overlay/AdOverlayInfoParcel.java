// Stand-in for com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel, the Google Mobile Ads
// SDK's description of a full-screen ad overlay, which is not available here. No ad loads without the
// SDK, so no overlay is ever opened and no Bundle holds one: reading it back finds nothing.
package com.google.android.gms.ads.internal.overlay;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdOverlayInfoParcel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
