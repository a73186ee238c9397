// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Context key of the coroutine exception handler (CoroutineExceptionHandler.Key): the handler
 * element sits under it, and Checks.handleCoroutineException looks it up there.
 */
public final class MiSingleton implements Key {
    public static final MiSingleton INSTANCE = new MiSingleton();

    private MiSingleton() {
    }
}
