/*
 * Abstract base joining zzb with HpoaServiceHolder; it passes null to zzb and defines STATE_IDLE
 * as 0.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class BaseSessionTask extends zzb implements HpoaServiceHolder {
    public static final int STATE_IDLE;

    static {
        STATE_IDLE = 0;
    }

    protected BaseSessionTask() {
        super(null);
    }
}
