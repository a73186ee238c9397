/*
 * Runnable that, when run, calls one of seven static f2 methods on target, chosen by index; 0 to 5
 * each map to one method and any other value goes to f2.C.
 */
package unnamed;

import com.applovin.impl.f2;

public final class SwitchRunnable implements Runnable {
    /**
     * Fixed at construction, so every run of an instance takes the same branch.
     */
    public final int index;
    public final f2 target;

    public SwitchRunnable(f2 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        int index = this.index;
        f2 target = this.target;
        switch (index) {
            case 0:
                f2.G(target);
                return;
            case 1:
                f2.J(target);
                return;
            case 2:
                f2.H(target);
                return;
            case 3:
                f2.E(target);
                return;
            case 4:
                f2.F(target);
                return;
            case 5:
                f2.D(target);
                return;
            default:
                f2.C(target);
                return;
        }
    }
}
