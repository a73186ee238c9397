/*
 * Adapts ironSource banner loader and view callbacks to the Google Mobile Ads mediation banner
 * interfaces. A successful load needs bannerView already assigned from outside and a non-null
 * loadCallback; while bannerView is null, a loaded banner is dropped and onSuccess is never
 * called. On success the loaded view is added to bannerView, and the callback returned by
 * onSuccess is stored. Later clicks and impressions are reported through that callback, and they
 * are ignored until it is set.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.banner.BannerAdViewListener;

public final class IronSourceBannerAd implements MediationBannerAd, BannerAdLoaderListener, BannerAdViewListener {
    public FrameLayout bannerView;

    public final MediationAdLoadCallback loadCallback;

    public MediationBannerAdCallback bannerCallback;

    public IronSourceBannerAd(MediationAdLoadCallback callback) {
        loadCallback = callback;
    }

    @Override
    public View getView() { return this.bannerView; }

    @Override
    public void onBannerAdClicked(BannerAdView bannerAdView) {
        MediationAdCallback callback = this.bannerCallback;
        if (callback == null) {
            return;
        }
        callback.onAdOpened();
        // A click is reported as the ad opening first and then as a click, both through the same
        // stored callback.
        this.bannerCallback.reportAdClicked();
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        if (this.loadCallback == null) {
            return;
        }
        // The failure is converted to an AdError that carries ironSource's code and message under
        // the domain "com.ironsource.mediationsdk".
        this.loadCallback.onFailure(new AdError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage(), "com.ironsource.mediationsdk"));
    }

    @Override
    public void onBannerAdLoaded(BannerAdView bannerAdView) {
        if (this.bannerView != null && this.loadCallback != null) {
            // This object becomes the view's listener, so click and shown events for this banner
            // come back to the methods here.
            bannerAdView.setListener(this);
            this.bannerView.addView(bannerAdView);
            this.bannerCallback = (MediationBannerAdCallback) this.loadCallback.onSuccess(this);
        }
    }

    @Override
    public void onBannerAdShown(BannerAdView bannerAdView) {
        MediationAdCallback callback = this.bannerCallback;
        if (callback != null) {
            callback.reportAdImpression();
        }
    }
}
