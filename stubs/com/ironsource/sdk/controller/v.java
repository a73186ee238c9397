// Stand-in for com.ironsource.sdk.controller.v (and its nested s), internal (obfuscated) classes of the
// ironSource SDK, which is not available here. Called members only (from unnamed.ActionRunnable).
package com.ironsource.sdk.controller;

public class v {
    public static class s {
        /** A posted controller step; no ironSource controller runs here. */
        public static void c(s target, boolean flag, String message) {
        }
    }
}
