// Stand-in for com.applovin.impl.sdk.e, an internal (obfuscated) class of the AppLovin SDK, which is
// not available here. Called members only: b and c are the two steps SdkDispatchTask posts for it;
// with no SDK behind them there is no work to do.
package com.applovin.impl.sdk;

public class e {
    public static void b(e sdk) {
    }

    public static void c(e sdk) {
    }
}
