/*
 * Runnable that defers a call with the stored owner and argument map: kind 0 runs B.i, and any
 * other kind runs B.h.
 */
package unnamed;

import com.ironsource.B;

import java.util.Map;

public final class CallbackTask implements Runnable {
    public final Map arguments;
    public final B owner;
    public final int kind;
    
    public CallbackTask(B owner, Map arguments, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arguments = arguments;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: B.i(owner, arguments); break;
            default: B.h(owner, arguments); break;
        }
    }
}
