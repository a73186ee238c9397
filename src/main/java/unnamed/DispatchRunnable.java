/*
 * Runnable that defers one of two static calls on an o6 target: kind 0 calls c, any other kind
 * calls d.
 */
package unnamed;

import com.ironsource.o6;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final o6 target;

    public DispatchRunnable(o6 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: o6.c(target); break;
            default: o6.d(target); break;
        }
    }
}
