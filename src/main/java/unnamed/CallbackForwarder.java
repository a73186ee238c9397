/*
 * Adapts a zzp to the zzbb callback type by passing each zza integer on to the delegate's zzb.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbb;
import com.google.android.gms.internal.play_billing.zzp;

public final class CallbackForwarder
extends zzbb {
    public final zzp delegate;

    public CallbackForwarder(zzp delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(int n) {
        this.delegate.zzb(n);
    }
}
