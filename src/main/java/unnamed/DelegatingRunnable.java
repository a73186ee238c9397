/*
 * Defers one of two static calls until run executes: mode 0 calls Ge.u, and every other mode calls
 * He$a.b. Both get the target and callback captured at construction, and all fields are final, so
 * an instance always repeats the same call.
 */
package unnamed;

import com.ironsource.Ge;
import com.ironsource.He$a;
import com.ironsource.ue;
import com.ironsource.ye;

public final class DelegatingRunnable implements Runnable {
    public final int mode;
    public final ye target;
    public final ue callback;

    public DelegatingRunnable(ye target, ue callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final ue callback = this.callback;
        final ye target = this.target;
        switch (mode) {
            case 0: {
                Ge.u(target, callback);
                return;
            }
            default: {
                He$a.b(target, callback);
            }
        }
    }
}
