// Stand-in for androidx.work.impl.WorkDatabase (AndroidX WorkManager's Room database; not on Maven
// Central). The game schedules no background work, so nothing is stored here. Called members
// only: the transaction calls, which keep a nesting depth and a success flag.
package androidx.work.impl;

public abstract class WorkDatabase {
    private int transactionDepth;
    private boolean transactionSuccessful;

    public void beginTransaction() {
        transactionDepth++;
        transactionSuccessful = false;
    }

    public void setTransactionSuccessful() {
        if (transactionDepth == 0) {
            throw new IllegalStateException("no transaction in progress");
        }
        transactionSuccessful = true;
    }

    public void endTransaction() {
        if (transactionDepth == 0) {
            throw new IllegalStateException("no transaction in progress");
        }
        transactionDepth--;
    }

    /** The work-spec table (obfuscated workSpecDao()). */
    public WorkSpecs n() {
        return new WorkSpecs();
    }

    private final ProgressTable progressTable = new ProgressTable(this);

    /** The work-progress table (obfuscated workProgressDao()). */
    public ProgressTable m() {
        return progressTable;
    }

    /** The work-progress table: the latest progress of each work spec, by id. */
    public static class ProgressTable {
        public final WorkDatabase database;
        private final java.util.HashMap<String, unnamed.ProgressEntry> rows = new java.util.HashMap<>();

        public ProgressTable(WorkDatabase database) {
            this.database = database;
        }

        /** Insert or replace. */
        public void insert(unnamed.ProgressEntry entry) {
            rows.put(entry.workSpecId, entry);
        }

        public unnamed.ProgressEntry get(String workSpecId) {
            return rows.get(workSpecId);
        }
    }

    /** The work-spec table: nothing is stored here, so no spec is found. */
    public static class WorkSpecs {
        /** The spec with this id (obfuscated getWorkSpec); null, as none is stored. */
        public unnamed.ConstraintState h(String id) {
            return null;
        }
    }
}
