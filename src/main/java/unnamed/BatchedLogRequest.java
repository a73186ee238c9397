/*
 * Holds a list of log requests; equality and hash depend only on that list.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequestBatch {
    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LogRequestBatch) {
            ArrayList other = ((BatchedLogRequest) o).logRequests;
            return logRequests.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: an empty list hashes to 1, so the result is 1000003 ^ 1 = 1000002.
        int h = 1000003;
        h ^= logRequests.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{logRequests=" + logRequests + "}";
    }
}
