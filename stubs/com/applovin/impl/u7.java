// Stand-in for com.applovin.impl.u7, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// Called members only: the static c() that DispatchRunnable5 runs. No AppLovin SDK runs here, so it does nothing.
package com.applovin.impl;

public class u7 {
    public static void c() {
    }
}
