/*
 * Packs a deferred callback into a Runnable. The kind field picks which of four dispatch calls run
 * makes. The target, arg and data fields are cast to the types that call needs, so each kind must
 * be paired with matching objects or run throws ClassCastException.
 */
package unnamed;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;

import java.util.Collection;

public final class AdCallbackRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object data;

    @Override
    public final void run() {
        // Kinds 0, 1 and 2 are matched exactly, and every other value falls to the reward-listener
        // branch.
        switch (kind) {
            case 0: {
                ((CallbackHolder) target).callback.onResult(arg, data);
                break;
            }
            case 1: {
                MaxAdPlacer.b((MaxAdPlacer) target, arg, (Collection) data);
                break;
            }
            case 2: {
                com.applovin.impl.x2.m(((AppLovinPostbackListener) target), (String) data, arg);
                break;
            }
            default: {
                com.applovin.impl.x2.M((AppLovinAdRewardListener) target, (AppLovinAd) data, arg);
                break;
            }
        }
    }

    /**
     * Takes the int argument before the data object, while the other constructor takes them the
     * other way round; both take kind last.
     */
    public AdCallbackRunnable2(Object object1, int value, Object object, int i) {
        super();
        kind = i;
        this.target = object1;
        this.arg = value;
        this.data = object;
    }

    public AdCallbackRunnable2(Object object, Object object1, int value, int i) {
        super();
        kind = (i);
        this.target = object;
        this.data = object1;
        this.arg = value;
    }
}
