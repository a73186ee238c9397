/*
 * Bundles a mode number with two captured objects so that one call can be run later by whatever
 * executes this Runnable. run() switches on mode, casts both objects to the types that case needs,
 * and passes them to a single static handler. Mode 0 instead runs a wrapped task and then advances
 * a SerialExecutor, and mode 25 finishes a scheduled job. Nothing is checked at construction, so a
 * mismatched mode and object pair fails only with a ClassCastException when run executes.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.ironsource.B2;
import com.ironsource.B9;
import com.ironsource.Be;
import com.ironsource.D9;
import com.ironsource.Da;
import com.ironsource.Ge;
import com.ironsource.Ge$b;
import com.ironsource.He;
import com.ironsource.Ig;
import com.ironsource.Jf;
import com.ironsource.Lf;
import com.ironsource.N9;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable that dispatches to one of several callbacks. The {@code mode} selector chooses the
 * callback; the two captured objects are its arguments.
 */
public final class TaskRunnable2 implements Runnable {

    /**
     * Modes 0 through 28 each have their own case; any other value falls to the default.
     */
    public final int mode;

    /**
     * First captured argument; despite the field name, its required type depends entirely on mode.
     */
    public final Object reference;

    /**
     * Second captured argument; its required type also depends on mode.
     */
    public final Object view;

    /** Selects the Runnable variant; receiver/value occupy the two slots. */
    public TaskRunnable2(int mode, Object receiver, Object value) {
        this.mode = mode;
        this.reference = receiver;
        this.view = value;
    }

    /** Variant that hands the callback and the latch to {@link IronSourceThreadManager}. */
    public TaskRunnable2(Runnable callback, CountDownLatch latch) {
        // The mode is fixed at 23, the case that expects a Runnable in the second slot and a latch
        // in the first.
        this.mode = 23;
        // The slots are filled in the opposite order from the parameters, matching the casts in
        // case 23.
        this.view = callback;
        this.reference = latch;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SerialExecutor outer = (SerialExecutor) this.reference;
                Runnable inner = (Runnable) this.view;
                // The finally block advances the executor even when the task throws, so one
                // failing task does not stall the tasks queued behind it.
                try {
                    inner.run();
                } finally {
                    outer.scheduleNext();
                }
                break;
            }
            case 5:
                B2.L((B2) this.reference, (Ig) this.view);
                break;
            case 6:
                // In cases 6, 10, 11, 12 and 16 the object of the handler's own class is in the
                // second slot, and the first slot holds the other argument.
                B2.P((Throwable) this.reference, (B2) this.view);
                break;
            case 7:
                B2.U((B2) this.reference, (Map) this.view);
                break;
            case 8:
                B9.b((B9) this.reference, (IronSourceError) this.view);
                break;
            case 9:
                B9.c((B9) this.reference, (N9) this.view);
                break;
            case 10:
                D9.c((IronSourceError) this.reference, (D9) this.view);
                break;
            case 11:
                D9.b((InterstitialAd) this.reference, (D9) this.view);
                break;
            case 12:
                Da.i((LevelPlayAdError) this.reference, (Da) this.view);
                break;
            case 13:
                Da.o((Da) this.reference, (LevelPlayBannerAdViewListener) this.view);
                break;
            case 14:
                Da.p((Da) this.reference, (LevelPlayImpressionDataListener) this.view);
                break;
            case 15:
                Ge.r((Ge) this.reference, (com.ironsource.ue) this.view);
                break;
            case 16:
                Ge.l((Be) this.reference, (Ge) this.view);
                break;
            case 17:
                Ge$b.b((ResultCallback) this.reference, (com.ironsource.ue) this.view);
                break;
            case 18:
                Ge$b.c((ResultCallback) this.reference, (com.ironsource.se) this.view);
                break;
            case 19:
                He.b((com.ironsource.af) this.reference, (com.ironsource.ye) this.view);
                break;
            case 20:
                He.j((com.ironsource.ye) this.reference, (IronSourceError) this.view);
                break;
            case 21:
                // Needs an ImageView first and a Bitmap second.
                ImageViewUtils.b((ImageView) this.reference, (Bitmap) this.view);
                break;
            case 22:
                InlineStoreActivity.b((Map) this.reference, (com.ironsource.y5) this.view);
                break;
            case 23:
                IronSourceThreadManager.p((Runnable) this.view, (CountDownLatch) this.reference);
                break;
            case 24:
                Jf.b((com.ironsource.kg) this.reference, (com.ironsource.environment.thread.a) this.view);
                break;
            case 25: {
                // The job service is cast to its concrete class and then used through the
                // JobService API.
                JobService service = (JobInfoSchedulerService) this.reference;
                JobParameters parameters = (JobParameters) this.view;
                int unused = JobInfoSchedulerService.a;
                // Passing false to jobFinished tells the platform that the job does not need to be
                // rescheduled.
                service.jobFinished(parameters, false);
                break;
            }
            case 26:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.reference, (IronSourceError) this.view);
                break;
            case 27:
                Lf.b((WeakReference) this.reference, (ResultCallback) this.view);
                break;
            case 28:
                // Here and in case 3 the second slot must hold a boxed Long; an int would fail the
                // cast.
                MaxFullscreenAdImpl.p((MaxFullscreenAdImpl) this.reference, (Long) this.view);
                break;
            case 1:
                // Cases 1 to 4 appear after case 28, but their position in the switch has no
                // effect on which case runs.
                AppLovinAdServiceImpl.e((AppLovinAdLoadListener) this.reference, (com.applovin.impl.sdk.ad.b) this.view);
                break;
            case 2:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.reference, (AppLovinAd) this.view);
                break;
            case 3:
                AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) this.reference, (Long) this.view);
                break;
            case 4:
                AppLovinFullscreenActivity.f((AppLovinFullscreenActivity) this.reference, (com.applovin.impl.r2) this.view);
                break;
            default:
                // Reached by any mode outside 0 to 28.
                MaxFullscreenAdImpl.b.d((MaxFullscreenAdImpl.b) this.reference, (MaxAd) this.view);
                break;
        }
    }
}
