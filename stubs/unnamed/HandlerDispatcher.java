// Stand-in for kotlinx.coroutines.android.HandlerContext (kotlinx-coroutines-android), written against this tree's
// Dispatcher2: a dispatcher that runs blocks by posting them to an Android Handler (the main looper's for
// Dispatchers.Main). With invokeImmediately it runs in place when already on the handler's thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;

public final class HandlerDispatcher extends Dispatcher2 {
    public final Handler handler;
    public final boolean invokeImmediately;

    public HandlerDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public final boolean isDispatchNeeded() {
        return !this.invokeImmediately || Looper.myLooper() != this.handler.getLooper();
    }

    @Override
    public final void dispatch(ContextChain context, Runnable block) {
        if (!this.handler.post(block)) {
            throw new CancellationException("The task was rejected, the handler underlying the dispatcher '" + this + "' was closed");
        }
    }

    @Override
    public final String toString() {
        return this.invokeImmediately ? this.handler + ".immediate" : this.handler.toString();
    }
}
