/*
 * Holds a WorkDatabase and a ClassMap used as task executor, plus a logging tag; it only stores
 * them and defines no methods.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public static final String TAG = WorkLogger.createTag("WorkProgressUpdater");

    public final WorkDatabase workDatabase;
    public final ClassMap taskExecutor;

    public WorkProgressUpdater(
            WorkDatabase workDatabase,
            ClassMap taskExecutor) {
        this.workDatabase = workDatabase;
        // The ClassMap argument is stored as the task executor.
        this.taskExecutor = taskExecutor;
    }
}
