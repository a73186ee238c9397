/*
 * Pairs a q4 instance with a task code so that one static q4 method can be run later through
 * Runnable. Each run makes exactly one call, passing the stored owner.
 */
package unnamed;

import com.applovin.impl.q4;

public final class AppLovinTaskRunnable implements Runnable {
    public final int taskId;
    public final q4 owner;

    public AppLovinTaskRunnable(q4 owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int task = this.taskId;
        q4 target = this.owner;
        // Codes 0 to 9 each map to their own q4 method. Any other code, such as 10 or -1, runs
        // q4.t, so an out-of-range id never throws here.
        switch (task) {
            case 0:
                q4.o(target);
                break;
            case 1:
                q4.j(target);
                break;
            case 2:
                q4.l(target);
                break;
            case 3:
                q4.r(target);
                break;
            case 4:
                q4.p(target);
                break;
            case 5:
                q4.s(target);
                break;
            case 6:
                q4.u(target);
                break;
            case 7:
                q4.m(target);
                break;
            case 8:
                q4.q(target);
                break;
            case 9:
                q4.n(target);
                break;
            default:
                q4.t(target);
                break;
        }

    }
}
