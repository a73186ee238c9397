// Stand-in for androidx.work.ListenableWorker (AndroidX WorkManager; not on Maven Central): the base of a background
// worker. The game defines no workers. Called members only: startWork() starts the work and gives its future result,
// getForegroundInfoAsync() the notification to show while it runs in the foreground.
package androidx.work;

public abstract class ListenableWorker {
    public abstract unnamed.ListenableFuture startWork();

    public abstract unnamed.ListenableFuture getForegroundInfoAsync();
}
