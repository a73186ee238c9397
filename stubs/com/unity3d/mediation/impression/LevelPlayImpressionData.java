// Stand-in for com.unity3d.mediation.impression.LevelPlayImpressionData, the public impression-data class of the ironSource/LevelPlay SDK, which is not available here.
package com.unity3d.mediation.impression;

public class LevelPlayImpressionData {
}
