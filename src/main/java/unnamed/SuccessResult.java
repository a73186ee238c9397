/*
 * Holds the output WorkData of a success; equality needs the exact same class and equal
 * outputData.
 */
package unnamed;

public final class SuccessResult extends Result {

    /**
     * Must be non-null, because equals and hashCode call it directly.
     */
    public final WorkData outputData;

    public SuccessResult(WorkData outputData) {
        this.outputData = outputData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (null != other) {
            Class<?> otherClass = other.getClass();
            if (SuccessResult.class == otherClass) {
                SuccessResult opposite = (SuccessResult) other;
                return outputData.equals(opposite.outputData);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Seeding with the class name's hash sets this apart from other Result types carrying the
        // same data.
        int hash = getClass().getName().hashCode();
        return hash * 31 + outputData.hashCode();
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + outputData + '}';
    }
}
