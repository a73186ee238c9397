/*
 * Passes its binder and string straight to the zza constructor and adds no members.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.playcore_hsdp.zza;

public final class ServiceProxy extends zza implements HpoaServiceHolder {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
