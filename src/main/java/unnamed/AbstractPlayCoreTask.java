/*
 * Abstract base joining zzb and HsdpServiceHolder; its constructor passes null to zzb's
 * constructor.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class AbstractPlayCoreTask extends zzb implements HsdpServiceHolder {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    protected AbstractPlayCoreTask() {
        super(null);
    }
}
