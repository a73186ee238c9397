// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A view-model factory that builds models by reflection (ViewModelProvider.NewInstanceFactory):
 * newInstance2 is its create(Class), and createWithExtras its create(Class, CreationExtras), which
 * by default ignores the extras.
 */
public interface InstanceFactory extends ModelFactory {
    ResourceBase newInstance2(Class modelClass);

    default ResourceBase createWithExtras(Class modelClass, CreationExtras extras) {
        return newInstance2(modelClass);
    }

    @Override
    default ResourceBase create(Class modelClass) {
        return newInstance2(modelClass);
    }

    @Override
    default ResourceBase create(Class modelClass, CreationExtras extras) {
        return createWithExtras(modelClass, extras);
    }
}
