// Stand-in for androidx.datastore.core.Final (DataStore, not on Maven Central): the last state of a store
// whose scope ended; reads fail with finalException from then on.
package unnamed;

public final class FinalState {
    public final Throwable finalException;

    public FinalState(Throwable finalException) {
        this.finalException = finalException;
    }

    @Override
    public String toString() {
        return "Final(" + finalException + ")";
    }
}
