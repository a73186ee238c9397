// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.Bundle;

/**
 * Delivers a Custom Tabs event that carries only extras to holder.callback later. Mode 1 calls
 * onMessageChannelReady, 2 onWarmupCompleted, 3 onMinimized, and any other mode onUnminimized.
 */
public final class BundleRunnable implements Runnable {
    public final CallbackStub holder;
    public final Bundle extras;
    public final int mode;

    public BundleRunnable(CallbackStub holder, Bundle extras, int mode) {
        this.holder = holder;
        this.extras = extras;
        this.mode = mode;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 1: {
                this.holder.callback.onMessageChannelReady(this.extras);
                return;
            }
            case 2: {
                this.holder.callback.onWarmupCompleted(this.extras);
                return;
            }
            case 3: {
                this.holder.callback.onMinimized(this.extras);
                return;
            }
            default: {
                this.holder.callback.onUnminimized(this.extras);
            }
        }
    }
}
