package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listener of the banner AdView made in SKMActivity.onCreate(): logs what happens to the banner.
 */
public final class AdListenerImpl extends AdListener {
    @Override
    public void onAdLoaded() {
        Log2.log("AdView: The ad was loaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log2.log("AdView.onAdFailedToLoad: " + loadAdError.getMessage());
    }

    @Override
    public void onAdOpened() {
        Log2.log("AdView: The ad was opened.");
    }

    @Override
    public void onAdClosed() {
        Log2.log("AdView: The ad was closed.");
    }
}
