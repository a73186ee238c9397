/*
 * Holds an activity and a service connection built from its application context and the given
 * intent. The connection is made only when a check on the activity passes; otherwise it is null,
 * so callers must test it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.playcore_hsdp.zzf;

public final class HpoaServiceLauncher implements RemoteClient {

  public final ServiceConnection2 serviceClient;
  public final Activity activity;

  public HpoaServiceLauncher(Activity activity, Intent hpoaServiceIntent) {
    this.activity = activity;
    if (zzf.zza(activity)) {
      this.serviceClient = new ServiceConnection2(activity.getApplicationContext(), "HpoaService", hpoaServiceIntent, new ResourceCache(21));
    } else {
      this.serviceClient = null;
    }
  }
}
