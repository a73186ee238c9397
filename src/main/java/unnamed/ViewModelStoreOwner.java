/*
 * Declares one accessor that returns the owner's store, typed as ResourceCloser.
 */
package unnamed;

public interface ViewModelStoreOwner {
    ResourceCloser getViewModelStore();
}
