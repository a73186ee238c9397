// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker (AndroidX WorkManager, obfuscated fields; not on
// Maven Central): the worker that runs another worker while its constraints hold. The game schedules no background
// work. Called members only: b is the lock, c is set when the constraints stopped holding, d is the worker's result.
package androidx.work.impl.workers;

import unnamed.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object b = new Object();
    public volatile boolean c;
    public final SettableFuture d = new SettableFuture();
}
