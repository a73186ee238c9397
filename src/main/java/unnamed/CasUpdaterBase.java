package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Base of the lock-free helpers that update fields by compare-and-set through
 * AtomicReferenceFieldUpdater (AtomicFieldAccess).
 */
public abstract class CasUpdaterBase {
    private static volatile Boolean active;

    /** Swaps the future's listener stack from expected to update; false if it held something else. */
    public abstract boolean compareAndSetRight(Debug holder, ListenerNode expected, ListenerNode update);

    /** Swaps the future's value from expected to update; false if it held something else. */
    public abstract boolean compareAndSetItem(Debug holder, Object expected, Object update);

    /** Swaps the future's waiter stack from expected to update; false if it held something else. */
    public abstract boolean compareAndSetLeft(Debug holder, WaitNode expected, WaitNode update);

    /** Stores next as the node's successor. */
    public abstract void setNext(WaitNode node, WaitNode next);

    /** Stores the waiting thread in the node. */
    public abstract void setThread(WaitNode node, Thread thread);

    /** A field the probe in isActive() updates. */
    private static final class Probe {
        volatile Object value;
    }

    /**
     * Whether compare-and-set field updaters work on this runtime. Probed once: an updater is
     * made for a volatile field and must swap its value.
     */
    public static boolean isActive() {
        Boolean known = active;
        if (known != null) {
            return known;
        }
        boolean works;
        try {
            AtomicReferenceFieldUpdater<Probe, Object> updater =
                    AtomicReferenceFieldUpdater.newUpdater(Probe.class, Object.class, "value");
            Probe probe = new Probe();
            Object marker = new Object();
            works = updater.compareAndSet(probe, null, marker) && probe.value == marker;
        } catch (Throwable t) {
            works = false;
        }
        active = works;
        return works;
    }
}
