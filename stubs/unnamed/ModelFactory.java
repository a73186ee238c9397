// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Builds a view model of the given class for a view-model provider (ClassMap kind 3;
 * ViewModelProvider.Factory). A factory overrides one of the two: the one with creation extras
 * falls back to the plain one, which by default refuses.
 */
public interface ModelFactory {
    default ResourceBase create(Class modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    default ResourceBase create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }
}
