// Stand-in for com.applovin.impl.sdk.l, the (obfuscated) core object of the AppLovin SDK, which is
// not available here. Called members only. i, j, k and l are the background steps SdkTaskRunner
// runs for it; without the SDK there is no work behind them.
package com.applovin.impl.sdk;

public class l {
    public static void i(l sdk) {
    }

    public static void j(l sdk) {
    }

    public static void k(l sdk) {
    }

    public static void l(l sdk) {
    }
}
