/*
 * A single Runnable that chooses its action by a kind number fixed at construction, casting target
 * to the type that kind needs. Most kinds just call one hook on a third-party ad SDK object or a
 * platform object. Kinds 0, 5, 7, 16 and 19 carry their own logic: activity recreation, a one-shot
 * pending runnable, emoji font loading, app-wide pause and stop dispatch, and handing a task to an
 * executor.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.ironsource.Ge;
import com.ironsource.He;
import com.ironsource.R9;
import com.ironsource.W2$a;
import com.ironsource.mediationsdk.adquality.AdQualityBridge;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.InitListener;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class RunnableDispatcher implements Runnable {
    /**
     * Selects the switch branch; any value not listed, negative ones included, reaches the default
     * branch.
     */
    public final int kind;
    public final Object target;
    public RunnableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final void run() {
        int kind = this.kind;
        Object target = this.target;

        switch(kind) {
            case 0: {
                Activity activity = (Activity)target;
                // A finishing activity is left alone, since recreating it would bring it back.
                if (activity.isFinishing()) {
                    return;
                }

                Handler mainHandler = ActivityRecreateHelper.mainHandler;
                Method recreateMethod = ActivityRecreateHelper.relaunchMethod;
                int sdkInt = Build.VERSION.SDK_INT;

                // From API 28, the platform recreate is used directly with no reflection.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }

                go_recreate: {
                    // The reflective path needs the relaunch method on API 26 and 27 and at least
                    // one perform-stop method on any level. For example, API 27 with no relaunch
                    // method falls straight to a plain recreate, while API 24 with a perform-stop
                    // method takes this path but ends in activity.recreate().
                    if ((sdkInt != 26 && sdkInt != 27 || recreateMethod != null)
                            && (ActivityRecreateHelper.performStopMethod != null
                            || ActivityRecreateHelper.performStopCompatMethod != null)) {
                        try {
                            // If the token or main-thread field reads null, the plain recreate
                            // below runs instead.
                            Object resumeToken = ActivityRecreateHelper.tokenField.get(activity);
                            if (resumeToken == null) {
                                break go_recreate;
                            }

                            Object transactionToken = ActivityRecreateHelper.mainThreadField.get(activity);
                            if (transactionToken == null) {
                                break go_recreate;
                            }

                            Application appInstance = activity.getApplication();
                            RecreateLifecycleCallbacks lifecycleCallbackHelper = new RecreateLifecycleCallbacks(activity);
                            // The helper is registered before the recreate so it sees the new
                            // activity's lifecycle, and a task carrying the token is queued on the
                            // main handler.
                            appInstance.registerActivityLifecycleCallbacks(lifecycleCallbackHelper);

                            mainHandler.post(new RunnableTask(lifecycleCallbackHelper, false, resumeToken, 1));

                            boolean useRelaunch = sdkInt == 26 || sdkInt == 27;
                            try {
                                if (useRelaunch) {
                                    // On API 26 and 27, relaunch is invoked reflectively on the
                                    // main-thread object with the token; other levels use the
                                    // normal recreate.
                                    recreateMethod.invoke(transactionToken, resumeToken, null, null, 0, false, null, null, false, false);
                                } else {
                                    activity.recreate();
                                }
                            } finally {
                                // The second task, holding the application and the helper, is
                                // queued even if the recreate throws.
                                mainHandler.post(new RunnableTask(appInstance, false, lifecycleCallbackHelper, 2));
                            }
                            return;
                        } catch (Throwable cbThrowable) {
                            // falls back to a plain recreate below
                        }
                    }
                }

                activity.recreate();
                return;
            }
            case 1:
                AdQualityBridge.a((AdQualityBridge)target);
                return;
            case 2:
                AppLovinFullscreenActivity.d((AppLovinFullscreenActivity)target);
                return;
            case 3:
                AppLovinNativeAdImpl.e((AppLovinNativeAdImpl)target);
                return;
            case 4:
                ((ComponentActivity)target).invalidateOptionsMenu();
                return;
            case 5: {
                RunnableHolder holder = (RunnableHolder)target;
                // Runs the pending runnable once, then clears it; if run() throws, pending keeps
                // its value.
                Runnable tail = holder.pending;
                if (tail != null) {
                    tail.run();
                    holder.pending = null;
                }
                return;
            }
            case 6:
                LifecycleDialog.invokeDefaultBackPressed((LifecycleDialog)target);
                return;
            case 7: {
                EmojiFontLoader loader = (EmojiFontLoader)target;
                synchronized(loader.lock) {
                    // When the callback is already gone, no font is fetched.
                    if (loader.callback == null) {
                        return;
                    }
                }

                try {
                    FontFileInfo fontInfo = loader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                            // intentionally empty
                        }
                    }

                    // A non-zero result code throws, and the outer catch turns that into an
                    // onFailure call.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    // This trace section stays open until the outer finally, around the typeface
                    // and metadata steps.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                    HsdpShimHandler metadataRepository;
                    try {
                        FallbackProviderFactory provider = loader.provider;
                        Context context = loader.context;
                        provider.getClass();

                        FontFileInfo[] fontFiles = new FontFileInfo[]{fontInfo};
                        TypefaceCompatHolder compatImpl = TypefaceCompatHolder.impl;
                        Typeface typeface;
                        EmojiInputFilter.beginTrace("TypefaceCompat.createFromFontInfo");

                        try {
                            // Builds the typeface from the single fetched font file at index 0.
                            typeface = TypefaceCompatHolder.impl.createFromFontInfo(context, fontFiles, 0);
                        } finally {
                            Trace.endSection();
                        }

                        MappedByteBuffer byteBuffer = EmojiFontLoader.mapFile(loader.context, fontInfo.uri);
                        // Both the mapped font file and the typeface must exist before the
                        // metadata can be read.
                        if (byteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The repository pairs the typeface with the emoji metadata read from
                            // the mapped buffer.
                            metadataRepository = new HsdpShimHandler(typeface, MetadataListReader.read(byteBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // The callback is read again under the lock, since it may have been cleared
                    // while the font was loading.
                    synchronized(loader.lock) {
                        UiUtils listener = loader.callback;
                        if (listener != null) {
                            listener.onResult(metadataRepository);
                        }
                    }

                    // finish() runs on both the success and the failure path.
                    loader.finish();
                    return;
                } catch (Throwable throwable) {
                    synchronized(loader.lock) {
                        UiUtils listener2 = loader.callback;
                        if (listener2 != null) {
                            listener2.onFailure(throwable);
                        }
                    }

                    loader.finish();
                    return;
                }
            }
            case 8:
                Ge.n((Ge)target);
                return;
            case 9:
                He.h((com.ironsource.ye)target);
                return;
            case 10:
                He.i((IronSourceError)target);
                return;
            case 11:
                He.k((com.ironsource.af)target);
                return;
            case 12:
                LevelPlayNativeAd.c((LevelPlayNativeAd)target);
                return;
            case 13:
                MaxAdPlacer.c((MaxAdPlacer)target);
                return;
            case 14:
                MaxNativeAdView.c((MaxNativeAdView)target);
                return;
            case 15:
                MessagingServiceImpl.d((CommunicatorMessageImpl)target);
                return;
            case 16: {
                AppLifecycleOwner owner = (AppLifecycleOwner)target;
                androidx.lifecycle.a lifecycleRegistry = owner.registry;

                // With nothing resumed, the code marks a resume pending and dispatches ON_PAUSE.
                if (owner.resumedCount == 0) {
                    owner.resumePending = true;
                    lifecycleRegistry.e(LifecycleEvent.ON_PAUSE);
                }

                // ON_STOP also needs resumePending, set here or earlier. With both counts at 0,
                // the registry gets ON_PAUSE and then ON_STOP; with one resumed activity, nothing
                // started and no pending resume, it gets neither.
                if (owner.startedCount == 0 && owner.resumePending) {
                    lifecycleRegistry.e(LifecycleEvent.ON_STOP);
                    owner.stopPending = true;
                }

                return;
            }
            case 17:
                R9.d((InitListener)target);
                return;
            case 18:
                W2$a.b((View)target);
                return;
            case 19: {
                HsdpShimHandler owner = (HsdpShimHandler)target;
                EventStore2 dispatcher = (EventStore2)owner.slotD;
                // The owner's slotD executor runs a scheduling task for that owner, not the owner
                // itself.
                dispatcher.execute(new ContextScheduleTask(owner));
                return;
            }
            case 20:
                com.applovin.impl.sdk.b.a((com.applovin.impl.sdk.b)target);
                return;
            case 21:
                com.applovin.impl.sdk.network.b.d((com.applovin.impl.sdk.network.b)target);
                return;
            case 22:
                ((com.applovin.impl.a)target).b();
                return;
            case 23:
                ((com.applovin.impl.e1)target).notifyDataSetChanged();
                return;
            case 24:
                ((android.content.SharedPreferences.Editor)target).commit();
                return;
            case 25:
                com.applovin.impl.sdk.g.a((com.applovin.impl.sdk.g)target);
                return;
            case 26:
                com.ironsource.gc.Q((com.ironsource.gc)target);
                return;
            case 27:
                com.applovin.impl.mediation.h.k((com.applovin.impl.mediation.h)target);
                return;
            case 28:
                com.applovin.impl.h6.f((com.applovin.impl.h6)target);
                return;
            default:
                // Every kind not listed above lands here, so target must then be that SDK type or
                // the cast throws.
                com.ironsource.hg.f((com.ironsource.hg)target);
        }
    }
}
