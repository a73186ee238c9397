package unnamed;

import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of a future that is resolved from outside (set, setException, cancel). value holds the
 * result once done: NULL for a null result, a FutureFailure for an exception, a CloseToken for a
 * cancellation. slot is the stack of listeners still to run, head the stack of threads blocked in
 * get(). All three are swapped through atomicHelper. describe() adds detail to toString() while
 * the future is pending (CompleterDescription names its completer's tag).
 */
public class Debug {
    /** Whether a cancellation records a CancellationException with the stack of cancel(). */
    public static final boolean enabled =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    public static final Logger log = Logger.getLogger(Debug.class.getName());

    /** Waits shorter than this many nanoseconds spin instead of parking. */
    public static final long SPIN_THRESHOLD_NANOS = 1000L;

    /** The stored value of a future resolved with null. */
    public static final Object NULL = new Object();

    public static final FutureAtomicHelper atomicHelper;

    static {
        FutureAtomicHelper helper;
        Throwable thrownFailure = null;
        try {
            helper = new AtomicUpdaterSet(
                    AtomicReferenceFieldUpdater.newUpdater(WaitNode.class, Thread.class, "waiter"),
                    AtomicReferenceFieldUpdater.newUpdater(WaitNode.class, WaitNode.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(Debug.class, WaitNode.class, "head"),
                    AtomicReferenceFieldUpdater.newUpdater(Debug.class, ListenerNode.class, "slot"),
                    AtomicReferenceFieldUpdater.newUpdater(Debug.class, Object.class, "value"));
        } catch (Throwable failure) {
            // Field updaters can be refused (reflection restrictions); locking works everywhere.
            thrownFailure = failure;
            helper = new SynchronizedUpdaterSet();
        }
        atomicHelper = helper;
        if (thrownFailure != null) {
            log.log(Level.SEVERE, "SafeAtomicHelper is broken!", thrownFailure);
        }
    }

    public volatile Object value;
    public volatile ListenerNode slot;
    public volatile WaitNode head;

    public Debug() {
    }

    /** Extra text for toString() while the future is pending; null adds nothing. */
    public String describe() {
        return null;
    }

    /** Hook run once by cancel(true) after a successful cancellation. */
    public void interruptTask() {
    }

    public final boolean isDone() {
        // A FutureForwarder in the slot means the outcome is still coming from another future.
        Object localValue = this.value;
        return localValue != null && !(localValue instanceof FutureForwarder);
    }

    public final boolean isCancelled() {
        return this.value instanceof CloseToken;
    }

    public final Object get() throws InterruptedException, ExecutionException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        Object localValue = this.value;
        if (localValue != null && !(localValue instanceof FutureForwarder)) {
            return getDoneValue(localValue);
        }
        WaitNode oldHead = this.head;
        if (oldHead != WaitNode.SENTINEL) {
            WaitNode node = new WaitNode();
            do {
                atomicHelper.setNext(node, oldHead);
                if (atomicHelper.casNode(this, oldHead, node)) {
                    // Parks until complete() unparks this thread; spurious wake-ups loop.
                    while (true) {
                        LockSupport.park(this);
                        if (Thread.interrupted()) {
                            removeWaiter(node);
                            throw new InterruptedException();
                        }
                        localValue = this.value;
                        if (localValue != null && !(localValue instanceof FutureForwarder)) {
                            return getDoneValue(localValue);
                        }
                    }
                }
                oldHead = this.head;
            } while (oldHead != WaitNode.SENTINEL);
        }
        // The waiter stack was released while we tried to push, so the value is set.
        return getDoneValue(this.value);
    }

    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long remainingNanos = unit.toNanos(timeout);
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        Object localValue = this.value;
        if (localValue != null && !(localValue instanceof FutureForwarder)) {
            return getDoneValue(localValue);
        }
        long endNanos = remainingNanos > 0 ? System.nanoTime() + remainingNanos : 0;
        if (remainingNanos >= SPIN_THRESHOLD_NANOS) {
            WaitNode oldHead = this.head;
            if (oldHead != WaitNode.SENTINEL) {
                WaitNode node = new WaitNode();
                do {
                    atomicHelper.setNext(node, oldHead);
                    if (atomicHelper.casNode(this, oldHead, node)) {
                        while (true) {
                            LockSupport.parkNanos(this, remainingNanos);
                            if (Thread.interrupted()) {
                                removeWaiter(node);
                                throw new InterruptedException();
                            }
                            localValue = this.value;
                            if (localValue != null && !(localValue instanceof FutureForwarder)) {
                                return getDoneValue(localValue);
                            }
                            remainingNanos = endNanos - System.nanoTime();
                            if (remainingNanos < SPIN_THRESHOLD_NANOS) {
                                removeWaiter(node);
                                break;
                            }
                        }
                        break;
                    }
                    oldHead = this.head;
                } while (oldHead != WaitNode.SENTINEL);
                if (oldHead == WaitNode.SENTINEL) {
                    return getDoneValue(this.value);
                }
            } else {
                return getDoneValue(this.value);
            }
        }
        // Spins for the last microsecond.
        while (remainingNanos > 0) {
            localValue = this.value;
            if (localValue != null && !(localValue instanceof FutureForwarder)) {
                return getDoneValue(localValue);
            }
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            remainingNanos = endNanos - System.nanoTime();
        }
        String futureToString = toString();
        throw new TimeoutException("Waited " + timeout + " " + unit.toString().toLowerCase(Locale.ROOT)
                + " for " + futureToString);
    }

    /**
     * The outcome of a done future in stored form (value, NULL, FutureFailure or CloseToken), as
     * setFuture copies it into another future.
     */
    public static Object resultOf(ListenableFuture future) {
        if (future instanceof Debug) {
            Object v = ((Debug) future).value;
            if (v instanceof CloseToken && ((CloseToken) v).mayInterrupt) {
                // The interrupt was for the source's own task, not for the copy.
                CloseToken token = (CloseToken) v;
                return token.cause != null ? new CloseToken(false, token.cause) : CloseToken.NOT_CLOSED;
            }
            return v;
        }
        if (future.isCancelled()) {
            return Debug.enabled ? new CloseToken(false, new CancellationException("Future was cancelled.")) : CloseToken.NOT_CLOSED;
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    Object v = future.get();
                    return v == null ? NULL : v;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } catch (ExecutionException e) {
            return new FutureFailure(e.getCause());
        } catch (CancellationException e) {
            return new CloseToken(false, e);
        } catch (Throwable t) {
            return new FutureFailure(t);
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Unwraps a stored value: the result, or the failure or cancellation as an exception. */
    public static Object getDoneValue(Object obj) throws ExecutionException {
        if (obj instanceof CloseToken) {
            CancellationException exception = new CancellationException("Task was cancelled.");
            exception.initCause(((CloseToken) obj).cause);
            throw exception;
        }
        if (obj instanceof FutureFailure) {
            throw new ExecutionException(((FutureFailure) obj).failure);
        }
        return obj == NULL ? null : obj;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        Object localValue = this.value;
        if (localValue != null && !(localValue instanceof FutureForwarder)) {
            return false;
        }
        Object valueToSet;
        if (enabled) {
            valueToSet = new CloseToken(mayInterruptIfRunning, new CancellationException("Future.cancel() was called."));
        } else {
            valueToSet = mayInterruptIfRunning ? CloseToken.CLOSED : CloseToken.NOT_CLOSED;
        }
        if (atomicHelper.casValue(this, localValue, valueToSet)) {
            if (mayInterruptIfRunning) {
                interruptTask();
            }
            complete(this);
            // A pending setFuture source is cancelled along with this future.
            if (localValue instanceof FutureForwarder) {
                ((FutureForwarder) localValue).source.cancel(mayInterruptIfRunning);
            }
            return true;
        }
        return false;
    }

    /** Resolves with value (null allowed); false if the future was already resolved. */
    public boolean set(Object result) {
        Object valueToSet = result == null ? NULL : result;
        if (atomicHelper.casValue(this, null, valueToSet)) {
            complete(this);
            return true;
        }
        return false;
    }

    /** Resolves with a failure; false if the future was already resolved. */
    public boolean setException(Throwable throwable) {
        if (throwable == null) {
            throw new NullPointerException();
        }
        Object valueToSet = new FutureFailure(throwable);
        if (atomicHelper.casValue(this, null, valueToSet)) {
            complete(this);
            return true;
        }
        return false;
    }

    /** Runs listener on executor now if the future is done, otherwise once it completes. */
    public final void addListener(Runnable listener, Executor executor) {
        if (listener == null || executor == null) {
            throw new NullPointerException();
        }
        ListenerNode oldHead = this.slot;
        if (oldHead != ListenerNode.TOMBSTONE) {
            ListenerNode newNode = new ListenerNode(listener, executor);
            do {
                newNode.next = oldHead;
                if (atomicHelper.casSlot(this, oldHead, newNode)) {
                    return;
                }
                oldHead = this.slot;
            } while (oldHead != ListenerNode.TOMBSTONE);
        }
        executeListener(listener, executor);
    }

    /** Wakes every waiting thread and runs every listener, in the order they were added. */
    public static void complete(Debug future) {
        WaitNode waiters;
        do {
            waiters = future.head;
        } while (!atomicHelper.casNode(future, waiters, WaitNode.SENTINEL));
        for (WaitNode node = waiters; node != null; node = node.next) {
            Thread thread = node.waiter;
            if (thread != null) {
                node.waiter = null;
                LockSupport.unpark(thread);
            }
        }
        ListenerNode listeners;
        do {
            listeners = future.slot;
        } while (!atomicHelper.casSlot(future, listeners, ListenerNode.TOMBSTONE));
        // The stack is last-in first-out; reverse it so listeners run in registration order.
        ListenerNode reversed = null;
        while (listeners != null) {
            ListenerNode next = listeners.next;
            listeners.next = reversed;
            reversed = listeners;
            listeners = next;
        }
        for (ListenerNode node = reversed; node != null; node = node.next) {
            executeListener(node.task, node.executor);
        }
    }

    public static void executeListener(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            log.log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }

    /** Drops a node whose thread gave up waiting, and any other abandoned nodes on the way. */
    public final void removeWaiter(WaitNode node) {
        node.waiter = null;
        restart:
        while (true) {
            WaitNode pred = null;
            WaitNode curr = this.head;
            if (curr == WaitNode.SENTINEL) {
                return;
            }
            while (curr != null) {
                WaitNode succ = curr.next;
                if (curr.waiter != null) {
                    pred = curr;
                } else if (pred != null) {
                    pred.next = succ;
                    if (pred.waiter == null) {
                        continue restart;
                    }
                } else if (!atomicHelper.casNode(this, curr, succ)) {
                    continue restart;
                }
                curr = succ;
            }
            return;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(super.toString()).append("[status=");
        if (isCancelled()) {
            builder.append("CANCELLED");
        } else if (isDone()) {
            addDoneString(builder);
        } else {
            String pendingDescription;
            try {
                pendingDescription = describe();
            } catch (RuntimeException e) {
                pendingDescription = "Exception thrown from implementation: " + e.getClass();
            }
            if (pendingDescription != null && !pendingDescription.isEmpty()) {
                builder.append("PENDING, info=[").append(pendingDescription).append("]");
            } else if (isDone()) {
                addDoneString(builder);
            } else {
                builder.append("PENDING");
            }
        }
        return builder.append("]").toString();
    }

    private void addDoneString(StringBuilder builder) {
        try {
            Object result = getDoneValue(this.value);
            builder.append("SUCCESS, result=[").append(result == this ? "this future" : String.valueOf(result)).append("]");
        } catch (ExecutionException e) {
            builder.append("FAILURE, cause=[").append(e.getCause()).append("]");
        } catch (CancellationException e) {
            builder.append("CANCELLED");
        } catch (RuntimeException e) {
            builder.append("UNKNOWN, cause=[").append(e.getClass()).append(" thrown from get()]");
        }
    }
}
