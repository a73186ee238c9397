// Stand-in for androidx.work.Data (AndroidX WorkManager, not on Maven Central): the key/value payload of a work
// request or of its progress. Called members only.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WorkData {
    public final Map<String, Object> values;

    public WorkData(Map<String, ?> values) {
        this.values = Collections.unmodifiableMap(new HashMap<String, Object>(values));
    }

    @Override
    public String toString() {
        return "Data {" + values + "}";
    }
}
