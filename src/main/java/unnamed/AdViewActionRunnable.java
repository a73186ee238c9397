/*
 * Runs one of three static y1 calls later through Runnable. The action code fixed at construction
 * chooses the call, and the stored view and callback are passed to it unchanged.
 */
package unnamed;

import com.applovin.impl.adview.g;
import com.applovin.impl.y1;

public final class AdViewActionRunnable implements Runnable {
    public final int action;
    public final g view;
    public final Runnable callback;

    public AdViewActionRunnable(g view, Runnable callback, int action) {
        this.action = action;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int currentAction = this.action;
        g target = this.view;
        // Action 0 calls y1.i and action 1 calls y1.j. Every other value, negatives included,
        // falls to y1.d.
        switch (currentAction) {
            default:
                y1.d(target, this.callback);
                break;
            case 1:
                y1.j(target, this.callback);
                break;
            case 0:
                y1.i(target, this.callback);
                break;
        }

    }
}
