/*
 * Serves as a one-argument completion callback whose behaviour is selected by index. Index 0
 * passes a job's outcome into a FutureCompleter: a CancellationException cancels the completer's
 * future, another throwable fails it, and no throwable copies the finished state of the
 * AsyncSource. Any other index runs the target OnCompletionHandler, closes the message channel
 * held in the argument's slotC and fails every queued UpdateMessage.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletionHandler
extends LambdaBase
implements Transformer {
    /**
     * 0 selects the future bridge; any other value selects the channel shutdown.
     */
    public final int index;
    /**
     * target is a FutureCompleter or an OnCompletionHandler, and argument is an AsyncSource or an
     * HsdpShimHandler, depending on index.
     */
    public final Object target;
    public final Object argument;

    public CompletionHandler(int n, Object object, Object object2) {
        super(1);
        this.index = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            int index = this.index;
            Object argument = this.argument;
            Object target = this.target;
            UnitValue result = UnitValue.INSTANCE;
            switch (index) {
                case 0: {
                    Throwable throwable = (Throwable)object;
                    FutureCompleter completer = (FutureCompleter)target;
                    if (throwable != null) {
                        if (throwable instanceof CancellationException) {
                            completer.cancelled = true;
                            SafeFuture future = completer.future;
                            // The completer's links are cleared only if the delegate accepts the
                            // cancel.
                            if (future != null && future.delegate.cancel(true)) {
                                completer.tag = null;
                                completer.future = null;
                                completer.cancellationFuture = null;
                            }
                        } else {
                            completer.setException(throwable);
                        }
                    } else {
                        // With no throwable, the source should be finished: an exceptional state
                        // rethrows its cause, and a normal state is unboxed into the completer.
                        Object state = ((AsyncSource)argument).getState();
                        if (!(state instanceof ChildLink.Incomplete)) {
                            if (state instanceof CompletedExceptionally) {
                                throw ((CompletedExceptionally)state).cause;
                            }
                            completer.set(ChildLink.unboxState(state));
                        } else {
                            // An incomplete source is reported as an illegal state instead of
                            // completing the future.
                            ExceptionThrower.throwIllegalStateMessage("This job has not completed yet");
                            result = null;
                        }
                    }
                    return result;
                }
                default: {
                    Throwable throwable = (Throwable)object;
                    ((OnCompletionHandler)target).invoke(throwable);
                    MessageChannel queue = (MessageChannel)((HsdpShimHandler)argument).slotC;
                    // The channel is closed with the same throwable before its backlog is drained.
                    queue.close(throwable);
                    UnitValue polled;
                    // Fail every pending update that is still queued
                    do {
                        Object message = queue.poll();
                        // A ChannelFailure result counts as empty and ends the loop.
                        if (message instanceof ChannelFailure) {
                            message = null;
                        }
                        if (message == null) {
                            polled = null;
                        } else {
                            QueuedMessage queuedMessage = (QueuedMessage)message;
                            if (queuedMessage instanceof UpdateMessage) {
                                ChildLink completion = ((UpdateMessage)queuedMessage).completion;
                                // A null throwable means a normal shutdown, so waiting updates get
                                // a CancellationException instead.
                                Throwable cause = throwable == null
                                        ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                        : throwable;
                                CompletedExceptionally failedResult = new CompletedExceptionally(false, cause);
                                Object outcome;
                                // The loop repeats only while tryMakeCompleting answers RETRY, and
                                // it reads the current state each time.
                                do {
                                    outcome = completion.tryMakeCompleting(completion.getState(), failedResult);
                                } while (outcome != ChildLink.ALREADY_COMPLETING && outcome != ChildLink.WAITING_CHILDREN && outcome == ChildLink.RETRY);
                            }
                            // Any polled message, whether an update or not, keeps the loop going.
                            polled = result;
                        }
                    } while (polled != null);
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable, including a cause taken from CompletedExceptionally, reaches
            // the caller as itself rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
