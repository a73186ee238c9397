/*
 * Holds a clock wrapper, a reporter used as scheduler and an initially empty map of pending work.
 * The shown code only builds this state.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker{

    public static final String TAG = WorkLogger.createTag
        ("DelayedWorkTracker");
    public final CompatWrapper clock;
    public final Reporter scheduler;
    public final HashMap pendingWork;

    public DelayedWorkTracker(CompatWrapper clock,Reporter scheduler){
        super();
        this.clock=clock;
        this.scheduler=scheduler;
        this.pendingWork=new HashMap();
    }
}
