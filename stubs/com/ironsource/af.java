// Stand-in for com.ironsource.af (an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.ironsource;

public class af {
}
