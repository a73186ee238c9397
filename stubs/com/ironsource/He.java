// Stand-in for com.ironsource.He, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Called members only. No ad is ever loaded here, so there is nothing for these entry points to deliver.
package com.ironsource;

public class He {
    public static void f(se payload, ye target) {
    }
}
