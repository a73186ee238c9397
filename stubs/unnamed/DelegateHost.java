// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl (AndroidX AppCompat internal, served only as an AAR),
// called members only: the context its auto-night-mode receiver (unnamed.ReceiverHelper) registers with.
// The game's activities do not use an AppCompat delegate.
package unnamed;

import android.content.Context;

public class DelegateHost {
    /** The context of the host activity or dialog. */
    public final Context context;

    public DelegateHost(Context context) {
        this.context = context;
    }
}
