/*
 * Runnable that calls one of two static n methods with the stored SDK object, ad and context,
 * picked by the type code given at construction.
 */
package unnamed;

import android.content.Context;
import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.sdk.n;

public final class AdActionRunnable implements Runnable {
  public final n sdk;
  public final Context context;
  public final b ad;
  public final int type;

  public AdActionRunnable(n sdk, b ad, Context context, int type) {
    this.type = type;
    this.sdk = sdk;
    this.ad = ad;
    this.context = context;
  }

  @Override
  public void run() {
    // Only type 0 calls n.a; every other value, negatives included, goes to n.c.
    switch (type) {
      case 0:
        n.a(sdk, ad, context);
        break;
      default:
        n.c(sdk, ad, context);
        break;
    }
  }
}
