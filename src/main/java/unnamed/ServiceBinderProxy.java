/*
 * Passes a binder and its interface descriptor to the zza base and offers the result as an
 * HsdpServiceHolder.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.playcore_hsdp.zza;

public final class ServiceBinderProxy extends zza implements HsdpServiceHolder {

  public ServiceBinderProxy(IBinder binder, String interfaceDescriptor) {
    super(binder, interfaceDescriptor);
  }

}
