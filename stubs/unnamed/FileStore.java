// Stand-in for androidx.datastore.core.SingleProcessDataStore (DataStore is not on Maven Central): the store
// of one file. Called members only: the downstream state flow (kotlinx MutableStateFlow, holding the store's
// state: UNINITIALIZED, then data, or a FinalState once the store's scope ended), the file, and the
// process-wide set of files that have an active store (activeFiles, guarded by activeFilesLock), which a
// store leaves when its actor completes (OnCompletionHandler kind 1).
package unnamed;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FileStore {
    /** The state before the file was first read (DataStore's UnInitialized). */
    public static final Object UNINITIALIZED = new Object() {
        @Override
        public String toString() {
            return "UnInitialized";
        }
    };

    /** Absolute paths of the files that a live store owns; two stores must not share a file. */
    public static final Set<String> activeFiles = new LinkedHashSet<>();
    public static final Object activeFilesLock = new Object();

    public final MutableStateFlow<Object> state = StateFlowKt.MutableStateFlow(UNINITIALIZED);
    private final File file;

    public FileStore(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
