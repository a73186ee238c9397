/*
 * A Future that can also register a listener Runnable with an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
