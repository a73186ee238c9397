/*
 * Mediation interstitial adapter that shows an IronSource demand-only interstitial for one
 * instance id. The id comes from the server parameter instanceId and defaults to "0". A static map
 * from id to weak reference lets other code find the live adapter for an id without keeping it
 * alive.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.ironsource.mediationsdk.IronSource;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class IronSourceInterstitialAd implements MediationInterstitialAd {
    /**
     * Keyed by instance id; the weak values let adapters be garbage collected while they are still
     * registered.
     */
    public static final ConcurrentHashMap<String, WeakReference<IronSourceInterstitialAd>> instances = new ConcurrentHashMap<>();
    public static final InstanceLock lock = new InstanceLock();
    public MediationInterstitialAdCallback interstitialAdCallback;
    public final String instanceId;
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> adLoadCallback;

    public IronSourceInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        this.instanceId = mediationInterstitialAdConfiguration.getServerParameters().getString("instanceId", "0");
        this.adLoadCallback = mediationAdLoadCallback;
    }

    public static IronSourceInterstitialAd getInstance(String str) {
        // Returns null when the id has no entry or its adapter has already been collected.
        return instances.containsKey(str) ? instances.get(str).get() : null;
    }

    @Override
    public final void showAd(Context context) {
        IronSource.showISDemandOnlyInterstitial(this.instanceId);
    }
}
