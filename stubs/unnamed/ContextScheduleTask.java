// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The transport runtime's start-up step (WorkInitializer.ensureContextsScheduled), run as a
 * critical section of the guard: every transport context that still has stored events is given
 * to the upload scheduler for a first attempt. The owner holds executor, store (slotB), scheduler
 * (slotC) and guard.
 */
public final class ContextScheduleTask implements ResultTask {
    public final HsdpShimHandler owner;

    public ContextScheduleTask(HsdpShimHandler owner) {
        this.owner = owner;
    }

    @Override
    public Object execute() {
        EventStore2 store = (EventStore2) owner.slotB;
        ClassMap scheduler = (ClassMap) owner.slotC;
        for (Object context : store.loadActiveContexts()) {
            scheduler.schedule((TransportContext) context, 1, false);
        }
        return null;
    }
}
