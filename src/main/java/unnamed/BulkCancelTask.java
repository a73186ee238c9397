package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;

/**
 * Cancels, inside one database transaction, every work id returned by one of two queries, chosen
 * by mode. Mode 0 also reschedules work through the manager's settings and schedulers once the
 * transaction has ended. Every other mode only cancels. manager supplies the database and the
 * scheduling inputs.
 */
public final class BulkCancelTask extends CancelableWorker {

    public final ProcessorHolder manager;
    public final int mode;

    public BulkCancelTask(ProcessorHolder w, int id) {
        super();
        this.mode = id;
        manager = w;
    }

    @Override
    public final void doWork() {

        switch (mode) {
            default:
                final WorkDatabase workDatabase = manager.database;
                // If cancelWork throws partway through, setTransactionSuccessful is skipped and
                // endTransaction in the finally block ends the transaction without marking it
                // successful, so none of the cancellations commit.
                workDatabase.beginTransaction();
                try {
                    final Iterator<String> iterator = workDatabase.n().f().iterator();
                    while (iterator.hasNext()) {
                        cancelWork(manager, iterator.next());
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }

                break;
            case 0: {
                final WorkDatabase workDatabase2 = manager.database;
                workDatabase2.beginTransaction();
                try {
                    final Iterator<String> iterator2 = workDatabase2.n().g().iterator();
                    while (iterator2.hasNext()) {
                        cancelWork(manager, iterator2.next());
                    }
                    workDatabase2.setTransactionSuccessful();
                } finally {
                    workDatabase2.endTransaction();
                }
                // Runs after endTransaction, outside the transaction, so scheduling sees the
                // committed cancellations.
                WorkScheduling.schedule(manager.settings, manager.database, manager.schedulers);
                break;
            }
        }
    }
}
