// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.Bundle;

/**
 * SavedStateRegistryController: owns the saved-state registry of one owner (LifecycleDialog,
 * FragmentViewOwner) and forwards the owner's restore/save calls to it.
 */
public final class SavedStateController {
    public final SavedStateOwner owner;
    public final SavedStateRegistry2 registry = new SavedStateRegistry2();
    public boolean attached;

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
    }

    /** Binds the registry to its owner; allowed only while the owner's lifecycle is still initializing. */
    public final void attach() {
        EventCallback lifecycle = owner.getLifecycle();
        if (lifecycle instanceof androidx.lifecycle.a
                && ((androidx.lifecycle.a) lifecycle).c != LifecycleState.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        attached = true;
    }

    /** Restores the registry from the owner's saved bundle (attaching first if needed). */
    public final void restore(Bundle savedState) {
        if (!attached) {
            attach();
        }
        EventCallback lifecycle = owner.getLifecycle();
        if (lifecycle instanceof androidx.lifecycle.a
                && ((androidx.lifecycle.a) lifecycle).c.compareTo(LifecycleState.STARTED) >= 0) {
            throw new IllegalStateException("performRestore cannot be called when owner is "
                    + ((androidx.lifecycle.a) lifecycle).c);
        }
        registry.performRestore(savedState);
    }

    /** Writes the registry's state into the owner's outgoing bundle. */
    public final void save(Bundle outBundle) {
        registry.performSave(outBundle);
    }
}
