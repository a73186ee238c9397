package unnamed;

/**
 * Context element that handles an exception a coroutine did not catch (CoroutineExceptionHandler).
 */
public interface ExceptionHandler {
    void handleException(ContextChain context, Throwable exception) throws Exception;
}
