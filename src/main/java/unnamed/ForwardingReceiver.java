package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ForwardingReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public ForwardingReceiver(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // Kind 0 expects a ReceiverHelper and ignores the intent. Any other kind expects a
        // BroadcastTracker and drops null intents. A target of the wrong type
        // throws ClassCastException.
        switch (this.kind) {
            case 0: {
                ((ReceiverHelper) this.target).onRegister();
                break;
            }
            default: {
                if (intent != null) {
                    ((BroadcastTracker) this.target).onBroadcastReceived(intent);
                    break;
                }
                break;
            }
        }
    }
}
