// Stand-in for com.applovin.impl.i0, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// Called members only (from unnamed.ActionRunnable). No ad is shown here, so its posted step has nothing to do.
package com.applovin.impl;

public class i0 {
    public static void a(i0 target, boolean flag, Runnable next) {
    }
}
