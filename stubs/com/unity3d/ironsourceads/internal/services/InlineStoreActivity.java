// Stand-in for com.unity3d.ironsourceads.internal.services.InlineStoreActivity (ironSource/LevelPlay SDK, not available here).
// Called members only (from unnamed.TaskRunnable2). No store page is opened here.
package com.unity3d.ironsourceads.internal.services;

public class InlineStoreActivity extends android.app.Activity {
    public static void b(java.util.Map params, com.ironsource.y5 listener) {
    }
}
