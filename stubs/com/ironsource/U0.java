// Stand-in for com.ironsource.U0, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// TaskRunnable posts its timestamped callbacks to it; with no SDK behind it nothing listens.
package com.ironsource;

public class U0 {
}
