/*
 * Runnable that stops one work spec through the holder's processor, inside a database transaction.
 * Foreground stops go straight to the processor; other stops may first update the spec's stored
 * state.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

/**
 * Stops the given work through the processor.
 */
public final class StopWorkRunnable implements Runnable {

    /**
     * The tag names log lines from this runnable.
     */
    public static final String TAG = WorkLogger.createTag("StopWorkRunnable");

    public final ProcessorHolder mProcessor;
    public final String mWorkSpecId;
    public final boolean mStopInForeground;

    public StopWorkRunnable(ProcessorHolder processor, String workSpecId, boolean stopInForeground) {
        mProcessor = processor;
        mWorkSpecId = workSpecId;
        mStopInForeground = stopInForeground;
    }

    @Override
    public final void run() {
        WorkDatabase workDatabase = mProcessor.database;
        StateSetter processor = mProcessor.processor;
        EventStore workSpecDao = workDatabase.workSpecDao();
        // The transaction spans the state check, the state write and the stop call.
        workDatabase.beginTransaction();
        try {
            boolean isEnqueued;
            // Only the map lookup is taken under the processor's lock; the result is then used
            // outside it.
            synchronized (processor.lock) {
                isEnqueued = processor.enqueuedWorkMap.containsKey(mWorkSpecId);
            }
            boolean processorStopped;
            if (mStopInForeground) {
                processorStopped =
                        processor.stopForegroundWork(mWorkSpecId);
            } else {
                // For work that is not enqueued in the processor, a spec in stored state 2 is set
                // to state 1 before the stop.
                if (!isEnqueued && workSpecDao.getState(mWorkSpecId) == 2) {
                    workSpecDao.setState(1, mWorkSpecId);
                }
                processorStopped = processor.stopWork(mWorkSpecId);
            }
            WorkLogger.getInstance().verbose(TAG, "StopWorkRunnable for "
                    + mWorkSpecId + "; Processor.stopWork = " + processorStopped);
            // The transaction is marked successful only when no exception was thrown above; the
            // finally block still ends it either way.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
