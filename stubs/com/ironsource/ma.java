// Stand-in for com.ironsource.ma, an internal (obfuscated) class of the ironSource/LevelPlay SDK,
// which is not available here. Only the type is used (as the target of ActionRunnable2).
package com.ironsource;

public class ma {
}
