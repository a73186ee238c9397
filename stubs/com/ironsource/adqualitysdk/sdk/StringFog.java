// Stand-in for com.ironsource.adqualitysdk.sdk.StringFog (ironSource Ad Quality SDK, not available here).
// The real class decodes the SDK's hidden strings. That decoding is not part of this build, so the
// stand-in refuses instead of returning something that would look like a decoded string.
package com.ironsource.adqualitysdk.sdk;

public final class StringFog {
    private StringFog() {}

    public static String decrypt(String data, String key) {
        throw new UnsupportedOperationException("StringFog (ironSource Ad Quality SDK) is not available in this build");
    }
}
