// Stand-in for com.google.android.gms.internal.ads.zzeae (Google Mobile Ads internals, obfuscated; not
// on Maven Central): a collector of named timing values. Called members only.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public class zzeae {
    public final Map<String, Long> values = new LinkedHashMap<>();

    /** Records value under key. */
    public void zzf(String key, long value) {
        values.put(key, value);
    }
}
