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

    public boolean inTransaction() {
        return transactionDepth > 0;
    }
}
