// Stand-in for com.applovin.impl.o2, an internal (obfuscated) class of the AppLovin SDK, which is not
// available here. Called members only: c is a background step SdkTaskRunner runs for the SDK core;
// without the SDK there is no work behind it.
package com.applovin.impl;

public class o2 {
    public static void c(com.applovin.impl.sdk.l sdk) {
    }
}
