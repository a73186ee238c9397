// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Context element that handles an exception a coroutine did not catch (CoroutineExceptionHandler).
 */
public interface ExceptionHandler {
    void handleException(ContextChain context, Throwable exception) throws Exception;
}
