// Stand-in for com.ironsource.q0, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
package com.ironsource;

public class q0 {
}
