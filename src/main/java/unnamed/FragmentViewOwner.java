/*
 * Acts as a combined owner that hands out a lifecycle object, a saved-state registry, a view model
 * store and default creation extras on behalf of one fragment. The lifecycle and saved-state
 * objects are built lazily and together by ensureRegistry, which every getter calls first. The
 * store is supplied from outside at construction and is returned unchanged. handleLifecycleEvent
 * skips that lazy step, so it relies on a getter or ensureRegistry having run earlier.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import java.util.Map;

public final class FragmentViewOwner
    implements ViewModelExtrasOwner, SavedStateOwner, ViewModelStoreOwner {

  public final Fragment fragment;
  public final ResourceCloser viewModelStore;

  public androidx.lifecycle.a lifecycleRegistry = null;
  public SavedStateController savedStateController = null;

  public FragmentViewOwner(Fragment fragment, ResourceCloser viewModelStore) {

    this.fragment = fragment;
    this.viewModelStore = viewModelStore;
  }

  public final void handleLifecycleEvent(LifecycleEvent event) {

    // The field is only filled by ensureRegistry, so this call needs ensureRegistry or one of the
    // getters to have run first; before that it is null.
    this.lifecycleRegistry.e(event);
  }

  public final void ensureRegistry() {

    // Both objects are created under this single null check, so they are either both null or both
    // set, and later calls do nothing.
    if (this.lifecycleRegistry == null) {
      this.lifecycleRegistry = new androidx.lifecycle.a(this);
      this.savedStateController = new SavedStateController(this);
      this.savedStateController.attach();
      UiUtils.enableSavedStateHandles2(this);
    }
  }

  @Override
  public final CreationExtras getDefaultViewModelCreationExtras() {

    Fragment fragment = this.fragment;
    Context applicationContext = fragment.requireContext().getApplicationContext();
    Application application = null;

    // Unwrap context wrappers until the Application is found
    while (applicationContext instanceof ContextWrapper) {
      if (applicationContext instanceof Application) {
        application = (Application) applicationContext;
        break;
      }

      applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
    }

    CreationExtras extras = new CreationExtras();
    Map map = extras.map;
    // If the base-context chain reaches a non-wrapper context before any Application, application
    // stays null and that entry is left out of the map.
    if (application != null) {
      map.put(FallbackProviderFactory.TYPE_5, application);
    }

    // The same object is stored under both keys because it implements both owner interfaces.
    map.put(UiUtils.savedStateRegistryOwnerKey, this);
    map.put(UiUtils.viewModelStoreOwnerKey, this);
    // Arguments are added only when the fragment has some, so the key is absent rather than mapped
    // to null.
    if (fragment.getArguments() != null) {
      map.put(UiUtils.defaultArgsKey, fragment.getArguments());
    }

    return extras;
  }

  @Override
  public final EventCallback getLifecycle() {

    ensureRegistry();
    return this.lifecycleRegistry;
  }

  @Override
  public final SavedStateRegistry2 getSavedStateRegistry() {

    ensureRegistry();
    return this.savedStateController.registry;
  }

  @Override
  public final ResourceCloser getViewModelStore() {

    ensureRegistry();
    return this.viewModelStore;
  }
}
