/*
 * Ties a value observer to a host and tracks whether it is active, moving the host's count of
 * active wrappers as the flag changes. Subclasses decide through shouldBeActive when they should
 * be active.
 */
package unnamed;

public abstract class LifecycleObserverWrapper {
    public final ValueObserver observer;
    public boolean active;
    public final androidx.lifecycle.b host;
    public int version;

    public LifecycleObserverWrapper(androidx.lifecycle.b lifecycleOwner, ValueObserver observer) {
        this.host = lifecycleOwner;
        this.version = -1;
        this.observer = observer;
    }

    /**
     * Does nothing unless the flag changes; the host counter moves by one, and the host's d flag
     * keeps a nested call from entering the re-read loop while one is running. After the guard
     * clears, a newly active wrapper is passed to the host's c method.
     */
    public final void setActive(boolean shouldUpdate) {
        if (shouldUpdate != this.active) {
            this.active = shouldUpdate;
            int delta = shouldUpdate ? 1 : -1;
            androidx.lifecycle.b host = this.host;
            int count = host.c;
            host.c = delta + count;
            if (!host.d) {
                host.d = true;
                try {
                    // re-read the counter until no nested change has moved it
                    while (true) {
                        int current = host.c;
                        if (count == current) {
                            break;
                        }
                        count = current;
                    }
                } finally {
                    host.d = false;
                }
            }
            if (this.active) {
                host.c(this);
            }
        }
    }

    public void onActive() {
        // default implementation ignores
    }

    public abstract boolean shouldBeActive();

}
