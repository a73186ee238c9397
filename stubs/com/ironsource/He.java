// Stand-in for com.ironsource.He, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Called members only. No ad is ever loaded here, so there is nothing for these entry points to deliver.
package com.ironsource;

public class He {
    public static void f(se payload, ye target) {
    }

    /** Reports a loaded ad to the listener; no ad loads here. */
    public static void h(ye target) {
    }

    /** Reports a load failure to the listener; nothing was requested here. */
    public static void i(com.ironsource.mediationsdk.logger.IronSourceError error) {
    }

    /** Reports an ad event to the listener; no ad is shown here. */
    public static void k(af target) {
    }

    public static void b(af target, ye listener) {
    }

    /** Reports a show failure to the listener; nothing is shown here. */
    public static void j(ye target, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }
}
