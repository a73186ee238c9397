// Stand-in for androidx.work.impl.background.systemalarm.ConstraintProxy (AndroidX WorkManager; not on Maven Central):
// the manifest receivers WorkManager switches on while work waits for a battery, storage or network constraint. The
// game schedules no background work and its manifest declares none of them. Called members only: the classes, which
// name the components to enable or disable.
package androidx.work.impl.background.systemalarm;

import android.content.BroadcastReceiver;

public abstract class ConstraintProxy extends BroadcastReceiver {
    public abstract static class BatteryNotLowProxy extends ConstraintProxy {
    }

    public abstract static class BatteryChargingProxy extends ConstraintProxy {
    }

    public abstract static class StorageNotLowProxy extends ConstraintProxy {
    }

    public abstract static class NetworkStateProxy extends ConstraintProxy {
    }
}
