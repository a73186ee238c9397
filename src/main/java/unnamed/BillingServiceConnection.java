/*
 * Receives Android bind and unbind callbacks and routes each one by classId. Owner is cast at
 * every call, so it must be the type that matches the classId given at construction, or a
 * ClassCastException is thrown. For classId 0, both callbacks log at info level and post a task to
 * the owner instead of handling the binder here. For any other classId, the owner's service field
 * and connectionState are updated in place, and a successful connect also logs a result through
 * the owner's logger.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzaz;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkg;

import java.util.Objects;

/**
 * A single ServiceConnection serves two owners. classId 0 hands events to a ServiceConnection2,
 * and any other value updates a AlternativeBillingConnection directly.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final int classId;
    public final Object owner;

    public BillingServiceConnection(Object obj, int i) {
        this.classId = i;
        this.owner = obj;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.classId) {
            case 0:
                // Level 4 is Log.INFO, so the message is built only when that level is enabled for
                // the tag.
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "onServiceConnected: ".concat(String.valueOf(componentName)));
                }
                ((ServiceConnection2) this.owner).post(new RunnableTask(this, false, iBinder, 29));
                return;
            default:
                zzc.zzm("BillingClientTesting", "Billing Override Service connected.");
                AlternativeBillingConnection serviceHelper = (AlternativeBillingConnection) this.owner;
                // The binder is wrapped by zzaz.zzb and the state is set to 2. Disconnect puts
                // these back to null and 0, so in this class a state of 2 goes together with a
                // non-null service.
                serviceHelper.service = zzaz.zzb(iBinder);
                serviceHelper.connectionState = 2;
                int code = BillingResults.statusCode;
                // The result is built with code 26 and an unspecified broadcast action, and then
                // checked for null before it is logged.
                zzjp apiSuccess = BillingResults.createResult(26, zzjz.BROADCAST_ACTION_UNSPECIFIED);
                Objects.requireNonNull(apiSuccess, "ApiSuccess should not be null");
                BillingEventLogger billingEventLogger = serviceHelper.logger;
                // Calling getClass() throws a NullPointerException here when the owner has no
                // logger, before the try block is entered.
                billingEventLogger.getClass();
                // Any Throwable raised while logging is caught and reported, so a logging error
                // never leaves the binder callback.
                try {
                    billingEventLogger.logStatus(apiSuccess, (zzkg) billingEventLogger.completer);
                    return;
                } catch (Throwable e) {
                    zzc.zzo("BillingLogger", "Unable to log.", e);
                    return;
                }
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.classId) {
            case 0:
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "onServiceDisconnected: ".concat(String.valueOf(componentName)));
                }
                ((ServiceConnection2) this.owner).post(new ErrorReportRunnable(this, 21));
                return;
            default:
                zzc.zzn("BillingClientTesting", "Billing Override Service disconnected.");
                AlternativeBillingConnection serviceHelper = (AlternativeBillingConnection) this.owner;
                // Clearing the service together with the state means that a reconnect must go
                // through onServiceConnected again.
                serviceHelper.service = null;
                serviceHelper.connectionState = 0;
                return;
        }
    }
}
