// Stand-in for com.ironsource.environment.thread.a, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here. Only its type is used (unnamed.TaskRunnable2).
package com.ironsource.environment.thread;

public class a {
}
