package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One class that plays several small roles, chosen by the constructor (and kind):
 * <ul>
 * <li>a styled-attribute reader (obtain / obtainStyledAttributes): a TypedArray whose colour
 * lists are resolved through the context, so theme-dependent colour resources work;</li>
 * <li>a task executor: a background executor plus a main-thread handler;</li>
 * <li>a holder of related values other classes read directly (transport settings: backendName,
 * extras, priority; creation context: context and two clocks; a loading panel: windowManager and
 * loadingView; ...), with get() returning the instance it holds;</li>
 * <li>kind 12, a runnable posted by PurchaseScreen: asks the store for the product a row stands
 * for; the answer goes to the purchase callback, which starts the purchase flow.</li>
 * </ul>
 * It also deletes a whole replacement span (an emoji) on a delete key (handleDeleteKey).
 */
public final class ClassMap implements Runnable, Executor {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;

    // styled-attribute reader
    public Object context;
    public Object typedArray;
    public Object array;

    // task executor
    public Object executor;
    public Object handler;

    // transport settings
    public String backendName;
    public byte[] extras;
    public Object priority;
    public Object backend;
    public Object runtime;
    public Object encodings;

    // creation context
    public Object firstClock;
    public Object secondClock;

    // loading panel
    public Object windowManager;
    public Object loadingView;

    // request parts
    public Object url;
    public Object apiKey;
    public Object body;

    /** A builder or settings holder of this kind (e.g. 2: transport settings). */
    public ClassMap(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 4: creation context (context, first clock, second clock). Kind 12: the purchase request
     * (BillingHelper, product id, ResultHandler) posted by PurchaseScreen.
     */
    public ClassMap(int kind, Object a, Object b, Object c, boolean unused) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        if (kind == 4) {
            this.context = a;
            this.firstClock = b;
            this.secondClock = c;
        }
    }

