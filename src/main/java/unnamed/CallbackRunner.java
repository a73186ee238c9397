/*
 * Packs one of many two-argument calls into a single Runnable. The constructor stores an int kind
 * and two untyped arguments; run switches on kind, casts both arguments to the types that branch
 * needs, and makes one static call. A kind paired with the wrong argument types fails only when
 * run executes, with a ClassCastException from the cast. Any kind outside 0 to 28 goes to the
 * default branch.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.N9;
import com.ironsource.T8;
import com.ironsource.X8;
import com.ironsource.Y8;
import com.ironsource.Za;
import com.ironsource.Zb;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.Set;

import jp.ne.valrevex.util.andr_applet.SKMActivity;

public final class CallbackRunner implements Runnable {
    /**
     * Selects the branch in run; it is not range-checked, so any unknown value reaches the default
     * call.
     */
    public final int kind;
    /**
     * The argument order differs by branch: usually first is the object the helper works on and
     * second the value, but cases 8, 11, 19, 20 and 24 pass the value first and that object
     * second.
     */
    public final Object first;
    public final Object second;

    public CallbackRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                MaxFullscreenAdImpl.b.e((MaxFullscreenAdImpl.b) first, (com.applovin.impl.g3) second);
                return;
            case 1:
                MediationServiceImpl.b.a((MediationServiceImpl.b) first, (MaxAd) second);
                return;
            case 2:
                ((TypefaceResultApplier) first).applyTypeface((Typeface) second);
                return;
            case 3:
                SKMActivity sKMActivity = (SKMActivity) first;
                Activity activity = (Activity) second;
                // This is the only branch with its own logic. The stored interstitial ad is read
                // once, so the null check and show use the same reference. If it is set, it is
                // shown on the given Activity; otherwise the branch logs and calls
                // gameView.onFocusChanged(false).
                InterstitialAd interstitialAd = sKMActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    Log2.log("The interstitial ad wasn't ready yet.");
                    sKMActivity.gameView.onFocusChanged(false);
                }
                return;
            case 4:
                T8.b((T8) first, (LevelPlayImpressionDataListener) second);
                return;
            case 5:
                T8.d((T8) first, (Set) second);
                return;
            case 6:
                Y8.b((Y8) first, (LevelPlayImpressionData) second);
                return;
            case 7:
                Za.p((Za) first, (LevelPlayImpressionDataListener) second);
                return;
            case 8:
                Za.j((com.ironsource.l0) first, (Za) second);
                return;
            case 9:
                Za.q((Za) first, (LevelPlayAdInfo) second);
                return;
            case 10:
                Za.a.c((com.ironsource.q0) first, (String) second);
                return;
            case 11:
                Zb.L((Throwable) first, (Zb) second);
                return;
            case 12:
                com.applovin.impl.adview.a.a((com.applovin.impl.adview.a) first, (MotionEvent) second);
                return;
            case 13:
                com.applovin.impl.adview.a.s((com.applovin.impl.adview.a) first, (WebView) second);
                return;
            case 14:
                com.applovin.impl.adview.a.o((com.applovin.impl.adview.a) first, (AppLovinAd) second);
                return;
            case 15:
                com.ironsource.a3.b((com.ironsource.a3) first, (IronSourceError) second);
                return;
            case 16:
                com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) first, (AppLovinNativeAdImpl) second);
                return;
            case 17:
                com.applovin.impl.mediation.b.a((com.applovin.impl.mediation.b) first, (com.applovin.impl.g3) second);
                return;
            case 18:
                com.applovin.impl.mediation.c.a((com.applovin.impl.mediation.c) first, (com.applovin.impl.g3) second);
                return;
            case 19:
                com.ironsource.c3.b((IronSourceError) first, (com.ironsource.c3) second);
                return;
            case 20:
                com.ironsource.c3.c((BannerAdView) first, (com.ironsource.c3) second);
                return;
            case 21:
                com.ironsource.ce.b((com.ironsource.ce) first, (IronSourceError) second);
                return;
            case 22:
                com.ironsource.ee.b((com.ironsource.ee) first, (IronSourceError) second);
                return;
            case 23:
                com.ironsource.ee.c((com.ironsource.ee) first, (N9) second);
                return;
            case 24:
                com.ironsource.ge.c((RewardedAd) first, (com.ironsource.ge) second);
                return;
            case 25:
                com.ironsource.ge.b((com.ironsource.ge) first, (IronSourceError) second);
                return;
            case 26:
                // Here second is itself a Runnable, handed on to the helper.
                com.applovin.impl.mediation.h.f((com.applovin.impl.mediation.h) first, (Runnable) second);
                return;
            case 27:
                com.applovin.impl.h0.b((com.applovin.impl.h0) first, (SensorEventListener) second);
                return;
            case 28:
                com.ironsource.hg.b((com.ironsource.hg) first, (String) second);
                return;
            default:
                // Also receives every kind not listed, so a typo in kind lands here and fails on
                // the casts unless the arguments happen to match.
                com.ironsource.i0.b((com.ironsource.i0) first, (X8) second);
                return;
        }
    }
}
