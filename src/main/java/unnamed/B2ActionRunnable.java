/*
 * Binds one B2 instance to an action code so the call can be handed off as a Runnable; run sends
 * code 0 to M, 1 to S, 2 to O, 3 to N and any other code to Q, each with the stored instance.
 */
package unnamed;

import com.ironsource.B2;

public final class B2ActionRunnable implements Runnable {
    public final int action;
    public final B2 target;

    public B2ActionRunnable(B2 instance, int i) {
        this.action = i;
        this.target = instance;
    }

    @Override
    public final void run() {
        int i = this.action;
        B2 instance = this.target;
        switch (i) {
            case 0:
                B2.M(instance);
                return;
            case 1:
                B2.S(instance);
                return;
            case 2:
                B2.O(instance);
                return;
            case 3:
                B2.N(instance);
                return;
            default:
                B2.Q(instance);
                return;
        }
    }
}
