// Stand-in for the next-call record of Google datatransport's uploader (not on Maven Central): when the backend of a
// transport context may next be called (ms, wall clock), as EventStore2.schedule stores it in transport_contexts.
package unnamed;

public final class NextCallTime {
    public final long timestamp;
    public final TransportContext context;

    public NextCallTime(long timestamp, TransportContext context) {
        this.timestamp = timestamp;
        this.context = context;
    }
}
