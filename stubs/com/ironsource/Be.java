// Stand-in for com.ironsource.Be, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here. Only its type is used (unnamed.TaskRunnable2).
package com.ironsource;

public class Be {
}