    /** Three related values of a kind (e.g. 6: content uri, description, link uri). */
    public ClassMap(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** A transport: backend context, encoding, transformer and runtime. */
    public ClassMap(Object backend, Object encoding, Object transformer, Object runtime) {
        this.kind = 1;
        this.backend = backend;
        this.encodings = encoding;
        this.a = transformer;
        this.runtime = runtime;
    }

    /** A model provider: store, factory and creation extras. */
    public ClassMap(Object store, Object factory, Object extras) {
        this.kind = 3;
        this.a = store;
        this.b = factory;
        this.c = extras;
    }

    /** A model provider with default creation extras. */
    public ClassMap(Object store, Object factory) {
        this(store, factory, null);
    }

    /** A lifecycle dispatcher of a service (the owner), posting its events on the main thread. */
    public ClassMap(Object owner) {
        this.kind = 5;
        this.a = owner;
        this.handler = new Handler(Looper.getMainLooper());
        // b: the owner's lifecycle registry; c: the last posted, maybe still pending, dispatch.
        this.b = new androidx.lifecycle.a((LifecycleOwner) owner);
    }

    /**
     * Lifecycle dispatcher (kind 5): posts event to the registry at the front of the main queue
     * (ServiceLifecycleDispatcher.postDispatchRunnable). A previous event still pending is
     * dispatched first, so the registry sees the events in order.
     */
    public void y(final LifecycleEvent event) {
        Runnable last = (Runnable) this.c;
        if (last != null) {
            last.run();
        }
        final androidx.lifecycle.a registry = (androidx.lifecycle.a) this.b;
        Runnable next = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (!done) {
                    registry.e(event);
                    done = true;
                }
            }
        };
        this.c = next;
        ((Handler) this.handler).postAtFrontOfQueue(next);
    }

    /** A task executor: tasks run on one background thread, main-thread work on handler. */
    public ClassMap(Executor background) {
        this.kind = 7;
        this.executor = background;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private ClassMap(Context context, TypedArray typedArray) {
        this.kind = 8;
        this.context = context;
        this.typedArray = typedArray;
        this.array = typedArray;
    }

    // ---- styled-attribute reader ----

    public static ClassMap obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new ClassMap(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    public static ClassMap obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return obtainStyledAttributes(context, set, attrs, defStyleAttr);
    }

    /** The colour list at index; a colour-list resource is loaded through the context's theme. */
    public ColorStateList getColorStateList(int index) {
        TypedArray ta = (TypedArray) this.typedArray;
        if (ta.hasValue(index)) {
            int resId = ta.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList list = ((Context) this.context).getColorStateList(resId);
                if (list != null) {
                    return list;
                }
            }
        }
        return ta.getColorStateList(index);
    }

    public void recycle() {
        ((TypedArray) this.typedArray).recycle();
    }

    // ---- task executor ----

    /** Runs the task on the background executor (one background thread made on first use). */
    @Override
    public void execute(Runnable task) {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        ((Executor) this.executor).execute(task);
    }

    // ---- holder ----

    /**
     * The instance this holder carries. Kind 14 is instead the provider of the transport's upload
     * scheduler (context, event store and scheduling-config providers in a, b, c) and builds one.
     */
    public Object get() {
        if (this.kind == 14) {
            return uploadScheduler((Context) ((ValueProvider) this.a).get(), (EventStore2) ((ValueProvider) this.b).get(),
                    (SchedulingConfig) ((ValueProvider) this.c).get());
        }
        return this.a;
    }

    /** Kind 2 (transport-context builder): the context of the backend name, extras and priority set. */
    public TransportContext build() {
        if (this.backendName == null || this.priority == null) {
            throw new IllegalStateException("Missing required properties:" + (this.backendName == null ? " backendName" : "") + (this.priority == null ? " priority" : ""));
        }
        return new TransportContext(this.backendName, this.extras, (Priority) this.priority);
    }

    /**
     * Kind 13: the transport's upload scheduler on the alarm manager (AlarmManagerScheduler):
     * context, the event store (a) and the scheduling config (c).
     */
    public static ClassMap uploadScheduler(Context context, EventStore2 store, SchedulingConfig config) {
        ClassMap scheduler = new ClassMap(13);
        scheduler.context = context;
        scheduler.a = store;
        scheduler.c = config;
        return scheduler;
    }

    /**
     * Kind 13: sets an alarm for the next upload attempt of a transport context, delayed as the
     * config says for the attempt; unless force, nothing is done when an alarm for it is pending.
     */
    public void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
        Context ctx = (Context) this.context;
        EventStore2 store = (EventStore2) this.a;
        SchedulingConfig config = (SchedulingConfig) this.c;
        android.net.Uri.Builder data = new android.net.Uri.Builder();
        data.appendQueryParameter("backendName", transportContext.backendName);
        data.appendQueryParameter("priority", String.valueOf(PriorityMapping.toValue(transportContext.priority)));
        if (transportContext.extras != null) {
            data.appendQueryParameter("extras", android.util.Base64.encodeToString(transportContext.extras, android.util.Base64.DEFAULT));
        }
        android.content.Intent intent = new android.content.Intent(ctx,
                com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver.class);
        intent.setData(data.build());
        intent.putExtra("attemptNumber", attemptNumber);
        int immutable = android.app.PendingIntent.FLAG_IMMUTABLE;
        if (!force && android.app.PendingIntent.getBroadcast(ctx, 0, intent, android.app.PendingIntent.FLAG_NO_CREATE | immutable) != null) {
            return;
        }
        long nextCallTime = store.getNextCallTime(transportContext);
        long delay = config.getScheduleDelay(transportContext.priority, nextCallTime, attemptNumber);
        android.app.PendingIntent pending = android.app.PendingIntent.getBroadcast(ctx, 0, intent, immutable);
        android.app.AlarmManager alarms = (android.app.AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarms.set(android.app.AlarmManager.ELAPSED_REALTIME, android.os.SystemClock.elapsedRealtime() + delay, pending);
    }

    /**
     * Kind 3 (view-model provider): the model stored under key in the store (a), if it is of
     * modelClass; otherwise the factory (b, a ModelFactory) builds one with the extras (c) and it
     * replaces what was stored under key.
     */
    public ResourceBase get(String key, Class modelClass) {
        ResourceCloser store = (ResourceCloser) this.a;
        Object existing = store.resources.get(key);
        if (modelClass.isInstance(existing)) {
            return (ResourceBase) existing;
        }
        CreationExtras extras = this.c instanceof CreationExtras ? (CreationExtras) this.c : NoOpAction.INSTANCE;
        ResourceBase model = ((ModelFactory) this.b).create(modelClass, extras);
        Object old = store.resources.put(key, model);
        if (old instanceof ResourceBase) {
            ((ResourceBase) old).reset();
        }
        return model;
    }

    /** Sets the transport backend name; returns this builder. */
    public ClassMap setBackendName(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = name;
        return this;
    }

    // ---- kind 12 ----

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                BillingHelper checkout = (BillingHelper) this.a;
                String productId = (String) this.b;
                ResultHandler callback = (ResultHandler) this.c;
                BillingConnection connection = checkout.connection;
                if (connection == null) {
                    checkout.lastError = "Billing client is not connected.";
                    Log2.log("queryProductDetails: " + checkout.lastError);
                    return;
                }
                connection.queryProductDetails("inapp", Collections.singletonList(productId), callback);
                return;
            }
            default:
                throw new IllegalStateException("Kind " + kind + " is not a task");
        }
    }

    // ---- delete key ----

    /**
     * On a plain delete (forward false) or forward-delete key with the caret inside or at the edge
     * of a replacement span (an emoji drawn as one picture), deletes the whole span and returns
     * true; otherwise returns false and leaves the text to the normal key handling.
     */
    public static boolean handleDeleteKey(Editable editable, KeyEvent event, boolean forward) {
        if (editable == null || event == null || !KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start == -1 || end == -1 || start != end) {
            return false;
        }
        ReplacementSpan[] spans = editable.getSpans(start, end, ReplacementSpan.class);
        if (spans == null) {
            return false;
        }
        for (ReplacementSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((forward && spanStart == start) || (!forward && spanEnd == start)
                    || (start > spanStart && start < spanEnd)) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }
}
