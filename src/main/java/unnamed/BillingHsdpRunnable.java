/*
 * Runs one of two deferred jobs, chosen by the action code. Action 0 reports a billing setup
 * result to the listener held by a billing connection. Any other code sends a bundle and a
 * callback to a bound service over a binder. Target and argument are untyped and cast per branch,
 * so a mismatch with the action throws ClassCastException. Both branches catch and log their own
 * failures.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.playcore_hsdp.zza;

public final class BillingHsdpRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public BillingHsdpRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                BillingEventLogger logger = (BillingEventLogger) this.target;
                BillingResponse response = (BillingResponse) this.argument;

                // An exception thrown by the listener is caught and logged so it cannot escape
                // run() on the caller's thread.
                try {
                    ((BillingConnection) logger.loggerHolder).connectionListener.onBillingSetupFinished(response);
                } catch (Throwable e) {
                    zzc.zzo("BillingClient", "Exception calling onBillingSetupFinished.", e);
                }
                break;
            }
            default: {
                HsdpClient client = (HsdpClient) this.target;
                Bundle bundle = (Bundle) this.argument;

                try {
                    HsdpServiceHolder service = (HsdpServiceHolder) client.connection.service;
                    // With no bound service the request is dropped without any log.
                    if (service != null) {
                        PrewarmCallbackAdapter callback = client.callback;
                        zza proxy = (ServiceBinderProxy) service;
                        // Parcel values are read back in the order they were written, so the
                        // bundle goes before the callback. The parcel is then sent as transaction
                        // code 4.
                        Parcel parcel = proxy.zza();
                        com.google.android.gms.internal.playcore_hsdp.zzc.zzc(parcel, bundle);
                        com.google.android.gms.internal.playcore_hsdp.zzc.zzd(parcel, callback);
                        proxy.zzb(4, parcel);
                    }
                } catch (DeadObjectException e) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e);
                }
                break;
            }
        }

    }
}
