/*
 * Shares one tracked value among a set of listeners; subclasses supply how to read the value and
 * how to start and stop tracking. Adding the first listener triggers readState and startTracking.
 * Removing the last listener triggers stopTracking. setState stores only changed values and posts
 * the notification to the task executor. lock guards both the listener set and the value.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker {

    public static final String TAG = WorkLogger.createTag("ConstraintTracker");

    public final Context appContext;
    public final ClassMap taskExecutor;
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();
    public Object currentState;

    public ConstraintTracker(Context context, ClassMap taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract Object readState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public final void setState(Object newState) {

        synchronized (lock) {
            // Equal values are dropped. When both values are null the first test matches, and a
            // null current value with a non-null new one counts as a change.
            if (currentState == newState || currentState != null && currentState.equals(newState)) {
                return;
            }
            currentState = newState;
            // Listeners are notified on the task executor with a snapshot of the set.
            final ArrayList clone = new ArrayList(listeners);


            ClassMap classMap = taskExecutor;
            ExecutorWrapper executor = (ExecutorWrapper) classMap.executor;
            executor.execute(new RunnableTask(5, this, clone));
        }
    }

    /**
     * The first listener starts tracking and reads the current value. A newly added listener gets
     * the current value at once.
     */
    public final void addListener(ConstraintController listener) {
        synchronized (lock) {
            // Adding a listener that is already present returns false, so it gets no second
            // callback.
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    currentState = readState();
                    startTracking();
                }
                listener.state = currentState;
                listener.onStateChanged(listener.workTracker, currentState);
            }
        }
    }

    public final void removeListener(ConstraintController listener) {
        synchronized (lock) {
            // Removing an absent listener does nothing. Tracking stops only when this removal
            // empties the set.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }
}
