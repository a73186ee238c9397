// Stand-in for com.unity3d.mediation.LevelPlayAdError (ironSource/LevelPlay SDK, not available here).
package com.unity3d.mediation;

/**
 * Keeps the ad unit id, error code and message from construction; getters return them unchanged.
 */
public class LevelPlayAdError {
    private final String adUnitId;
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(String adUnitId, int errorCode, String errorMessage) {
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
