/*
 * Lazy producer with two jobs chosen by kind. Kind 0 returns the saved-state-handles view model of
 * a ViewModelStoreOwner. Any other kind gets a Repository's file and claims its absolute path in
 * the shared activeFiles set, throwing IllegalStateException when the path is already claimed, so
 * one file backs one active store while its entry stays.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class LazyDataStoreFile extends LambdaBase implements ValueProducer {
    public final int kind;
    public final Object source;
    public LazyDataStoreFile(Object obj, int i) { super(0); this.kind = i; this.source = obj; }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UiUtils.getSavedStateHandlesVM((ViewModelStoreOwner) this.source);
            default:
                Repository repository = (Repository) this.source;
                File file = (File) repository.pathFactory.invoke();
                String path = file.getAbsolutePath();
                // Test and add share one lock, so two concurrent claims of one path cannot both
                // pass.
                synchronized (Repository.lock) {
                    Set activeFiles = Repository.activeFiles;

                    if (!activeFiles.contains(path)) {
                        path.getClass();
                        activeFiles.add(path);
                    } else {
                        throw new IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).".toString());
                    }
                }
                return file;
        }
    }
}
