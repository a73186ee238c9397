// Stand-in for com.applovin.impl.sdk.network.b (an internal (obfuscated) class of the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl.sdk.network;

public class b {
    /** A posted network step; no requests are made here. */
    public static void d(b request) {
    }
}
