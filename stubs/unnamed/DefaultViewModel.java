package unnamed;

/**
 * The view model FallbackProviderFactory builds for its default type (the fragment loader
 * manager's LoaderViewModel): a plain scoped resource with nothing of its own to clear.
 */
public final class DefaultViewModel extends ResourceBase {
}
