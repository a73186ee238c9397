// Stand-in for com.google.android.datatransport.cct.internal.BatchedLogRequest, the abstract AutoValue parent of BatchedLogRequest (Google datatransport's CCT backend model; not on Maven
// Central). Only a type: the value class holds the list.
package unnamed;

public abstract class LogRequestBatch {
}
