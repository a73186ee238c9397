/*
 * A single Runnable carries a kind tag and two untyped slots, first and second, and run switches
 * on kind to one of 30 unrelated jobs (cases 0 to 28 plus default). These cover menu popups,
 * activity recreation, typefaces, work constraints, dispatcher draining, game dialogs and text,
 * serial execution, billing timeouts and binding to a Play Core service. The constructor used
 * decides which slot holds which argument, and each case casts the slots to the types it expects,
 * so a mismatched kind fails with ClassCastException inside run. connectOrRun (kind 27) and the
 * default case share a ServiceConnection2's binding flag and pendingTasks list.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import jp.ne.valrevex.android.game.emono_hofuru.R;
import jp.ne.valrevex.util.andr_applet.game.SaveLoadDialogActivity;
import jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity;

public final class RunnableTask implements Runnable {
    public final int kind;
    /**
     * Not final because kind 10 replaces it with each next task it drains.
     */
    public Object first;
    public final Object second;

    /**
     * Fixes kind 26: run reports a consume timeout through billingClient and passes it to
     * proxyHolder.onConsumeResponse.
     */
    public RunnableTask(BillingConnection billingClient, ProxyHolder proxyHolder, TextMatcher request) {
        this.kind = 26;
        this.first = billingClient;
        this.second = proxyHolder;
    }

    /**
     * Runs second against the service in first, binding on demand. With no service and no bind in
     * flight, it queues the task and starts a bind; during a bind it only queues; once connected,
     * it runs the task at once on the calling thread.
     */
    private final void connectOrRun() {
        ServiceConnection2 serviceConnection2 = (ServiceConnection2) this.first;
        Runnable runnable = (Runnable) this.second;
        if (serviceConnection2.service == null && !serviceConnection2.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
            }
            // Queued before bindService so the connect handler in the default case runs it after
            // the service arrives.
            ArrayList arrayList = serviceConnection2.pendingTasks;
            synchronized (arrayList) {
                arrayList.add(runnable);
            }
            BillingServiceConnection billingServiceConnection = new BillingServiceConnection(serviceConnection2, 0);
            serviceConnection2.connection = billingServiceConnection;
            serviceConnection2.binding = true;
            // Flags 65 combine BIND_AUTO_CREATE (1) and BIND_IMPORTANT (64); log level 4 is
            // Log.INFO.
            if (!serviceConnection2.context.bindService(serviceConnection2.bindIntent, billingServiceConnection, 65)) {
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
                }
                // On a failed bind every queued task, this one included, is dropped without
                // running, and binding is reset so the next call tries to bind again.
                serviceConnection2.binding = false;
                ArrayList arrayList2 = serviceConnection2.pendingTasks;
                synchronized (arrayList2) {
                    arrayList2.clear();
                }
            }
        } else if (serviceConnection2.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
            }
            ArrayList arrayList3 = serviceConnection2.pendingTasks;
            synchronized (arrayList3) {
                arrayList3.add(runnable);
            }
        } else {
            runnable.run();
        }
    }

    @Override
    public final void run() {
        // Shared index for the loops in cases 5, 10 and default; only one case runs per call, so
        // each starts from 0.
        int i = 0;
        switch (this.kind) {
            // Notifies the menu's callback first. It then opens the popup only when the menu view
            // is attached to a window (non-null window token) and the button has an anchor; a
            // popup already showing is just recorded. pendingOpener is cleared on every path.
            case 0: {
                OverflowMenuButton overflowMenuButton = (OverflowMenuButton) this.first;
                OverflowMenuPresenter overflowMenuPresenter = (OverflowMenuPresenter) this.second;
                MenuBuilder adapterHolder = overflowMenuPresenter.menu;
                if (adapterHolder != null) {
                    ActionModeDelegate actionModeDelegate = adapterHolder.callback;
                    if (actionModeDelegate != null) {
                        actionModeDelegate.onMenuModeChange(adapterHolder);
                    }
                }
                View view = (View) overflowMenuPresenter.menuView;
                if (view != null) {
                    if (view.getWindowToken() != null) {
                        if (!overflowMenuButton.isShowing()) {
                            if (overflowMenuButton.anchorView != null) {
                                overflowMenuButton.showAt(0, 0, false, false);
                                overflowMenuPresenter.overflowPopup = overflowMenuButton;
                            }
                        } else {
                            overflowMenuPresenter.overflowPopup = overflowMenuButton;
                        }
                    }
                }
                overflowMenuPresenter.pendingOpener = null;
                return;
            }
            case 1:
                ((RecreateLifecycleCallbacks) this.first).currentActivity = this.second;
                return;
            case 2:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreateLifecycleCallbacks) this.second);
                return;
            // Stops the activity in first by reflection with token, false and a reason string,
            // falling back to the two-argument method when the three-argument one is null.
            case 3: {
                Object token = this.second;
                try {
                    Method method = ActivityRecreateHelper.performStopMethod;
                    if (method != null) {
                        method.invoke(this.first, new Object[]{token, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        ActivityRecreateHelper.performStopCompatMethod.invoke(this.first, new Object[]{token, Boolean.FALSE});
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; RuntimeException subclasses and other messages are swallowed, and
                    // other throwables are logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                }
                return;
            }
            case 4: {
                ProxyHolder proxyHolder = (ProxyHolder) this.first;
                Typeface typeface = (Typeface) this.second;
                ((TypefaceResultApplier) proxyHolder.target).applyTypeface(typeface);
                return;
            }
            // Each controller has state stored before its onStateChanged call, with the state read
            // from the tracker on every pass.
            case 5: {
                ArrayList arrayList = (ArrayList) this.first;
                int size = arrayList.size();
                while (i < size) {
                    Object element = arrayList.get(i);
                    i++;
                    ConstraintController constraintController = (ConstraintController) element;
                    Object currentState = ((ConstraintTracker) this.second).currentState;
                    constraintController.state = currentState;
                    constraintController.onStateChanged(constraintController.workTracker, currentState);
                }
                return;
            }
            // A true worker.c sets a new RetryMarker in place of chaining the future in first;
            // both branches run under worker.b's lock.
            case 6: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.second;
                synchronized (worker.b) {
                    if (worker.c) {
                        worker.d.set(new RetryMarker());
                    } else {
                        worker.d.setFuture((ListenableFuture) this.first);
                    }
                }
                return;
            }
            case 7:
                TransitionHelper2.getBoundsOnScreen((View) this.first, (Rect) this.second);
                return;
            case 8:
                ((SpecialEffectInfo) this.first).complete();
                if (androidx.fragment.app.n.G(2)) {
                    Log.v("FragmentManager", "Transition for operation " + ((androidx.fragment.app.s) this.second) + "has completed");
                    return;
                }
                return;
            // Logs, then registers the single ConstraintState through the tracker's scheduler as a
            // one-element array.
            case 9:
                WorkLogger.getInstance().verbose(DelayedWorkTracker.TAG, Helpers.concatBuilder("Scheduling work ", ((ConstraintState) this.first).id));
                ((DelayedWorkTracker) this.second).scheduler.register(new ConstraintState[]{(ConstraintState) this.first});
                return;
            case 10: {
                LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.second;
                Dispatcher2 dispatcher = limitedDispatcher.dispatcher;
                // Run queued tasks, yielding back to the dispatcher after 16 when it needs the thread
                do {
                    try {
                        ((Runnable) this.first).run();
                    } catch (Throwable th2) {
                        // A failing task goes to the coroutine exception handler, so the rest of
                        // the queue still drains.
                        MiscUtils.handleCoroutineException(EmptyContext.INSTANCE, th2);
                    }
                    Runnable run = limitedDispatcher.takeNextTask();
                    // Null means the queue is empty, so the loop ends without re-dispatching.
                    if (run == null) {
                        return;
                    }
                    this.first = run;
                } while (++i < 16 || !dispatcher.isDispatchNeeded());
                // Reached only after 16 or more tasks ran and isDispatchNeeded is true. The next
                // task is already in first, so it runs first when this runnable is dispatched
                // again; with 20 queued tasks, 16 run here and 4 run after re-dispatch.
                dispatcher.dispatch(limitedDispatcher, this);
                return;
            }
            case 11:
                ((ResultConsumer) this.first).accept(this.second);
                return;
            // Shows an alert on the host activity with first as the positive button's label and no
            // click listener; touching outside does not dismiss it.
            case 12: {
                Strings strings = (Strings) this.second;
                new AlertDialog.Builder(Game.host.getActivity()).setTitle((String) strings.title).setMessage((String) strings.message).setPositiveButton((String) this.first, null).show().setCanceledOnTouchOutside(false);
                return;
            }
            case 13:
                ((InputOverlay) this.second).inputField.setText((String) this.first);
                return;
            // Copies typeface, style and size from the font; text size unit 1 is
            // TypedValue.COMPLEX_UNIT_DIP.
            case 14: {
                InputOverlay inputOverlay = (InputOverlay) this.second;
                TextView textView = inputOverlay.inputField;
                FontSpec fontSpec = ((FontStyle) this.first).font;
                textView.setTypeface((Typeface) fontSpec.typeface, fontSpec.style);
                inputOverlay.inputField.setTextSize(1, fontSpec.size);
                return;
            }
            case 15:
                ((OverlayInput) this.second).inputField.setText((String) this.first);
                return;
            // The title comes from first; the status line shows the activity's own reservedValue.
            case 16: {
                SaveLoadDialogActivity saveLoadDialogActivity = (SaveLoadDialogActivity) this.second;
                saveLoadDialogActivity.setTitle((String) this.first);
                saveLoadDialogActivity.statusView.setText(saveLoadDialogActivity.reservedValue);
                return;
            }
            case 17:
                ((SaveLoadDialogActivity) this.second).setTitle(((Resources) this.first).getString(R.string.dlg_title));
                return;
            case 18:
                ((ScoreFrameActivity) this.second).setTitle(((Resources) this.first).getString(R.string.dlg_title));
                return;
            // scheduleNext runs in finally, so a throwing task still lets the queue advance while
            // its exception propagates.
            case 19: {
                SerialExecutor queue = (SerialExecutor) this.first;
                try {
                    ((Runnable) this.second).run();
                } finally {
                    queue.scheduleNext();
                }
                return;
            }
            case 20: {
                androidx.fragment.app.f controller = (androidx.fragment.app.f) this.second;
                controller.b.remove((androidx.fragment.app.s) this.first);
                controller.c.remove((androidx.fragment.app.s) this.first);
                return;
            }
            // Cases 21, 23, 26 and 28 each report ASYNC_TIMEOUT through reportFailure with their
            // own code (9, 3, 4, 7), then pass a timeout result to the waiting callback.
            case 21: {
                BillingConnection billingClient = (BillingConnection) this.first;
                ListResultCallback callback = (ListResultCallback) this.second;
                billingClient.reportFailure(9, BillingResults.ASYNC_TIMEOUT, zzjs.EXECUTE_ASYNC_TIMEOUT);
                callback.onResult(zzca.zzk());
                return;
            }
            // Without a listener the response is only logged and dropped.
            case 22: {
                PurchaseBroadcastManager broadcastManager = ((BillingConnection) this.first).broadcastManager;
                BillingResponse billingResponse = (BillingResponse) this.second;
                PurchaseScreen purchaseScreen = (PurchaseScreen) broadcastManager.listener;
                if (purchaseScreen != null) {
                    ((PurchaseScreen) broadcastManager.listener).onPurchasesUpdated(billingResponse, null);
                    return;
                }
                zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
                return;
            }
            case 23: {
                BillingResponse timeout = BillingResults.ASYNC_TIMEOUT;
                ((BillingConnection) this.first).reportFailure(3, timeout, zzjs.EXECUTE_ASYNC_TIMEOUT);
                ((Strings) this.second).onBillingResult(timeout);
                return;
            }
            // Removes the loading view only while it has a parent; a RuntimeException from
            // removeView is logged, and loadingView is cleared in every case.
            case 24: {
                ClassMap classMap = (ClassMap) this.first;
                View view2 = (View) this.second;
                Log.i("HsdpLoadingPanel", "hideLoading");
                try {
                    if (view2.getParent() != null) {
                        ((WindowManager) classMap.windowManager).removeView(view2);
                    }
                } catch (RuntimeException e2) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e2);
                }
                classMap.loadingView = null;
                return;
            }
            // Acts only on an unfinished task: it cancels the task with interruption allowed, then
            // runs second as a follow-up if one is given.
            case 25: {
                Future future = (Future) this.first;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.second;
                    future.cancel(true);
                    zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            case 26: {
                BillingResponse timeout = BillingResults.ASYNC_TIMEOUT;
                ((BillingConnection) this.first).reportFailure(4, timeout, zzjs.EXECUTE_ASYNC_TIMEOUT);
                ((ProxyHolder) this.second).onConsumeResponse(timeout);
                return;
            }
            case 27:
                connectOrRun();
                return;
            case 28: {
                BillingConnection billingClient = (BillingConnection) this.first;
                ResultHandler resultHandler = (ResultHandler) this.second;
                BillingResponse timeout = BillingResults.ASYNC_TIMEOUT;
                billingClient.reportFailure(7, timeout, zzjs.EXECUTE_ASYNC_TIMEOUT);
                resultHandler.onResult(timeout, new Strings(zzca.zzk(), false, zzca.zzk(), 19));
                return;
            }
            // Connect handler: turns the IBinder into a service interface, links a death
            // recipient, clears binding and runs every queued task.
            default: {
                BillingServiceConnection connection = (BillingServiceConnection) this.first;
                ServiceConnection2 serviceConnection22 = (ServiceConnection2) connection.owner;
                ResourceCache resourceCache = serviceConnection22.serviceType;
                IBinder iBinder = (IBinder) this.second;
                Object service;
                // Mode 21 selects the IHpoaService descriptor and any other mode IHsdpService. A
                // same-process object from queryLocalInterface is used directly when it has the
                // holder type; otherwise calls go through a proxy. A null binder leaves service
                // null.
                switch (resourceCache.mode) {
                    case 21: {
                        int flags = AbstractPlayCoreTask.DEFAULT_FLAG;
                        if (iBinder == null) {
                            service = null;
                            break;
                        }
                        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
                        service = localInterface instanceof HpoaServiceHolder ? (HpoaServiceHolder) localInterface
                                : new ServiceProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHpoaService");
                        break;
                    }
                    default: {
                        int flags = AbstractPlayCoreTask.DEFAULT_FLAG;
                        if (iBinder == null) {
                            service = null;
                            break;
                        }
                        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
                        service = localInterface instanceof HsdpServiceHolder ? (HsdpServiceHolder) localInterface
                                : new ServiceBinderProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHsdpService");
                        break;
                    }
                }
                serviceConnection22.service = (IInterface) service;
                Log.i("ServiceConnMgrImpl", "notifyOnConnected");
                // Only logs, once per registered listener.
                for (HsdpClient client : (CopyOnWriteArrayList<HsdpClient>) serviceConnection22.listeners) {
                    Log.i("HsdpClientImpl", "HSDP bound service connected");
                }
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "linkToDeath");
                }
                try {
                    // linkToDeath lets deathRecipient hear when the remote process dies; a
                    // RemoteException here is only logged.
                    serviceConnection22.service.asBinder().linkToDeath(serviceConnection22.deathRecipient, 0);
                } catch (RemoteException e3) {
                    Log.e("ServiceConnMgrImpl", "linkToDeath failed", e3);
                }
                ServiceConnection2 serviceConnection23 = (ServiceConnection2) connection.owner;
                // binding is cleared and service set before the queue runs, so a queued task that
                // calls connectOrRun again takes its direct-run branch.
                serviceConnection23.binding = false;
                // Tasks run in queue order while the list's lock is held; the list is cleared only
                // after all have run.
                synchronized (serviceConnection23.pendingTasks) {
                    ArrayList arrayList2 = serviceConnection23.pendingTasks;
                    int size2 = arrayList2.size();
                    while (i < size2) {
                        Object obj4 = arrayList2.get(i);
                        i++;
                        ((Runnable) obj4).run();
                    }
                    serviceConnection23.pendingTasks.clear();
                }
                return;
            }
        }
    }

    /**
     * Note the order: obj goes to second and obj2 to first, the reverse of the four-argument
     * constructor.
     */
    public RunnableTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    public RunnableTask(Object obj, boolean z, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fixes kind 7: run passes view and rect to TransitionHelper2.getBoundsOnScreen.
     */
    public RunnableTask(TransitionHelper2 transitionHelper, View view, Rect rect) {
        this.kind = 7;
        this.first = view;
        this.second = rect;
    }
}
