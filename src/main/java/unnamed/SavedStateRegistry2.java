package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved-state registry of an owner (SavedStateOwner.getSavedStateRegistry): components register a
 * BundleProvider under a key; performSave collects their bundles, performRestore keeps the bundle
 * of a recreated owner, and each key's part is handed out once by consumeRestoredState.
 */
public final class SavedStateRegistry2 {
    /** Key under which the registry's own bundle sits in the owner's saved state. */
    public static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    public final Map<String, BundleProvider> providers = new LinkedHashMap<>();
    public Bundle restoredState;
    public boolean restored;

    /** Keeps the owner's saved bundle; may run only once. */
    public final void performRestore(Bundle savedState) {
        if (restored)
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        restoredState = savedState == null ? null : savedState.getBundle(SAVED_COMPONENTS_KEY);
        restored = true;
    }

    /** Writes the unconsumed restored parts and every provider's bundle into outBundle. */
    public final void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        if (restoredState != null)
            components.putAll(restoredState);
        for (Map.Entry<String, BundleProvider> e : providers.entrySet())
            components.putBundle(e.getKey(), e.getValue().getBundle());
        if (!components.isEmpty())
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components);
    }

    /**
     * Returns the part saved under key and forgets it, so a second call gives null. Only valid
     * after performRestore.
     */
    public final Bundle consumeRestoredState(String key) {
        if (!restored)
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        if (restoredState == null)
            return null;
        Bundle result = restoredState.getBundle(key);
        restoredState.remove(key);
        if (restoredState.isEmpty())
            restoredState = null;
        return result;
    }

    /** Registers provider under key; a key can hold only one provider. */
    public final void registerSavedStateProvider(String key, BundleProvider provider) {
        if (providers.containsKey(key))
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        providers.put(key, provider);
    }

    public final void registerProvider(String key, BundleProvider provider) {
        registerSavedStateProvider(key, provider);
    }

    /** The provider registered under key, or null. */
    public final BundleProvider getProvider(String key) {
        return providers.get(key);
    }

    /** The provider of the view-model saved-state handles (UiUtils), or null before it registers. */
    public final BundleProvider getProvider() {
        return providers.get("androidx.lifecycle.internal.SavedStateHandlesProvider");
    }

    /** The "androidx.savedstate.Restarter" provider listing classes to run after recreation. */
    public RestorerBundleProvider recreator;

    /**
     * Lists LegacySavedStateHandleController's OnRecreation to run when the owner is recreated
     * (runOnNextRecreation); the Restarter provider saves the list under "classes_to_restore".
     */
    public final void scheduleRecreator() {
        if (recreator == null)
            recreator = new RestorerBundleProvider(this);
        ((java.util.LinkedHashSet) recreator.source).add("androidx.lifecycle.LegacySavedStateHandleController$OnRecreation");
    }

    public final void unregisterSavedStateProvider(String key) {
        providers.remove(key);
    }
}
