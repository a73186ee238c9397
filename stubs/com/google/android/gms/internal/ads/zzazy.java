// Stand-in for com.google.android.gms.internal.ads.zzazy (Google Mobile Ads internals, obfuscated; not on
// Maven Central): the ads library's listener for PackageManager.requestChecksums. Called members only: it
// is handed to the platform as the OnChecksumsReadyListener and keeps the checksums it receives.
package com.google.android.gms.internal.ads;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class zzazy implements PackageManager.OnChecksumsReadyListener {
    /** The checksums from the last callback, or null before it. */
    public volatile List<ApkChecksum> checksums;

    @Override
    public void onChecksumsReady(List<ApkChecksum> checksums) {
        this.checksums = checksums;
    }
}
