/*
 * Captures a target object and a timestamp so that a call can run later, for example on an
 * executor. run picks the handler by kind: kinds 0 to 3 pass the target as a U0 to one of four
 * W2$a methods, and any other kind passes it as a Za to Za.n.
 */
package unnamed;

import com.ironsource.U0;
import com.ironsource.W2$a;
import com.ironsource.Za;

public final class TaskRunnable implements Runnable {
    public final long timestamp;
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, long timestamp, int flags) {
        this.kind = flags;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // The target's runtime type must match the cast for the chosen kind, or run throws
        // ClassCastException.
        switch(this.kind) {
            case 0: {
                W2$a.e(((U0)this.target), this.timestamp);
                return;
            }
            case 1: {
                W2$a.h(((U0)this.target), this.timestamp);
                return;
            }
            case 2: {
                W2$a.g(((U0)this.target), this.timestamp);
                return;
            }
            case 3: {
                W2$a.f(((U0)this.target), this.timestamp);
                return;
            }
            default: {
                Za.n(((Za)this.target), this.timestamp);
            }
        }
    }
}
