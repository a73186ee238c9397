// Stand-in for com.unity3d.ironsourceads.InitListener (the ironSource/LevelPlay SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.unity3d.ironsourceads;

public interface InitListener {
}
