// Stand-in for com.google.android.gms.ads.internal.zzt (Google Mobile Ads internals, obfuscated; not on
// Maven Central). Called members only: zzk() hands out the SDK's clock.
package com.google.android.gms.ads.internal;

public final class zzt {
    private static final zzt CLOCK = new zzt();

    private zzt() {}

    /** The SDK clock. */
    public static zzt zzk() {
        return CLOCK;
    }

    /** Wall-clock time in milliseconds. */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
