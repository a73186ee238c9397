// Stand-in for androidx.work.Data (AndroidX WorkManager, not on Maven Central): the key/value payload of a work
// request or of its progress. Called members only.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WorkData {
    /** Log tag of Data (WorkManager prefixes its tags with "WM-"). */
    public static final String TAG = WorkLogger.createTag("Data");

    public final Map<String, Object> values;

    /** The empty payload (Data.EMPTY), e.g. the output of a failed work. */
    public static final WorkData EMPTY = new WorkData(new HashMap<String, Object>());

    public WorkData(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new HashMap<String, Object>(values));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WorkData)) return false;
        return values.equals(((WorkData) other).values);
    }

    @Override
    public int hashCode() {
        return 31 * values.hashCode();
    }

    @Override
    public String toString() {
        return "Data {" + values + "}";
    }
}
