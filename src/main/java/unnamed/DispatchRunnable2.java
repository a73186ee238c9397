/*
 * One Runnable class whose kind field selects among unrelated jobs. Each job reads its inputs from
 * the three untyped slots target, data and extra, and casts them to the types it expects. The jobs
 * include toggling WorkManager constraint-proxy components from a broadcast, waiting on futures to
 * report a result or to start and finish a worker, running a loader and posting its value, and
 * swapping views in a game layout. Others upload an error log, register constrained work, or send
 * binder requests to bound services. Each kind must be paired with objects of matching types, or
 * the casts in run fail.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public Object target;
    public Object data;
    public Object extra;

    /**
     * Parameter order differs from field order: the first argument goes to data, the second to
     * extra and the third to target.
     */
    public DispatchRunnable2(Object data, Object extra, Object target, int kind) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Same as the first constructor but with arguments in field order; the boolean only sets the
     * signature apart and is ignored.
     */
    public DispatchRunnable2(int kind, Object target, Object data, Object extra, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Builds the error-report job (kind 4); run itself fills in extra and data.
     */
    public DispatchRunnable2(BaseGameView host) {
        this.kind = 4;
        this.target = host;
    }

    /**
     * All three slots start null and must be assigned through the public fields before run if the
     * chosen kind reads them.
     */
    public DispatchRunnable2(int id) {
        this.kind = id;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // For kind 0, target holds the broadcast's pending result, data holds the intent
                // and extra holds the context.
                BroadcastReceiver.PendingResult pending = (BroadcastReceiver.PendingResult) this.target;
                Context ctx = (Context) this.extra;
                Intent intent = (Intent) this.data;
                try {
                    // Each flag defaults to false, so an intent that lacks an extra disables that
                    // proxy component.
                    boolean notLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean charging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storage = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean network = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    WorkLogger.getInstance().verbose(ConstraintProxyUpdateReceiver.a, "Updating proxies: BatteryNotLowProxy enabled (" + notLow + "), BatteryChargingProxy enabled (" + charging + "), StorageNotLowProxy (" + storage + "), NetworkStateProxy enabled (" + network + ")");
                    PackageManagerHelper.setEnabled(ctx, ConstraintProxy.BatteryNotLowProxy.class, notLow);
                    PackageManagerHelper.setEnabled(ctx, ConstraintProxy.BatteryChargingProxy.class, charging);
                    PackageManagerHelper.setEnabled(ctx, ConstraintProxy.StorageNotLowProxy.class, storage);
                    PackageManagerHelper.setEnabled(ctx, ConstraintProxy.NetworkStateProxy.class, network);
                } finally {
                    // Finished in finally so that the broadcast is released even if enabling a
                    // component throws.
                    pending.finish();
                }
                break;
            }
            case 1: {
                boolean result;
                try {
                    result = (Boolean) ((SettableFuture) this.target).get();
                } catch (InterruptedException | ExecutionException e) {
                    // An interrupted wait or a failed future is reported as true rather than
                    // dropped.
                    result = true;
                }
                ((StateSetter) this.data).set((String) this.extra, result);
                break;
            }
            case 2: {
                Object value = null;
                try {
                    // Runs the loader on the current thread; any exception is swallowed and the
                    // posted value stays null.
                    value = ((LoadCallable) this.data).call();
                } catch (Exception e) {
                }
                ((Handler) this.target).post(new RunnableTask((ResultConsumer) this.extra, false, value, 11));
                break;
            }
            case 3: {
                // For kind 3, data holds the outgoing items and extra holds the incoming ones for
                // the same layout.
                ObjectList newItems = (ObjectList) this.extra;
                List newList = newItems.items;
                BaseGameView view = (BaseGameView) this.target;
                ArrayList entities = view.pendingEntities;
                ObjectList oldItems = (ObjectList) this.data;
                List oldList = oldItems.items;
                if (oldList.size() != 0) {
                    // Each old item is dropped from the entity list and its view is detached,
                    // walking from the last index down.
                    for (int i = oldList.size() - 1; i >= 0; i--) {
                        LayoutItem item = (LayoutItem) oldItems.get(i);
                        if (item != null) {
                            entities.remove(item);
                            View v = item.getView();
                            if (v != null) {
                                view.getLayout().removeView(v);
                            }
                        }
                    }
                }
                if (newList.size() != 0) {
                    for (int i = newList.size() - 1; i >= 0; i--) {
                        LayoutItem item = (LayoutItem) newItems.get(i);
                        if (item != null) {
                            View v = item.getView();
                            if (v != null) {
                                // The view is detached first; if it still has a parent afterwards,
                                // it belongs to another container and the item is skipped
                                // entirely.
                                view.getLayout().removeView(v);
                                if (v.getParent() == null) {
                                    entities.remove(item);
                                    if (item instanceof OverlayInput) {
                                        ((OverlayInput) item).inputField.setPadding(0, 0, 0, 0);
                                    }
                                    // Item geometry is in game units and is scaled to pixels:
                                    // width 100 at viewScale 1.5 gives 150 px, and x 10 with
                                    // viewMarginX 20 gives leftMargin 20 + 15 = 35.
                                    RelativeLayout.LayoutParams params =
                                            new RelativeLayout.LayoutParams(
                                                    (int) (item.getWidth() * view.viewScale),
                                                    (int) (item.getHeight() * view.viewScale));
                                    params.leftMargin = (int) (view.viewMarginX + item.getX() * view.viewScale);
                                    params.topMargin = (int) (view.viewMarginY + item.getY() * view.viewScale);
                                    view.getLayout().addView(v, params);
                                    // Removing and then re-adding moves the item to the end of the
                                    // entity list, so it is never listed twice.
                                    entities.add(item);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                Handler handler = new Handler(Looper.getMainLooper());
                // Kind 4 reuses extra to hold the log file in the activity's files directory.
                this.extra = new File(((BaseGameView) this.target).getActivity().getFilesDir(), "valrevex_error_log.txt");
                StringBuilder log = new StringBuilder();
                Object response = null;
                // If the log cannot be read, the report is skipped and a null response is posted
                sendReport: {
                    try (BufferedReader reader = new BufferedReader(new FileReader((File) this.extra))) {
                        String line;
                        // Each line is appended with a newline, so the uploaded text keeps its
                        // line breaks, including after the last line.
                        while ((line = reader.readLine()) != null) {
                            log.append(line);
                            log.append("\n");
                        }
                        reader.close();
                    } catch (Exception e) {
                        break sendReport;
                    }
                    HttpClient client = new HttpClient();
                    client.parseUrl("https://reports.example/cgi-bin/tool/error_report_receiver.cgi");
                    ProxyHolder form = new ProxyHolder(5);
                    String tag = Game.strings.get("tweet_tag");
                    // The app name is the tweet tag from its second character up to the first
                    // space: "#Game now" gives "Game".
                    form.putEntry("app_name", tag.substring(1, tag.indexOf(' ')));
                    form.putEntry("date", new Date().toString());
                    form.putEntry("model", Build.MODEL);
                    form.putEntry("os_version", Build.VERSION.RELEASE);
                    form.putEntry("data", log.toString());
                    response = client.sendForm(form);
                }
                // The response, or null when the log could not be read, is left in data for the
                // runnable posted to the main thread.
                this.data = response;
                handler.post(new ErrorReportRunnable(this, 15));
                break;
            }
            case 5: {
                ((ProcessorHolder) this.data).processor.process((String) this.extra, (ClassMap) this.target);
                break;
            }
            case 6: {
                // Kind 6 looks up the stored constraint state for the work id in extra; work
                // without constraints is not tracked.
                ConstraintState controller = ((WorkDatabase) this.data).n().h((String) this.extra);
                if (controller != null && controller.hasConstraints()) {
                    // The map, the set and the listener update all change under the tracker's
                    // lock, so the listener receives the complete set including the new entry.
                    synchronized (((ConstraintTracker2) this.target).lock) {
                        ((ConstraintTracker2) this.target).workSpecs.put((String) this.extra, controller);
                        ((ConstraintTracker2) this.target).constrainedSpecs.add(controller);
                        ((ConstraintTracker2) this.target).listener.replaceAll(((ConstraintTracker2) this.target).constrainedSpecs);
                    }
                }
                break;
            }
            case 7: {
                SettableFuture future = (SettableFuture) this.extra;
                WorkerRunner runner = (WorkerRunner) this.target;
                try {
                    ((ListenableFuture) this.data).get();
                    WorkLogger.getInstance().verbose(WorkerRunner.TAG, "Starting work for " + runner.workSpec.id);
                    ListenableFuture inner = runner.worker.startWork();
                    // The worker's own future is kept on the runner and chained into the outer
                    // future, which completes when the worker does.
                    runner.inFlight = inner;
                    future.setFuture(inner);
                } catch (Throwable t) {
                    // Any failure of the wait or of startWork fails the outer future instead of
                    // escaping run.
                    future.setException(t);
                }
                break;
            }
            case 8: {
                String id = (String) this.extra;
                WorkerRunner runner = (WorkerRunner) this.target;
                try {
                    try {
                        Result workerResult = (Result) ((SettableFuture) this.data).get();
                        // A null result is logged as a failure and leaves runner.result unchanged.
                        if (workerResult == null) {
                            WorkLogger.getInstance().error(WorkerRunner.TAG, runner.workSpec.id + " returned a null result. Treating it as a failure.");
                        } else {
                            WorkLogger.getInstance().verbose(WorkerRunner.TAG, String.format("%s returned a %s result.", runner.workSpec.id, workerResult));
                            runner.result = workerResult;
                        }
                    } catch (CancellationException cancel) {
                        WorkLogger.getInstance().info(WorkerRunner.TAG, id + " was cancelled", cancel);
                    } catch (InterruptedException | ExecutionException ex) {
                        WorkLogger.getInstance().error(WorkerRunner.TAG, id + " failed because it threw an exception/error", ex);
                    }
                } finally {
                    // cleanUp runs whatever the outcome, including cancellation or failure.
                    runner.cleanUp();
                }
                break;
            }
            case 9: {
                // Kinds 9 to 11 only forward the slots to static handlers on
                // AlternativeBillingConnection.
                AlternativeBillingConnection.handleSessionRequest((AlternativeBillingConnection) this.data, (SessionRequest) this.extra, (ResultHandler) this.target);
                break;
            }
            case 10: {
                AlternativeBillingConnection.handleQuery((AlternativeBillingConnection) this.data, (TextMatcher) this.extra, (ProxyHolder) this.target);
                break;
            }
            case 11: {
                AlternativeBillingConnection.handleQueryWithStrings((AlternativeBillingConnection) this.data, (TextMatcher) this.extra, (Strings) this.target);
                break;
            }
            case 12: {
                Bundle params = (Bundle) this.extra;
                HpoaServiceLauncher launcher = (HpoaServiceLauncher) this.data;
                ClientCallback cb = (ClientCallback) this.target;
                try {
                    // A missing client raises NullPointerException, which the RemoteException
                    // handler below does not catch, so it leaves run.
                    if (launcher.serviceClient == null) {
                        throw new NullPointerException();
                    }
                    HpoaServiceHolder service = (HpoaServiceHolder) launcher.serviceClient.service;
                    if (service != null) {
                        zza proxy = (ServiceProxy) service;
                        // Builds the request parcel with the parameter bundle and the callback
                        // binder, then sends it as transaction 1. Nothing is sent while the
                        // service is unbound.
                        Parcel p = proxy.zza();
                        zzc.zzc(p, params);
                        zzc.zzd(p, cb);
                        proxy.zzb(1, p);
                    }
                } catch (RemoteException e) {
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
                }
                break;
            }
            default: {
                // Every kind not matched above, including any unknown value, takes this prewarm
                // path.
                HsdpClient client = (HsdpClient) this.data;
                ArrayList requests = (ArrayList) this.extra;
                ResultCallback cb = (ResultCallback) this.target;
                try {
                    HsdpServiceHolder service = (HsdpServiceHolder) client.connection.service;
                    if (service != null) {
                        String callerPkg = client.context.getPackageName();
                        ArrayList reqList = new ArrayList();
                        for (Object o : requests) {
                            PrewarmRequest req = (PrewarmRequest) o;
                            // Each request becomes an entry holding its target package, a URI
                            // built from the package, referrer and extra query parameters, and its
                            // window token.
                            String url = DeviceUtil.buildUri(req.targetPackageName, req.referrer, req.extraQueryParams).toString();
                            reqList.add(new PackageInfo2(req.targetPackageName, url, req.windowToken));
                        }
                        PrewarmCallbackAdapter adapter = new PrewarmCallbackAdapter(client, cb);
                        zza proxy = (ServiceBinderProxy) service;
                        Parcel p = proxy.zza();
                        p.writeString(callerPkg);
                        p.writeTypedList(reqList);
                        zzc.zzd(p, adapter);
                        proxy.zzb(1, p);
                    }
                } catch (DeadObjectException e) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.prewarm", e);
                }
                break;
            }
        }
    }
}
