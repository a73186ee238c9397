/*
 * A plain holder for a work item's id, tag set and constraint state.
 */
package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class WorkRecord {
    public ConstraintState state;
    public HashSet tags;
    public UUID workId;
}
