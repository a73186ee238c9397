/*
 * Collects saved state for lifecycle state handles. performRestore merges the bundle consumed from
 * the registry into restoredState, once until getBundle runs next. getBundle returns restoredState
 * plus every handle's non-empty bundle, and it clears restored so a later performRestore merges
 * again. The handle store comes from a SynchronizedLazy and is created on first use.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class FragmentSavedStateRegistry implements BundleProvider {
    public final SavedStateRegistry2 registry;
    public final SynchronizedLazy savedStateProvider;
    public Bundle restoredState;
    public boolean restored;

    public FragmentSavedStateRegistry(
            SavedStateRegistry2 savedStateRegistry, ViewModelStoreOwner storeOwner
    ) {
        super();
        this.registry = savedStateRegistry;
        LazyDataStoreFile initializer = new LazyDataStoreFile(storeOwner, 0);
        // The store is built on the first getValue call, not in the constructor.
        this.savedStateProvider = new SynchronizedLazy(initializer);
    }

    @Override
    public final Bundle getBundle() {
        Bundle result = new Bundle();
        Bundle b = this.restoredState;
        if (b != null) {
            result.putAll(b);
        }

        OrderedStore store = (OrderedStore) this.savedStateProvider.getValue();
        for (Map.Entry entry : (Set<Map.Entry>) store.entries.entrySet()) {
            String key = (String) entry.getKey();
            Bundle savedState = ((SavedStateHandle) entry.getValue()).stateProvider.getBundle();
            // Empty bundles are skipped so they don't replace a restored entry under the same key,
            // which result.putAll already copied.
            if (!Animator2.areEqual(savedState, Bundle.EMPTY)) {
                result.putBundle(key, savedState);
            }
        }

        // Clearing the flag lets the next performRestore consume and merge again.
        this.restored = false;

        return result;
    }

    public final void performRestore() {
        if (!this.restored) {
            Bundle it = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle result = new Bundle();

            Bundle b = this.restoredState;
            if (b != null) {
                // Older restored state goes in first, so the registry's bundle wins on duplicate
                // keys.
                result.putAll(b);
            }

            if (it != null) {
                result.putAll(it);
            }

            this.restoredState = result;
            this.restored = true;

            // Calling getValue creates the handle store here if it does not exist yet.
            OrderedStore store = (OrderedStore) this.savedStateProvider.getValue();
        }
    }
}
