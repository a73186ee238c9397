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
