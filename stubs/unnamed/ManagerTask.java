// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.util.Log;

/**
 * Work posted on a ServiceConnection2's thread. Kind 1 (posted by BinderDeathRecipient when the remote service
 * dies) drops the dead binding, so the next request binds anew.
 */
public final class ManagerTask implements Runnable {
    public final ServiceConnection2 manager;
    public final int kind;

    public ManagerTask(ServiceConnection2 manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ServiceConnection2 manager = this.manager;
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "reportBinderDeath");
                }
                if (manager.service != null) {
                    manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                }
                manager.service = null;
                manager.binding = false;
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
