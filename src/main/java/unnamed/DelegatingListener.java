package unnamed;

import android.os.Bundle;

/**
 * Callback that forwards its events to a delegate.
 */
public abstract class DelegatingListener implements OnboardingCallback {
    /**
     * Every callback casts this to OnboardingCallback. The no-argument constructor leaves it null,
     * so it must be set before any event arrives.
     */
    public Object delegate;

    /**
     * Constructor with a delegate OnboardingCallback.
     *
     * @param listener An OnboardingCallback to delegate to.
     */
    public DelegatingListener(OnboardingCallback listener) {
        delegate = listener;
    }

    public DelegatingListener() {}

    public abstract void configure(HsdpShimHandler handler);

    public abstract String getTag();

    @Override
    public void onDismissed(Bundle data) {
        ((OnboardingCallback)delegate).onDismissed(data);
    }

    @Override
    public void onError(Bundle data) {
        ((OnboardingCallback)delegate).onError(data);
    }

    @Override
    public void onShown(Bundle data) {
        ((OnboardingCallback)delegate).onShown(data);
    }
}
