// Stand-in for com.applovin.impl.s8, an internal (obfuscated) class of the AppLovin SDK, which is not
// available here. Called members only: f and g are background steps SdkTaskRunner runs for the SDK
// core; without the SDK there is no work behind them.
package com.applovin.impl;

public class s8 {
    public static void f(com.applovin.impl.sdk.l sdk) {
    }

    public static void g(com.applovin.impl.sdk.l sdk) {
    }
}
