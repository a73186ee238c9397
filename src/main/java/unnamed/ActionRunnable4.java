/*
 * Runs one of three static k4 methods on the stored target, picked by the action code: 0 and 1
 * each have their own call, and any other value takes the default call.
 */
package unnamed;

import com.applovin.impl.k4;

public final class ActionRunnable4 implements Runnable {
    public ActionRunnable4(k4 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
        case 0: k4.b(this.target); break;
        case 1: k4.d(this.target); break;
        default: k4.e(this.target); break;
        }
    }

    public final int action;
    public final k4 target;
}
