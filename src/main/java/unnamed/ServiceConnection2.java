package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the binding to one remote Play service ("ServiceConnMgrImpl" in the logs). RunnableTask kind 27 binds on
 * demand and queues work in pendingTasks until the service is connected; kind 29 (posted by BillingServiceConnection
 * on connect) stores the bound interface in service, links deathRecipient and drains the queue; BinderDeathRecipient
 * clears connections when the service dies. Connection events are handled on one background thread per service name.
 */
public final class ServiceConnection2 {
    /** One handler thread per service name, shared by all managers of that service. */
    private static final Map<String, Handler> HANDLERS = new HashMap<>();

    public final Context context;
    public final String name;
    public final Intent bindIntent;
    /** Which interface the binder is wrapped in (mode 21 is HPOA, any other mode HSDP). */
    public final ResourceCache serviceType;
    /** Work waiting for the service to be bound. */
    public final ArrayList pendingTasks = new ArrayList();
    /** Calls in flight on the current binding; dropped when the binder dies. */
    public final Set connections = new HashSet();
    /** Clients told when the service connects. */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final BinderDeathRecipient deathRecipient = new BinderDeathRecipient(this);
    public BillingServiceConnection connection;
    /** The bound service interface; null until connected. */
    public IInterface service;
    public boolean binding;

    public ServiceConnection2(Context context, String name, Intent bindIntent, ResourceCache serviceType) {
        this.context = context;
        this.name = name;
        this.bindIntent = bindIntent;
        this.serviceType = serviceType;
    }

    /** Runs the task on this service's background thread. */
    public final void post(Runnable task) {
        getHandler().post(task);
    }

    private Handler getHandler() {
        synchronized (HANDLERS) {
            Handler handler = HANDLERS.get(name);
            if (handler == null) {
                HandlerThread thread = new HandlerThread(name, 10);
                thread.start();
                handler = new Handler(thread.getLooper());
                HANDLERS.put(name, handler);
            }
            return handler;
        }
    }
}
