/*
 * Runnable that defers one listener callback. The constructor stores a type code, a target and a
 * data object. run casts both to the types that code expects and passes them to a static helper on
 * x2, x4 or z9.
 */
package unnamed;

import com.applovin.impl.p2;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.x2;
import com.applovin.impl.x4;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.z9;

public final class AdCallbackRunnable implements Runnable {
  public final Object targetObject;
  public final Object dataObject;
  public final int type;

  /**
   * The target and data must match the types the code expects; a mismatch only shows when run
   * performs its casts, as a ClassCastException.
   */
  public AdCallbackRunnable(int that, Object target, Object data) {
    type = that;
    targetObject = target;
    dataObject = data;
  }

  @Override
  public void run() {
    // Codes 0 to 6 each pick one helper; case 6 and the default pass the target as an instance of
    // the class whose static method they call.
    switch (type) {
      case 0:
        Object receive = targetObject;
        Object paying = dataObject;
        x2.c((AppLovinAdClickListener) receive, (AppLovinAd) paying);
        break;
      case 1:
        Object flush = targetObject;
        Object input = dataObject;
        x2.e((AppLovinNativeAdLoadListener) flush, (AppLovinError) input);
        break;
      case 2:
        Object contact = targetObject;
        Object office = dataObject;
        x2.B((AppLovinPostbackListener) contact, (String) office);
        break;
      case 3:
        Object register = targetObject;
        Object boost = dataObject;
        x2.o((AppLovinNativeAdEventListener) register, (AppLovinNativeAd) boost);
        break;
      case 4:
        Object meet = targetObject;
        Object since = dataObject;
        x2.n((p2) meet, (String) since);
        break;
      case 5:
        Object graphic = targetObject;
        Object kind = dataObject;
        x2.A((AppLovinAdVideoPlaybackListener) graphic, (AppLovinAd) kind);
        break;
      case 6:
        Object receive0 = targetObject;
        Object boost0 = dataObject;
        x4.d((x4) receive0, (x4.b) boost0);
        break;
      // Any code outside 0 to 6 lands here, so an unexpected code casts the target to z9 instead
      // of failing earlier.
      default:
        Object monitor = targetObject;
        Object word = dataObject;
        z9.h((z9) monitor, (IronSourceError) word);
        break;
    }
  }
}
