/*
 * Passes the ads SDK's initialization results on to the mediation InitializationCompleteCallback.
 * Both success and SDK-ready report success, and a failure passes only the error message text.
 */
package unnamed;

import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.InitListener;

/** An {@link InitListener} implementation for IronSource. */
public final class IronSourceInitListener implements BannerProvider, InitListener {

    /** Initialization-provided callback. */
    public final InitializationCompleteCallback initCallback;

    public IronSourceInitListener(InitializationCompleteCallback callback) {
        initCallback = callback;
    }

    @Override
    public void onSdkReady() {
        initCallback.onInitializationSucceeded();
    }

    @Override
    public void onInitFailed(IronSourceError error) {
        initCallback.onInitializationFailed(error.getErrorMessage());
    }

    @Override
    public void onInitSuccess() {
        // Only this success path also calls set(true) on the adapter's static field b before
        // notifying the callback.
        IronSourceMediationAdapter.b.set(true);
        initCallback.onInitializationSucceeded();
    }

}
