// Stand-in for com.google.android.gms.internal.ads.zzeh (Google Mobile Ads internals, obfuscated; not on
// Maven Central): the SDK's logger. Called members only.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzeh {
    private zzeh() {}

    /** Logs message under tag. */
    public static void zzc(String tag, String message) {
        Log.w(tag, message);
    }
}
