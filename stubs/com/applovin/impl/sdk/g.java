// Stand-in for com.applovin.impl.sdk.g (an internal (obfuscated) class of the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl.sdk;

public class g {
    /** A posted SDK step; nothing runs here. */
    public static void a(g task) {
    }
}
