// Stand-in for the kotlinx.coroutines.channels.Channel(capacity = UNLIMITED) that DataStore's SimpleActor
// queues its messages in. The real Channel's trySend/tryReceive return an inline class (mangled names Java
// cannot call), so this keeps its boxed results: the element itself on success, ChannelFailure when there is
// nothing, ClosedResult once closed. Only the non-suspending operations the actor uses.
package unnamed;

import java.util.ArrayDeque;

public final class MessageChannel {
    private final ArrayDeque<Object> queue = new ArrayDeque<>();
    private boolean closed;
    private Throwable closeCause;

    /** Queues element unless the channel is closed: element on success, else ClosedResult. */
    public synchronized Object trySend(Object element) {
        if (closed) {
            return new ClosedResult(closeCause);
        }
        queue.addLast(element);
        return element;
    }

    /**
     * Takes the oldest queued element (tryReceive): the element, ChannelFailure.INSTANCE when the open
     * channel is empty, or ClosedResult when it is closed and drained.
     */
    public synchronized Object poll() {
        Object element = queue.pollFirst();
        if (element != null) {
            return element;
        }
        return closed ? new ClosedResult(closeCause) : ChannelFailure.INSTANCE;
    }

    /** Closes the channel for sending; queued elements can still be polled. False if already closed. */
    public synchronized boolean close(Throwable cause) {
        if (closed) {
            return false;
        }
        closed = true;
        closeCause = cause;
        return true;
    }
}
