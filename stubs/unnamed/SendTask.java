// Stand-in for the consumer loop DataStore's SimpleActor.offer launches (androidx.datastore.core.SimpleActor,
// not on Maven Central): while messages remain, take the next one from the actor's queue and hand it to
// consumeMessage, suspending with it. The actor is an HsdpShimHandler in its 4-slot form: slotA the scope
// (Provider), slotB consumeMessage (ObjectInvoker: message, continuation), slotC the MessageChannel, slotD
// the remaining-message count (AtomicInteger).
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SendTask extends ContinuationBase implements ObjectInvoker {
    public final HsdpShimHandler actor;
    public final int kind;
    private int label;

    public SendTask(HsdpShimHandler actor, Continuation completion, int kind) {
        super(completion);
        this.actor = actor;
        this.kind = kind;
    }

    /** Starts the loop as a coroutine of completion (the launched block; receiver is the scope). */
    @Override
    public Object invoke(Object receiver, Object completion) {
        return new SendTask(actor, (Continuation) completion, kind).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        AtomicInteger remaining = (AtomicInteger) actor.slotD;
        if (label == 0) {
            if (remaining.get() <= 0) {
                throw new IllegalStateException("Check failed.");
            }
        } else if (remaining.decrementAndGet() == 0) {
            // resumed after consuming a message that was the last one
            return UnitValue.INSTANCE;
        }
        while (true) {
            label = 1;
            ensureActive();
            Object message = ((MessageChannel) actor.slotC).poll();
            if (message instanceof ClosedResult) {
                Throwable cause = ((ClosedResult) message).cause;
                throw cause instanceof RuntimeException ? (RuntimeException) cause
                        : new IllegalStateException("Channel was closed", cause);
            }
            if (message instanceof ChannelFailure) {
                // every counted message was queued before the count went up
                throw new IllegalStateException("Check failed.");
            }
            Object outcome = ((ObjectInvoker) actor.slotB).invoke(message, this);
            if (outcome == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
                return outcome;
            }
            if (remaining.decrementAndGet() == 0) {
                return UnitValue.INSTANCE;
            }
        }
    }

    /** The scope's job must still be active (CoroutineScope.ensureActive). */
    private void ensureActive() {
        Element job = ((Provider) actor.slotA).provide().get(FallbackProviderFactory.TYPE_2);
        if (job instanceof CancellableJob && !((CancellableJob) job).isChecked()) {
            throw ((CancellableJob) job).getCancellationException();
        }
    }
}
