/*
 * Adapts a FragmentActivity to many host interfaces by forwarding each call straight to the
 * wrapped activity. The calls cover view lookup, the back-press dispatcher, and paired add and
 * remove registration of configuration, trim-memory, multi-window and picture-in-picture listeners
 * and menu providers. They also give access to lifecycle, saved-state, view-model-store and
 * result-launcher objects. The same activity goes to the superclass and into a final field, and
 * the class keeps no other state, so a listener added through one method must be removed through
 * its partner method.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class ActivityDelegate extends ActivityHolder implements ItemListener, RequestCallbacks, Listener, StateListener, ViewModelStoreOwner, ActivityProvider, ResultLauncherProvider, SavedStateOwner, FragmentListener {
    /**
     * Set once in the constructor; every forwarded call goes to this instance.
     */
    public final FragmentActivity activity;

    @Override
    public final View getView(int id) {
        return activity.findViewById(id);
    }

    @Override
    public final boolean isReady() {
        // peekDecorView returns the decor view only if it already exists and never creates it, so
        // this reports readiness without forcing the window content to be built.
        Window window = activity.getWindow();
        return window != null && window.peekDecorView() != null;
    }

    @Override
    public final androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return activity.getOnBackPressedDispatcher();
    }

    @Override
    public final void onItemAdded(Consumer listener) {
        activity.addOnConfigurationChangedListener(listener);
    }

    @Override
    public final void onItemRemoved(Consumer listener) {
        activity.removeOnConfigurationChangedListener(listener);
    }

    @Override
    public final void register(Consumer listener) {
        activity.addOnTrimMemoryListener(listener);
    }

    @Override
    public final void unregister(Consumer listener) {
        activity.removeOnTrimMemoryListener(listener);
    }

    @Override
    public final void onSelected(Consumer listener) {
        activity.addOnMultiWindowModeChangedListener(listener);
    }

    @Override
    public final void onRemoved(Consumer listener) {
        activity.removeOnMultiWindowModeChangedListener(listener);
    }

    /**
     * Not an interface override: l adds and m removes picture-in-picture mode listeners, and
     * callers must pair them.
     */
    public final void l(Consumer listener) {
        activity.addOnPictureInPictureModeChangedListener(listener);
    }

    public final void m(Consumer listener) {
        activity.removeOnPictureInPictureModeChangedListener(listener);
    }

    /**
     * Empty: a fragment passed here has no effect.
     */
    @Override
    public final void setFragment(Fragment fragment) {
    }

    @Override
    public final void onEnter(StateOwner source) {
        activity.addMenuProvider(source);
    }

    @Override
    public final void onExit(StateOwner source) {
        activity.removeMenuProvider(source);
    }

    @Override
    public final EventCallback getLifecycle() {
        return activity.u;
    }

    @Override
    public final SavedStateRegistry2 getSavedStateRegistry() {
        return activity.e.b;
    }

    @Override
    public final ResourceCloser getViewModelStore() {
        return activity.getViewModelStore();
    }

    @Override
    public final androidx.activity.result.a getResultLauncher() {
        return activity.k;
    }

    public ActivityDelegate(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = fragmentActivity;
    }
}
