// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.view.View;

import java.util.concurrent.Executor;

/**
 * Runs a task once on the next animation frame of a view (ComponentActivity's report-fully-drawn
 * executor): execute keeps the task in pending and posts RunnableDispatcher kind 5, which runs it
 * and clears it.
 */
public final class RunnableHolder implements Executor {
    public final View view;
    public Runnable pending;

    public RunnableHolder(View view) {
        this.view = view;
    }

    @Override
    public void execute(Runnable task) {
        this.pending = task;
        view.postOnAnimation(new RunnableDispatcher(this, 5));
    }
}
