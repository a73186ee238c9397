/*
 * Runnable whose work depends on kind: 0 only reads a static field, 1 does nothing, and any other
 * value calls com.applovin.impl.u7.c().
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class DispatchRunnable5 implements Runnable {
    public final int kind;

    /**
     * The applier argument is ignored; this constructor always yields kind 1, so run has no
     * effect.
     */
    public DispatchRunnable5(TypefaceResultApplier applier) {
        kind = 1;
    }

    private final void prepare() {
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            case 1:
                break;
            default:
                com.applovin.impl.u7.c();
                break;
        }
    }

    public DispatchRunnable5(int kind) {
        this.kind = kind;
    }
}
