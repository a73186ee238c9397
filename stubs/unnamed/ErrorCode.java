// Stand-in for com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason (Google
// datatransport; not on Maven Central): why events were dropped, stored by its number in the log_event_dropped table.
// Called members only.
package unnamed;

public enum ErrorCode {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    public final int number;

    ErrorCode(int number) {
        this.number = number;
    }
}
