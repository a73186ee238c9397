package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * mode 0 hands tasks, wrapped in SafeLoggingRunnable, to an Executor; any other mode posts them to a
 * ClassMap's Handler.
 */
public final class ExecutorWrapper implements Executor {
    public final int mode;
    public final Object target;

    public ExecutorWrapper(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Executor) obj).execute(new SafeLoggingRunnable(runnable));
                return;
            // Handler.post returns false when its looper is quitting; that result is ignored here.
            default:
                ((Handler) ((ClassMap) obj).handler).post(runnable);
                return;
        }
    }
}
