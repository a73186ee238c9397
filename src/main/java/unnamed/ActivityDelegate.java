package unnamed;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Passes each interface call straight to the wrapped FragmentActivity.
 */
public final class ActivityDelegate extends ActivityHolder implements ItemListener, RequestCallbacks, Listener, StateListener, p01, ActivityProvider, ResultRegistryOwner, SavedStateOwner, FragmentListener, ResponseListener {
    public final FragmentActivity activity;

    @Override
    public final View getView(int id) {
        // Gives null when the activity has no view with this id.
        return activity.findViewById(id);
    }

    @Override
    public final boolean isReady() {
        Window window = activity.getWindow();
        // peekDecorView does not create the decor view, so this reports readiness without forcing
        // the window to build one.
        return window != null && window.peekDecorView() != null;
    }

    @Override
    public final androidx.activity.a a() {
        return activity.a();
    }

    @Override
    public final void d(ValueListener listener) {
        activity.d(listener);
    }

    @Override
    public final void b(ValueListener listener) {
        activity.b(listener);
    }

    @Override
    public final void c(ValueListener listener) {
        activity.c(listener);
    }

    @Override
    public final void i(ValueListener listener) {
        activity.i(listener);
    }

    @Override
    public final void j(ValueListener listener) {
        activity.j(listener);
    }

    @Override
    public final void f(ValueListener listener) {
        activity.f(listener);
    }

    @Override
    public final void l(ValueListener listener) {
        activity.l(listener);
    }

    @Override
    public final void m(ValueListener listener) {
        activity.m(listener);
    }

    /**
     * Ignores the fragment; nothing is stored or forwarded.
     */
    @Override
    public final void setFragment(Fragment fragment) {
    }

    @Override
    public final void g(MenuSource source) {
        activity.g(source);
    }

    @Override
    public final void k(MenuSource source) {
        activity.k(source);
    }

    @Override
    public final p40 getLifecycle() {
        return activity.u;
    }

    @Override
    public final SavedStateRegistry2 getSavedStateRegistry() {
        return activity.e.b;
    }

    @Override
    public final ViewModelStoreOwnerDelegate getViewModelStore() {
        return activity.getViewModelStore();
    }

    @Override
    public final androidx.activity.result.a e() {
        return activity.k;
    }

    /**
     * The same activity goes to the superclass and to the field used for forwarding.
     */
    public ActivityDelegate(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = fragmentActivity;
    }
}
