// Stand-in for androidx.work.impl.model.WorkProgress (AndroidX WorkManager, not on Maven Central): the progress row of
// one work spec.
package unnamed;

public final class ProgressEntry {
    public final String workSpecId;
    public final WorkData progress;

    public ProgressEntry(String workSpecId, WorkData progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
