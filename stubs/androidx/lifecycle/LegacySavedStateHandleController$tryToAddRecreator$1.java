// Stand-in for androidx.lifecycle.LegacySavedStateHandleController$tryToAddRecreator$1 (AndroidX
// Lifecycle, not on Maven Central): waits for ON_START, then stops observing and schedules the
// registry's recreator.
package androidx.lifecycle;

import unnamed.EventCallback;
import unnamed.LifecycleEvent;
import unnamed.LifecycleOwner;
import unnamed.SavedStateRegistry2;
import unnamed.StateChangeListener;

public final class LegacySavedStateHandleController$tryToAddRecreator$1 implements StateChangeListener {
    public final EventCallback lifecycle;
    public final SavedStateRegistry2 registry;

    public LegacySavedStateHandleController$tryToAddRecreator$1(EventCallback lifecycle, SavedStateRegistry2 registry) {
        this.lifecycle = lifecycle;
        this.registry = registry;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            lifecycle.onExit(this);
            registry.scheduleRecreator();
        }
    }
}
