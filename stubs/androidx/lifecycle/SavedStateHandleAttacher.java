// Stand-in for androidx.lifecycle.SavedStateHandleAttacher (AndroidX Lifecycle, not on Maven Central):
// on the owner's ON_CREATE it stops observing and restores the saved-state handles provider.
package androidx.lifecycle;

import unnamed.FragmentSavedStateRegistry;
import unnamed.LifecycleEvent;
import unnamed.LifecycleOwner;
import unnamed.StateChangeListener;

public final class SavedStateHandleAttacher implements StateChangeListener {
    public final FragmentSavedStateRegistry provider;

    public SavedStateHandleAttacher(FragmentSavedStateRegistry provider) {
        this.provider = provider;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event != LifecycleEvent.ON_CREATE) {
            throw new IllegalStateException("Next event must be ON_CREATE, it was " + event);
        }
        source.getLifecycle().onExit(this);
        provider.performRestore();
    }
}
