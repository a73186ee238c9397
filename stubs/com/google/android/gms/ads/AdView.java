// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): a banner view that
// shows nothing and loads no ad; loadAd() reports failure to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Neither the size nor the unit id is checked here; the SDK throws IllegalStateException when
     * either is unset.
     */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        AdMainThread.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null && !destroyed) {
                    listener.onAdFailedToLoad(AdMainThread.noAd());
                }
            }
        });
    }

    /**
     * Empty here; the SDK pauses the banner's extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
