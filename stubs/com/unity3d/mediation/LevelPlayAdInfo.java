// Stand-in for com.unity3d.mediation.LevelPlayAdInfo, the public ad-info class of the ironSource/LevelPlay SDK, which is not available here.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
