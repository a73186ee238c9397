/*
 * Holds a backend name, optional extras bytes and a Priority, and gives them content-based equals
 * and hashCode and a readable toString.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /**
     * Returns a ClassMap builder whose priority is preset to DEFAULT.
     */
    public static ClassMap newDefaultBuilder() {
        ClassMap builder = new ClassMap(2);
        builder.priority = Priority.DEFAULT;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext transportContext = (TransportContext) obj;
            // Extras compare by content, and two null arrays count as equal; backendName and
            // priority must be non-null here.
            return this.backendName.equals(transportContext.backendName) && Arrays.equals(this.extras, transportContext.extras) && this.priority.equals(transportContext.priority);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the three hashes with the 1000003 xor-multiply pattern; Arrays.hashCode gives 0
        // for null extras.
        return ((((this.backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] extras = this.extras;
        // Null extras print as an empty string; otherwise flag 2 is Base64.NO_WRAP, so the
        // encoding has no line breaks.
        return Helpers.appendTwo(extras == null ? "" : Base64.encodeToString(extras, 2), ")", new StringBuilder("TransportContext(").append(this.backendName).append(", ").append(this.priority).append(", "));
    }
}
