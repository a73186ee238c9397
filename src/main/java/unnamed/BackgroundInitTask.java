/*
 * A Runnable whose mode field picks one of several locale start-up jobs. Mode 0 copies stored
 * locale tags into the platform app-locale setting on API 33 or later, once, and then enables a
 * marker component. Mode 1 runs a mode-2 task on a new single-thread executor. Mode 2 applies the
 * stored locales through EmojiInputFilter. Modes 1 and 2 pass on the same context, so a mode-1
 * task leads to mode 2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundInitTask implements Runnable {
    /**
     * Selects the job: 0, 1 and 2 have their own cases, and any other value takes the default
     * case.
     */
    public final int mode;
    public final Context context;

    public BackgroundInitTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Context context = this.context;
        switch (i) {
            case 0:
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 is the platform's enabled state. The component is enabled at the end
                    // of this block, so later runs skip the whole sync.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListWrapper wrapper;
                        if (Build.VERSION.SDK_INT >= 33) {
                            Object localeManager = null;
                            // The set holds weak references. Delegates that were collected, or
                            // that have no context, are passed over.
                            WeakRefSet delegateSet = LocaleAwareDelegate.sActiveDelegates;
                            WeakRefSetIterator it = new WeakRefSetIterator(delegateSet);
                            // only the first delegate that still has a context is asked for its locale service
                            while (it.hasNext()) {
                                LocaleAwareDelegate delegate = (LocaleAwareDelegate) ((WeakReference) it.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((ContextHolder) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            // With no delegate left to ask, the wrapper stays empty, which makes
                            // the stored tags get applied below.
                            if (localeManager != null) {
                                LocaleList applicationLocales = PlatformApiHelper.getAppLocales(localeManager);
                                wrapper = new LocaleListWrapper(new LocaleListImpl(applicationLocales));
                            } else {
                                wrapper = LocaleListWrapper.EMPTY;
                            }
                        } else {
                            LocaleListWrapper localeListWrapper = LocaleAwareDelegate.sStoredLocales;
                            if (localeListWrapper == null) {
                                localeListWrapper = LocaleListWrapper.EMPTY;
                            }
                            wrapper = localeListWrapper;
                        }
                        // Stored tags are written only when the app has no locales of its own set,
                        // so a user's choice already held by the platform is kept.
                        if (wrapper.localeList.platformList.isEmpty()) {
                            String tags = EmojiInputFilter.readLocaleTags(context);
                            Object localeService = context.getSystemService("locale");
                            if (localeService != null) {
                                PlatformApiHelper.setAppLocales(localeService, LocaleList.forLanguageTags(tags));
                            }
                        }
                        // The second 1 is DONT_KILL_APP, so enabling the component does not stop
                        // the running process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // This flag is set on every path through mode 0, including below API 33 and when
                // the component was already enabled.
                LocaleAwareDelegate.sHasWarnedLocales = true;
                return;
            case 1:
                LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // With zero core threads, at most one thread and no keep-alive, the single worker
                // ends soon after the mode-2 task finishes.
                new ThreadPoolExecutor(0, 1, 0L, timeUnit, linkedBlockingQueue).execute(new BackgroundInitTask(context, 2));
                return;
            case 2:
                EmojiInputFilter.applyStoredLocales(context, new DispatchExecutor(1), EmojiInputFilter.defaultHandler, false);
                return;
            default:
                // Any other mode value passes the context to i1.c.
                com.applovin.impl.i1.c(context);
                return;
        }
    }
}
