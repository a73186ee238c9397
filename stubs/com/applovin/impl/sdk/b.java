// Stand-in for com.applovin.impl.sdk.b (an internal (obfuscated) class of the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl.sdk;

public class b {
    /** A posted SDK task; nothing runs here. */
    public static void a(b task) {
    }
}
