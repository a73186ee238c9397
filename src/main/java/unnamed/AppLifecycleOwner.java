/*
 * Process-wide lifecycle source: one shared instance counts resumed activities and feeds its
 * registry, which getLifecycle exposes. Only the first counted resume acts: it either dispatches
 * ON_RESUME once or cancels the delayed pause task.
 */
package unnamed;

import android.os.Handler;

public final class AppLifecycleOwner implements LifecycleOwner {

  public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
  public int startedCount = 0;
  public int resumedCount = 0;
  public Handler handler;
  public boolean resumePending = true;

  public boolean stopPending = true;
  public final androidx.lifecycle.a registry = new androidx.lifecycle.a(this);

  public final RunnableDispatcher delayedPauseTask = new RunnableDispatcher(this, 16);

  public final CompatWrapper delayedStopTask = new CompatWrapper(this, 28);

  public void activityResumed() {
    resumedCount += 1;
    // Later resumes, while one is already counted, change only the counter.
    if (resumedCount == 1) {
      if (this.resumePending) {
        registry.e(LifecycleEvent.ON_RESUME);
        this.resumePending = false;
      } else {
        Handler handler = this.handler;
        // Throws NullPointerException here if no handler has been set.
        handler.getClass();
        handler.removeCallbacks(this.delayedPauseTask);
      }
    }
  }

  @Override
  public EventCallback getLifecycle() {
    return registry;
  }
}
