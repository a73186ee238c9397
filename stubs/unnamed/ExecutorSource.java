// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.concurrent.Executors;

/**
 * Provider of the transport runtime's background executor (ExecutionModule): one thread, and a
 * task that throws is logged instead of ending it (ExecutorWrapper mode 0).
 */
public final class ExecutorSource implements Renderable3 {
    public static final ExecutorSource DEFAULT = new ExecutorSource();

    private ExecutorSource() {
    }

    @Override
    public Object get() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 0);
    }
}
