/*
 * Plain mutable holder for a header, an active flag, a session and an untyped pending list.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;

import java.util.ArrayList;

public final class ClientState {

    public zzca header;

    public boolean active;

    public FallbackProviderFactory session;

    public ArrayList pending;
}
