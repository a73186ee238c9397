// Stand-in for com.ironsource.Jf, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here. Called members only (from unnamed.TaskRunnable2).
package com.ironsource;

public class Jf {
    public static void b(kg task, com.ironsource.environment.thread.a thread) {
    }
}
