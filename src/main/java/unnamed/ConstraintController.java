package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One kind of work constraint, fed by a ConstraintTracker. items holds the ids of the work that
 * has this constraint, state the tracker's last reported value, and workTracker the
 * WorkConstraintsTracker to tell when the value changes.
 */
public abstract class ConstraintController {

    public final ArrayList items = new ArrayList();
    public Object state;
    public final ConstraintTracker tracker;
    public WorkConstraintsTracker workTracker;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * True when the value keeps this controller's work from running (no network, battery low,
     * ...).
     */
    public abstract boolean isConstraintMet(Object value);

    /** True when the work spec waits for this controller's constraint. */
    public abstract boolean hasConstraint(ConstraintState workSpec);

    /**
     * Replaces the tracked work with the ids of the specs that have this constraint. The
     * controller listens to its tracker only while it holds work, then reports the current value.
     */
    public final void updateConstraints(Collection workSpecs) {
        items.clear();
        for (Object o : workSpecs) {
            ConstraintState spec = (ConstraintState) o;
            if (hasConstraint(spec)) {
                items.add(spec.id);
            }
        }
        if (items.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        onStateChanged(workTracker, state);
    }

    /**
     * Reports the value to the work tracker. Nothing is reported without work or without a
     * tracker. A missing or blocking value reports every item as held back; otherwise the items
     * that no other controller holds back are reported as free to run.
     */
    public final void onStateChanged(WorkConstraintsTracker tracker, Object value) {
        if (items.isEmpty() || tracker == null) {
            return;
        }
        synchronized (tracker.lock) {
            if (value == null || isConstraintMet(value)) {
                if (tracker.listener != null) {
                    tracker.listener.onItemsChanged(items);
                }
            } else {
                ArrayList free = new ArrayList();
                for (Object id : items) {
                    if (tracker.isConstrained((String) id)) {
                        free.add(id);
                    }
                }
                if (tracker.listener != null) {
                    tracker.listener.onItemsReplaced(free);
                }
            }
        }
    }
}
