// Stand-in for com.ironsource.ye, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Only its type is used (DispatchTask carries one); no ironSource code runs here.
package com.ironsource;

public class ye {
}
