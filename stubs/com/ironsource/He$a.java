// Stand-in for com.ironsource.He$a, an internal (obfuscated) helper of the ironSource/LevelPlay SDK, which is not available here.
// Called members only. No ad is ever loaded here, so there is nothing for this entry point to deliver.
package com.ironsource;

public class He$a {
    public static void c(se payload, ye target) {
    }
}
