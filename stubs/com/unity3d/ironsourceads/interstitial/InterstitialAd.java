// Stand-in for com.unity3d.ironsourceads.interstitial.InterstitialAd (ironSource/LevelPlay SDK, not available here).
// Only its type is used (unnamed.TaskRunnable2); no interstitial ever loads here.
package com.unity3d.ironsourceads.interstitial;

public class InterstitialAd {
}
