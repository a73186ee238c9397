/*
 * Runs one of three static f1 methods against a stored owner, picked by the int given at
 * construction, so the call can be posted and run later.
 */
package unnamed;

import com.applovin.impl.f1;

public final class AdTaskRunnable implements Runnable {

    public final int kind;
    public final f1 owner;

    public AdTaskRunnable(f1 task, int type) {
        this.kind = type;
        this.owner = task;
    }

    @Override
    public final void run() {
        // 0 runs i, 1 runs d, and any other value falls through to e.
        switch(kind){
            case 0:
                f1.i(owner);
                break;
            case 1:
                f1.d(owner);
                break;
            default:
                f1.e(owner);
                break;
        }
    }
}
