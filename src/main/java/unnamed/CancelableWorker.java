/*
 * Cancels work and runs work bodies into a shared future. cancelWork walks breadth-first from the
 * id through each dependent it reaches and moves every spec not in state 3 or 4 to state 6. Then,
 * under the processor lock, it marks the id cancelled and interrupts its wrapper, and last it
 * passes the id to every scheduler. run completes mFuture with SUCCESS or with a TaskFailure.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.List;

public abstract class CancelableWorker implements Runnable {
    public final Strings mFuture = new Strings();

    public static void cancelWork(ProcessorHolder workManagerImpl, String id) {
        WorkDatabase workDatabase = workManagerImpl.workDatabase;
        EventStore workSpecDao = workDatabase.workSpecDao();
        Strings dependencyDao = workDatabase.dependencyDao();
        LinkedList<String> ids = new LinkedList<>();
        ids.add(id);
        while (!ids.isEmpty()) {
            String workSpecId = ids.remove();
            int state = workSpecDao.getStateOf(workSpecId);
            if (state != 3 && state != 4) {
                workSpecDao.setStateOf(6, workSpecId);
            }
            ids.addAll(dependencyDao.getDependents(workSpecId));
        }

        StateSetter processor = workManagerImpl.processor;
        synchronized (processor.lock) {
            WorkLogger.getInstance().verbose(StateSetter.TAG,
                    "Processor cancelling " + id);
            processor.cancelledIds.add(id);
            WorkerRunner wrapper = (WorkerRunner) processor.foregroundWorkers.remove(id);
            boolean debug = (wrapper != null);
            // The foreground map is checked first and the enqueued map only when it had no entry,
            // so interrupt receives null when neither map holds the id.
            wrapper = (wrapper != null) ? wrapper : ((WorkerRunner) processor.enqueuedWorkers.remove(id));
            StateSetter.interrupt(id, wrapper);
            if (debug) {
                processor.onForegroundWorkerRemoved();
            }
        }
        for (Reporter scheduler : (List<Reporter>) workManagerImpl.schedulers) {
            scheduler.log(id);
        }
    }

    @Override
    public final void run() {
        Strings future = mFuture;
        try {
            doWork();
            future.complete(Strings.SUCCESS);
        } catch (Throwable throwable) {
            future.complete(new TaskFailure(throwable));
        }
    }
    public abstract void doWork();

}
