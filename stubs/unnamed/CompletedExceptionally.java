// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * The state of a coroutine or dispatched task that ended with an exception (kotlinx CompletedExceptionally):
 * the cause, and whether some handler has already taken care of it.
 */
public class CompletedExceptionally {
    /** The updater looks the field up by this exact name. */
    public static final AtomicIntegerFieldUpdater handledFlag =
            AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");

    public final Throwable cause;
    private volatile int _handled;

    public CompletedExceptionally(boolean handled, Throwable cause) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    public CompletedExceptionally(Throwable cause) {
        this(false, cause);
    }

    /** Marks the exception handled; true only for the call that made the change. */
    public final boolean makeHandled() {
        return handledFlag.compareAndSet(this, 0, 1);
    }

    /** The result a continuation is resumed with for this state: a failure for this, the value otherwise. */
    public static Object toResult(Object state) {
        if (state instanceof CompletedExceptionally) {
            return new FailureResult(((CompletedExceptionally) state).cause);
        }
        return state;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this)) + '[' + cause + ']';
    }
}
