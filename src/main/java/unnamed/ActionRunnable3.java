/*
 * Runs one of four static j0 methods on the stored target, chosen by the action code given at
 * construction.
 */
package unnamed;

public final class ActionRunnable3 implements Runnable {
    public final int action;

    public final com.applovin.impl.j0 target;

    public ActionRunnable3(com.applovin.impl.j0 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int selected = this.action;
        com.applovin.impl.j0 receiver = this.target;

        switch (selected) {
            case 0: {
                com.applovin.impl.j0.l(receiver);
                return;
            }

            case 1: {
                com.applovin.impl.j0.j(receiver);
                return;
            }

            case 2: {
                com.applovin.impl.j0.m(receiver);
                return;
            }

            // Any action other than 0, 1 or 2, including negative values, ends up calling k.
            default: {
                com.applovin.impl.j0.k(receiver);
            }
        }
    }
}
