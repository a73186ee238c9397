/*
 * Runs one of four static methods of com.applovin.impl.z1 on the stored target, chosen by action.
 * The values 0, 1 and 2 call F, D and C, and any other value calls E.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {
    public final com.applovin.impl.z1 target;
    public final int action;

    public DispatchRunnable3(com.applovin.impl.z1 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                com.applovin.impl.z1.F(this.target);
                return;
            case 1:
                com.applovin.impl.z1.D(this.target);
                return;
            case 2:
                com.applovin.impl.z1.C(this.target);
                return;
            default:
                com.applovin.impl.z1.E(this.target);
        }
    }
}
