/*
 * kind chooses the action. Kind 0 completes a ChildLink and ignores the throwable. Any other kind
 * treats the target as a FileStore: it records a non-null throwable as that store's final state
 * and removes its file path from the shared active-files collection. Both paths return
 * UnitValue.INSTANCE.
 */
package unnamed;

public final class OnCompletionHandler extends LambdaBase implements Transformer {
    public final int kind;
    public final Object target;

    public OnCompletionHandler(Object target, int i) {
        super(1);
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                ChildLink completionTarget = (ChildLink) this.target;
                completionTarget.complete();
                return UnitValue.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                FileStore fileStore = (FileStore) this.target;
                // A null throwable means normal completion, so the state is left as it is.
                if (th2 != null) {
                    fileStore.state.setValue(new FinalState(th2));
                }
                // Holds activeFilesLock so that this removal does not interleave with other code
                // that takes the same lock.
                synchronized (FileStore.activeFilesLock) {
                    FileStore.activeFiles.remove(fileStore.getFile().getAbsolutePath());
                }
                return UnitValue.INSTANCE;
        }
    }
}
