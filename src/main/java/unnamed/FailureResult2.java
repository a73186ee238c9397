/*
 * Result value for a failed job whose output data is always the empty WorkData. Equality and hash
 * depend only on the exact class and that output data.
 */
package unnamed;

public final class FailureResult2
extends Result {
    public final WorkData outputData;

    /**
     * Output data is always WorkData.EMPTY.
     */
    public FailureResult2() {
        super();
        WorkData constants;
        this.outputData = constants = WorkData.EMPTY;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || FailureResult2.class != object.getClass()) {
            return false;
        }
        FailureResult2 failureResult = (FailureResult2)object;
        return this.outputData.equals(failureResult.outputData);
    }

    @Override
    public final int hashCode() {
        // Hash mixes the class name with outputData, so two failures with equal output data hash
        // alike, matching equals.
        return FailureResult2.class.getName().hashCode() * 31 + this.outputData.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + "}";
    }
}
