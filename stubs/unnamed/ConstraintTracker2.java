// Stand-in for androidx.work.impl.foreground.SystemForegroundDispatcher (AndroidX WorkManager; not on Maven Central):
// tracks the constraints of work running in the foreground. The game schedules no background work. Called members
// only: the lock, the tracked work specs by id and as a set, and the constraints tracker told of the set.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class ConstraintTracker2 {
    public final Object lock = new Object();
    public final HashMap workSpecs = new HashMap();
    public final HashSet constrainedSpecs = new HashSet();
    public final WorkConstraintsTracker listener;

    public ConstraintTracker2(WorkConstraintsTracker listener) {
        this.listener = listener;
    }
}
