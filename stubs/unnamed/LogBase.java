// Stand-in for com.google.android.datatransport.cct.internal.LogRequest, the abstract AutoValue parent of LogRequest (Google datatransport's CCT backend model; not on Maven
// Central). Only a type: the value class holds the fields.
package unnamed;

public abstract class LogBase {
}
