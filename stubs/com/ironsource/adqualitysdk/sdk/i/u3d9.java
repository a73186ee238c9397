// Stand-in for com.ironsource.adqualitysdk.sdk.i.u3d9 (ironSource Ad Quality SDK internals, obfuscated;
// not available here). Called members only: a string-joining helper.
package com.ironsource.adqualitysdk.sdk.i;

public final class u3d9 {
    private u3d9() {}

    /** Appends prefix, middle and suffix to builder and returns its whole contents. */
    public static String ﾒ(String suffix, String middle, StringBuilder builder, String prefix) {
        return builder.append(prefix).append(middle).append(suffix).toString();
    }
}
