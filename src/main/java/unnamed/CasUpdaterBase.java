package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Base of the lock-free helpers that update fields by compare-and-set through
 * AtomicReferenceFieldUpdater (AtomicFieldAccess).
 */
public abstract class CasUpdaterBase {
    private static volatile Boolean active;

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
