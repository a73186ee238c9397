package unnamed;

import android.os.Bundle;

/**
 * Receives onboarding UI, deep link and affordance events. Bundle arguments carry extra details.
 */
public interface OnboardingCallback {

    /**
     * Called when the onboarding UI is shown.
     */
    void onShown(Bundle additionalInfo);

    /**
     * Called when the onboarding UI is dismissed.
     */
    void onDismissed(Bundle additionalInfo);

    /**
     * Called when the deep link flow starts.
     */
    void onDeepLinkStarted();

    /**
     * Called when an error occurs.
     */
    void onError(Bundle additionalInfo);

    /**
     * Called when an affordance starts being shown.
     */
    void onAffordanceStarted();

    /**
     * Called when an affordance is no longer shown.
     */
    void onAffordanceEnded();
}
