/*
 * A dialog click listener that passes the click and button index to one of two static handlers,
 * casting the stored target to the type that handler takes.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 needs a t3 target; any other kind needs a Uri, or the cast throws.
        switch (this.kind) {
            case 0:
                com.applovin.impl.t3.e((com.applovin.impl.t3) this.target, dialogInterface, i);
                return;
            default:
                com.applovin.impl.v0.d((Uri) this.target, dialogInterface, i);
                return;
        }
    }
}
