/*
 * Forwards each handle call to the EventHandler currently held in the shared AtomicReference, so
 * the target can be set or replaced after construction; while the reference is empty it reports an
 * illegal-state message through ExceptionThrower instead.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerRef extends EventHandler {
    public final AtomicReference ref;

    public ListenerRef(AtomicReference q) {
        this.ref = q;
    }

    @Override
    public final void handle(Object o, CompatWrapper cw) {
        final EventHandler k = (EventHandler)ref.get();
        if (k != null) {
            k.handle(o, cw);
        } else {
            ExceptionThrower.throwIllegalStateMessage("Operation cannot " +
                    "be started before fragment is in created state");
        }
    }
}
