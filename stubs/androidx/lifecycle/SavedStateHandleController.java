// Stand-in for androidx.lifecycle.SavedStateHandleController (AndroidX Lifecycle, not on Maven Central).
// Called members only: the attached flag c and b(lifecycle, registry) (attachToLifecycle), which
// registers the handle's saved-state provider under the controller's key.
package androidx.lifecycle;

import unnamed.EventCallback;
import unnamed.LifecycleEvent;
import unnamed.LifecycleOwner;
import unnamed.SavedStateHandle;
import unnamed.SavedStateRegistry2;
import unnamed.StateChangeListener;

public final class SavedStateHandleController implements StateChangeListener {
    public final String key;
    public final SavedStateHandle handle;
    /** isAttached */
    public boolean c;

    public SavedStateHandleController(String key, SavedStateHandle handle) {
        this.key = key;
        this.handle = handle;
    }

    /** attachToLifecycle: may be done once. */
    public final void b(EventCallback lifecycle, SavedStateRegistry2 registry) {
        if (c) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        c = true;
        lifecycle.onEnter(this);
        registry.registerSavedStateProvider(key, handle.stateProvider);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            c = false;
            source.getLifecycle().onExit(this);
        }
    }
}
