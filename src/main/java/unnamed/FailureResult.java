package unnamed;

import java.io.Serializable;

/**
 * Wraps a Throwable as a serializable failure value. Equality and hash follow the wrapped
 * throwable.
 */
public final class FailureResult implements Serializable {
    public final Throwable throwable;

    public FailureResult(Throwable throwable) {
        super();
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof FailureResult &&
                Animator2.areEqual(this.throwable, ((FailureResult) other).throwable);
    }

    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        // For example, an IOException with message "x" prints as Failure(java.io.IOException: x).
        return "Failure(" + this.throwable + ')';
    }
}
