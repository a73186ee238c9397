/*
 * Serves three unrelated roles through the same five Object fields, each role set up by one
 * constructor. The five-provider constructor pairs with get, which resolves every provider and
 * bundles the results into an ExecutorBundle. The AppLovin constructor pairs with onSdkReady,
 * which builds a banner view for a BannerAdapter and requests an ad. The two-string constructor
 * pairs with showConfirmDialog. Each method casts the fields to what its constructor stored, so it
 * only works on an instance built that way.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.mediation.AppLovinUtils;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdSize;

import java.util.concurrent.Executor;

public final class BannerLoader implements BannerProvider, Renderable3 {
  public final Object contextProvider;
  public final Object extrasProvider;
  public Object listener;
  public Object size;
  public Object secondary;

  public BannerLoader(ValueProvider p1, ValueProvider p2, ClassMap p3, ValueProvider p4, ValueProvider p5) {
    this.contextProvider = p1;
    this.extrasProvider = p2;
    this.size = p3;
    this.secondary = p4;
    this.listener = p5;
  }

  /**
   * Leaves size and secondary null so that showConfirmDialog fills in its default labels.
   */
  public BannerLoader(String lang, String country) {
    this.contextProvider = lang;
    this.extrasProvider = country;
  }

  public BannerLoader(BannerAdapter host, Context context, Bundle serverParameters, AppLovinAdSize size, AdSize adSize) {
    this.listener = host;
    this.contextProvider = context;
    this.extrasProvider = serverParameters;
    this.size = size;
    this.secondary = adSize;
  }

  /**
   * Stores the SDK instance and the zone id read from the server parameters on the adapter. It
   * then wraps a FrameLayout, sized in pixels from the AdSize, into a BannerViewHolder and
   * registers the adapter for display, click and view events before loading.
   */
  @Override
  public void onSdkReady() {
    BannerAdapter bannerAd = (BannerAdapter) this.listener;
    AppLovinHelper sdkUtil = bannerAd.helper;
    Context context = (Context) this.contextProvider;
    sdkUtil.getClass();
    bannerAd.sdk = AppLovinSdk.getInstance(context);
    bannerAd.zoneId = AppLovinUtils.retrieveZoneId((Bundle) this.extrasProvider);
    AppLovinAdSize adSize = (AppLovinAdSize) this.size;
    Log.d("q6", "Requesting banner of size " + adSize + " for zone: " + bannerAd.zoneId);
    BannerState state = bannerAd.state;
    AppLovinSdk sdk = bannerAd.sdk;
    AdSize adFormat = (AdSize) this.secondary;
    state.getClass();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adFormat.getWidthInPixels(context), adFormat.getHeightInPixels(context));
    FrameLayout layout = new FrameLayout(context);
    layout.setLayoutParams(params);
    bannerAd.container = new BannerViewHolder(sdk, adSize, layout, context);
    bannerAd.container.adView.setAdDisplayListener(bannerAd);
    bannerAd.container.adView.setAdClickListener(bannerAd);
    bannerAd.container.adView.setAdViewEventListener(bannerAd);
    // A non-empty zone id loads the next ad for that zone; otherwise the request goes by the
    // AppLovin ad size alone.
    boolean empty = TextUtils.isEmpty(bannerAd.zoneId);
    AppLovinSdk loaderSdk = bannerAd.sdk;
    if (!empty) {
      loaderSdk.getAdService().loadNextAdForZoneId(bannerAd.zoneId, bannerAd);
      return;
    }
    loaderSdk.getAdService().loadNextAd(adSize, bannerAd);
  }

  @Override
  public Object get() {
    Executor executor = (Executor) ((ValueProvider) this.contextProvider).get();
    BackendRegistry registry = (BackendRegistry) ((ValueProvider) this.extrasProvider).get();
    ClassMap classMap = (ClassMap) ((ClassMap) this.size).get();
    EventStore2 firstStore = (EventStore2) ((ValueProvider) this.secondary).get();
    EventStore2 secondStore = (EventStore2) ((ValueProvider) this.listener).get();
    return new ExecutorBundle(executor, registry, classMap, firstStore, secondStore);
  }

  /**
   * Missing button labels default to the "ok" and "cancel" strings before the dialog work is
   * posted to the UI thread.
   */
  public void showConfirmDialog() {
    if ((String) this.size == null) { // default: ok
      this.size = Game.strings.get("ok");
    }

    if ((String) this.secondary == null) { // default: cancel
      this.secondary = Game.strings.get("cancel");
    }

    Game.view.getActivity().runOnUiThread(new ErrorReportRunnable(this, 11));
  }
}
