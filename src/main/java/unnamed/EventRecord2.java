/*
 * Immutable value wrapper around a non-null billing log payload, with equality, hashing and a text
 * form that also include the fixed default priority.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzkw;

public final class EventRecord2 {
    public final Object payload;

    /**
     * A null payload is rejected before the field is set, so equals and hashCode can dereference
     * payload without a null check.
     */
    public EventRecord2(zzkw zzkwVar) {
        if (zzkwVar == null) {
            Errors.nullPointer("Null payload");
            throw null;
        }
        this.payload = zzkwVar;
    }

    /**
     * Two records are equal when their payloads are equal, because every instance shares the same
     * default priority.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventRecord2) {
            EventRecord2 other = (EventRecord2) obj;
            if (this.payload.equals(other.payload)) {
                Priority priority = Priority.DEFAULT;
                if (priority.equals(priority)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.payload.hashCode() ^ 1000003 * 1000003) * 1000003 ^ Priority.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + Priority.DEFAULT + "}";
    }
}
