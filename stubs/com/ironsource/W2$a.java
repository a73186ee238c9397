// Stand-in for com.ironsource.W2$a, an internal (obfuscated) helper of the ironSource/LevelPlay SDK, which is not available here.
// Its four calls hand a timestamp to a U0 listener; with no SDK (no ad is ever loaded) there is no event to deliver.
package com.ironsource;

public class W2$a {
    public static void e(U0 target, long timestamp) {
    }

    public static void f(U0 target, long timestamp) {
    }

    public static void g(U0 target, long timestamp) {
    }

    public static void h(U0 target, long timestamp) {
    }

    /** A posted view step of the SDK; no ad view exists here. */
    public static void b(android.view.View view) {
    }
}
