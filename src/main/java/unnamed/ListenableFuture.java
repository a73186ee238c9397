package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future that also runs listeners once it completes (the app's copy of the listenable-future
 * interface; SafeFuture, SettableFuture and the ad-services helpers hand it out).
 */
public interface ListenableFuture extends Future {
    /** Runs listener on executor when the future completes, or right away if it already has. */
    void addListener(Runnable listener, Executor executor);
}
