// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * How many events of one log source were dropped, and why (a DropReason number); written by DroppedEventEncoder.
 */
public final class EventData {
    public final long eventsDroppedCount;
    public final int reason;

    public EventData(long eventsDroppedCount, int reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
