/*
 * Defers one of two static adapter callbacks, each given the stored adapter, instance id and
 * adapter list, with callbackType picking which one runs.
 */
package unnamed;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;

import java.util.List;

public final class AdapterCallbackTask implements Runnable {

    public final int callbackType;
    public final AdapterBaseInterface adapter;
    public final String instanceId;
    public final List adapters;

    public AdapterCallbackTask(AdapterBaseInterface adapter, String instanceId, List adapters,
                               int callbackType) {
        this.callbackType = callbackType;
        this.adapter = adapter;
        this.instanceId = instanceId;
        this.adapters = adapters;
    }

    @Override
    public final void run() {
        int i = this.callbackType;
        List list = this.adapters;
        String str = this.instanceId;
        AdapterBaseInterface adapterBaseInterface = this.adapter;

        // Only 0 selects the first call; every other callbackType value runs the second.
        switch (i) {
            case 0:
                com.ironsource.mediationsdk.c.e(adapterBaseInterface, str, list);
                return;
            default:
                com.ironsource.mediationsdk.c.d(adapterBaseInterface, str, list);
        }
    }
}
