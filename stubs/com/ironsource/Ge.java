// Stand-in for com.ironsource.Ge, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Called members only. No ad is ever loaded here, so there is nothing for these entry points to deliver.
package com.ironsource;

public class Ge {
    public static void m(se payload, ye target) {
    }

    /** A posted SDK step; nothing runs here. */
    public static void n(Ge task) {
    }

    public static void r(Ge task, ue result) {
    }

    public static void l(Be request, Ge task) {
    }
}
