/*
 * A Service base class that reports its own callbacks as lifecycle events to the registry field.
 * onCreate sends ON_CREATE, onBind and onStart send ON_START, and onDestroy sends ON_STOP then
 * ON_DESTROY. getLifecycle hands out the registry's lifecycle object for observers.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements LifecycleOwner {
    public final ClassMap registry = new ClassMap(this);

    @Override // unnamed.LifecycleOwner
    public final androidx.lifecycle.a getLifecycle() {
        return (androidx.lifecycle.a) this.registry.b;
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Calling getClass makes a null intent fail with NullPointerException before any event is
        // sent.
        intent.getClass();
        this.registry.y(LifecycleEvent.ON_START);
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        this.registry.y(LifecycleEvent.ON_CREATE);
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // ON_STOP goes out first so observers pass through the stopped state before destruction,
        // even though no separate stop callback exists for a service.
        this.registry.y(LifecycleEvent.ON_STOP);
        this.registry.y(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override // android.app.Service
    public final void onStart(Intent intent, int i) {
        this.registry.y(LifecycleEvent.ON_START);
        super.onStart(intent, i);
    }
}
