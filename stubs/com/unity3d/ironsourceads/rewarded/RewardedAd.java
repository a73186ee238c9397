// Stand-in for com.unity3d.ironsourceads.rewarded.RewardedAd, the public rewarded-ad class (never loaded here) of the ironSource/LevelPlay SDK, which is not available here.
package com.unity3d.ironsourceads.rewarded;

public class RewardedAd {
}
