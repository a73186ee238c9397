// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The view model FallbackProviderFactory builds for its default type (the fragment loader
 * manager's LoaderViewModel): a plain scoped resource with nothing of its own to clear.
 */
public final class DefaultViewModel extends ResourceBase {
}
