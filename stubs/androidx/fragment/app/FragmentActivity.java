// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment, not on Maven Central). The app's
// own activities extend android.app.Activity (SKMActivity and its dialogs), so nothing here is ever a
// FragmentActivity; the fragment host classes (ActivityHolder and its subclasses) only keep a reference
// to one. Called members only: those its host callbacks (unnamed.ActivityDelegate) forward to, with the R8 names
// the app code reads (u lifecycle registry, e saved-state controller, k result registry).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /** The lifecycle registry (LifecycleRegistry). */
    public final androidx.lifecycle.a u = new androidx.lifecycle.a(null);
    /** The saved-state controller; its b is the registry. */
    public final SavedStateController e = new SavedStateController();
    /** The activity-result registry; none is made, as the game launches nothing for a result through it. */
    public androidx.activity.result.a k;
    /** The fragment controller (mFragments). */
    public final FragmentController t = new FragmentController(new n());
    private final unnamed.ResourceCloser viewModelStore = new unnamed.ResourceCloser();
    private final androidx.activity.OnBackPressedDispatcher backDispatcher =
            new androidx.activity.OnBackPressedDispatcher(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity.super.onBackPressed();
                }
            });
    public final java.util.concurrent.CopyOnWriteArrayList<unnamed.Consumer> configurationListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.concurrent.CopyOnWriteArrayList<unnamed.Consumer> trimMemoryListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.concurrent.CopyOnWriteArrayList<unnamed.Consumer> multiWindowListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.concurrent.CopyOnWriteArrayList<unnamed.Consumer> pictureInPictureListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.concurrent.CopyOnWriteArrayList<unnamed.StateOwner> menuProviders = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** SavedStateRegistryController: holds the registry (b). */
    public static final class SavedStateController {
        public final unnamed.SavedStateRegistry2 b = new unnamed.SavedStateRegistry2();
    }

    public androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    public unnamed.ResourceCloser getViewModelStore() {
        return viewModelStore;
    }

    public void addOnConfigurationChangedListener(unnamed.Consumer listener) { configurationListeners.add(listener); }
    public void removeOnConfigurationChangedListener(unnamed.Consumer listener) { configurationListeners.remove(listener); }
    public void addOnTrimMemoryListener(unnamed.Consumer listener) { trimMemoryListeners.add(listener); }
    public void removeOnTrimMemoryListener(unnamed.Consumer listener) { trimMemoryListeners.remove(listener); }
    public void addOnMultiWindowModeChangedListener(unnamed.Consumer listener) { multiWindowListeners.add(listener); }
    public void removeOnMultiWindowModeChangedListener(unnamed.Consumer listener) { multiWindowListeners.remove(listener); }
    public void addOnPictureInPictureModeChangedListener(unnamed.Consumer listener) { pictureInPictureListeners.add(listener); }
    public void removeOnPictureInPictureModeChangedListener(unnamed.Consumer listener) { pictureInPictureListeners.remove(listener); }
    public void addMenuProvider(unnamed.StateOwner provider) { menuProviders.add(provider); }
    public void removeMenuProvider(unnamed.StateOwner provider) { menuProviders.remove(provider); }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (unnamed.Consumer listener : configurationListeners) listener.accept(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (unnamed.Consumer listener : trimMemoryListeners) listener.accept(level);
    }
}
