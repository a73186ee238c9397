/*
 * A stateless result marker: any two RetryMarker instances are equal, share a hash taken from the
 * class name, and print as Retry.
 */
package unnamed;

public final class RetryMarker extends Result {
    private static final String TYPE = "Retry";

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        return obj != null && RetryMarker.class == obj.getClass();
    }

    @Override
    public final int hashCode() {
        return RetryMarker.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return TYPE;
    }
}
