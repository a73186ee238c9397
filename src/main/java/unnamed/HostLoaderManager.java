/*
 * Ties a loader manager to its host. The constructor looks up a LoaderStateModel from a ClassMap
 * under a key built from the model's canonical class name. toString prints identity hashes of both
 * this object and the host.
 */
package unnamed;

public final class HostLoaderManager extends LoaderManagerBase {
    public final LoaderHost host;

    public HostLoaderManager(LoaderHost lifecycle_owner, ResourceCloser resource_closer) {
        this.host = lifecycle_owner;
        ClassMap class_map = new ClassMap(resource_closer, LoaderStateModel.FACTORY);
        String canonical_name = LoaderStateModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, which could not form a
        // stable key.
        if (canonical_name == null) {
            ExceptionThrower.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
            // If the helper ever returned normally, throw null would still end the constructor
            // with a NullPointerException.
            throw null;
        }
        // The key is the fixed prefix plus the canonical name, so every lookup for this model
        // class uses the same key.
        LoaderStateModel model = (LoaderStateModel) class_map.getByKey("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonical_name, LoaderStateModel.class);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        LoaderHost lifecycle_owner = host;
        String simple_name = lifecycle_owner.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the binary name is used with its package
        // removed: "a.b.Outer$1" becomes "Outer$1".
        if (simple_name.length() <= 0) {
            simple_name = lifecycle_owner.getClass().getName();
            int last_index_of = simple_name.lastIndexOf('.');
            if (last_index_of > 0) {
                simple_name = simple_name.substring(last_index_of + 1);
            }
        }
        sb.append(simple_name);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(lifecycle_owner)));
        // The output reads like LoaderManager{1a2b in Host{3c4d}}, where the two hex values are
        // the identity hashes of this object and of the host.
        sb.append("}}");
        return sb.toString();
    }
}
