// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Process-wide holder of the shared task executors (DispatchExecutor mode 0 runs its work on
 * executors.executor, the four-thread background pool).
 */
public final class AppServices
{
    private static volatile AppServices instance;

    public final HandlerExecutor executors;

    private AppServices() {
        this.executors = new HandlerExecutor();
    }

    public static AppServices getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppServices.class) {
            if (instance == null) {
                instance = new AppServices();
            }
        }
        return instance;
    }
}
