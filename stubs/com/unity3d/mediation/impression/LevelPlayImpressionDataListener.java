// Stand-in for com.unity3d.mediation.impression.LevelPlayImpressionDataListener, the public impression listener of the ironSource/LevelPlay SDK, which is not available here.
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(LevelPlayImpressionData impressionData);
}
