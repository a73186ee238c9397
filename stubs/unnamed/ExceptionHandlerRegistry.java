// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The platform-wide coroutine exception handlers UiUtils.handleCoroutineException tries before the
 * thread's uncaught-exception handler. On Android the only one is the pre-handler
 * (PreHandlerExceptionHandler), which the library lists as its service.
 */
public final class ExceptionHandlerRegistry {
    public static final List handlers = Collections.singletonList(new PreHandlerExceptionHandler());

    private ExceptionHandlerRegistry() {
    }
}
