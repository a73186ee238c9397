/*
 * Reacts to the remote binder's death by logging at info level when that level is enabled. It then
 * empties the manager's connection collection and posts a kind-1 ManagerTask back to the manager.
 */
package unnamed;

import android.os.IBinder;
import android.util.Log;

public final class BinderDeathRecipient
    implements IBinder.DeathRecipient
{
    public final ServiceConnection2 manager;

    public BinderDeathRecipient(ServiceConnection2 manager) {
        this.manager = manager;
    }

    @Override
    public final void binderDied() {
        ServiceConnection2 manager = this.manager;
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            Log.i("ServiceConnMgrImpl", "Binder has died: ".concat(manager.name));
        }
        // Locks the collection itself, so the clear cannot interleave with other code holding the
        // same lock.
        synchronized (manager.connections) {
            manager.connections.clear();
        }
        manager.post(new ManagerTask(manager, 1));
    }
}
