/*
 * Declares the abstract delegate API (content view, window feature, title, lifecycle) alongside
 * static state shared by every delegate. That state covers cached locale lists, an
 * auto-store-locales flag read once from a service's manifest metadata, and a set of weak
 * references to active delegates. The flag is looked up once and then cached in sAutoStoreLocales.
 * The delegate set is only changed here while sActiveDelegatesLock is held.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class AppCompatDelegate {

    public abstract void setContentView(View v);
    public abstract void setContentViewFromRes(int resId);

    public abstract void setContentViewWithParams(View v, ViewGroup.LayoutParams lp);

    public abstract boolean requestWindowFeature(int windowFeature);
    public abstract void setTitle(CharSequence title);

    public abstract void onStart();
    public abstract void onStop();

    public abstract void onPostResume();


    /**
     * The executor lambda given to SerialExecutor starts a fresh Thread for every runnable handed
     * to it.
     */
    public static final SerialExecutor sDefaultLocalesProvider =
            new SerialExecutor(runnable -> new Thread(runnable).start());
    public static final int DEFAULT_NIGHT_MODE = -100;

    public static LocaleListWrapper sStoredLocales = null;

    public static LocaleListWrapper sRequestedLocales = null;

    /**
     * Boxed so that null can mean the metadata has not been looked up yet;
     * isAutoStoreLocalesEnabled fills it in.
     */
    public static Boolean sAutoStoreLocales = null;
    public static boolean sHasWarnedLocales = false;

    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (sAutoStoreLocales == null) {
            try {
                // MATCH_DISABLED_COMPONENTS lets the lookup find the service even when it is
                // declared disabled in the manifest.
                final int flags = PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS;
                BaseBundle metaData = context.getPackageManager().getServiceInfo(
                        new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService"), flags).metaData;
                if (metaData != null) {
                    sAutoStoreLocales = metaData.getBoolean("autoStoreLocales");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing service caches false, so later calls skip the package manager
                // entirely.
                Log.d("AppCompatDelegate", "Checking for metadata for AppLocalesMetadataHolderService : Service not found");
                sAutoStoreLocales = false;
            }
        }
        return sAutoStoreLocales;
    }

    public static final ArraySet sActiveDelegates = new ArraySet(0);

    public static final Object sActiveDelegatesLock = new Object();

    public static final Object sStartLock = new Object();

    /**
     * Removes the given delegate, and any cleared reference, from the active delegates.
     */
    public static void removeActivityDelegate(ContextHolder delegate) {
        synchronized (sActiveDelegatesLock) {
            final ArraySet sActiveDelegates = AppCompatDelegate.sActiveDelegates;
            sActiveDelegates.getClass();
            // Entries are removed through the iterator, so the set is never changed behind the
            // loop's back.
            ArrayIterator it = new ArrayIterator(sActiveDelegates);
            while (it.hasNext()) {
                // Each entry is a WeakReference whose get() returns null once its delegate has
                // been collected. Those dead entries are pruned in the same pass as the requested
                // delegate.
                final AppCompatDelegate activeDelegate = (AppCompatDelegate) ((WeakReference) it.next()).get();
                if (activeDelegate == delegate || activeDelegate == null) {
                    it.remove();
                }
            }
        }
    }

}
