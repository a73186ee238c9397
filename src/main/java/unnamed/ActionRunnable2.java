/*
 * Runs one of two static calls on the stored target when executed: mode 0 selects the first call,
 * and any other mode value selects the second.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable {
    public final com.ironsource.ma target;

    public final int mode;

    public ActionRunnable2(com.ironsource.ma required, int mode) {
        this.mode = mode;
        this.target = required;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.ironsource.x1.e(this.target);
                break;
            default:
                com.ironsource.x1.f(this.target);
                break;
        }
    }
}
