/*
 * Passes a view click to one of four static handlers chosen by mode, together with the stored
 * object cast to the type that handler takes.
 */
package unnamed;

import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class ClickForwarder implements View.OnClickListener {

    // Selects which handler receives the click.
    public final int mode;

    /**
     * Its runtime type must match the mode; a mismatch is only found when a click happens, and
     * then the cast throws ClassCastException.
     */
    public final Object nativeAd;

    public ClickForwarder(Object nativeAd, int mode) {
        this.mode = mode;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MaxNativeAdView.b((MaxNativeAd) this.nativeAd, view);
                break;
            case 1:
                com.applovin.impl.f1.f((com.applovin.impl.f1) this.nativeAd, view);
                break;
            case 2:
                com.applovin.impl.p1.a((com.applovin.impl.p1) this.nativeAd, view);
                break;
            // Every mode other than 0, 1 and 2 ends up here.
            default:
                com.applovin.impl.y1.b((com.applovin.impl.y1) this.nativeAd, view);
                break;
        }
    }
}
