// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A single-process DataStore (androidx SingleProcessDataStore) as far as its callers use it: the factory of the
 * file it keeps its data in, and the process-wide set of files that have an active DataStore (guarded by lock),
 * which LazyDataStoreFile fills when the file is first resolved.
 */
public class Repository {
    public static final Object lock = new Object();
    public static final Set activeFiles = new LinkedHashSet();

    /** Produces the DataStore's file; run once, lazily. */
    public final ValueProducer pathFactory;

    public Repository(ValueProducer pathFactory) {
        this.pathFactory = pathFactory;
    }
}
