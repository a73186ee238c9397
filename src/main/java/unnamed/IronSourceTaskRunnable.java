/*
 * Runs one static call later on the stored ValueProducer, chosen by the action code: 0 calls B.m,
 * 1 calls lg.e, 2 calls lg.c, and any other value calls vb.e.
 */
package unnamed;

import com.ironsource.B;
import com.ironsource.lg;
import com.ironsource.vb;

public final class IronSourceTaskRunnable implements Runnable {

    public final int action;
    public final ValueProducer target;

    public IronSourceTaskRunnable(ValueProducer target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                B.m(this.target);
                break;
            case 1:
                lg.e(this.target);
                break;
            case 2:
                lg.c(this.target);
                break;
            default:
                vb.e(this.target);
                break;
        }

    }
}
