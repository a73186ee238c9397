/*
 * Defers a call that carries a LevelPlayAdError to one of two static methods on Za. The
 * constructor's argument order picks the method: (error, listener) sets kind 1 and (listener,
 * error) sets kind 0.
 */
package unnamed;

import com.ironsource.Za;
import com.unity3d.mediation.LevelPlayAdError;

public final class AdErrorRunnable implements Runnable {

    public final int kind;
    public final Za listener;
    public final LevelPlayAdError error;

    public AdErrorRunnable(LevelPlayAdError error, Za listener) {
        this.kind = 1;
        this.error = error;
        this.listener = listener;
    }

    public AdErrorRunnable(Za listener, LevelPlayAdError error) {
        this.kind = 0;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        // Kind 0 calls i and every other value calls l; the constructors only ever set 0 or 1.
        switch(kind){
            case 0:
                Za.i(listener,error);
                break;
            default:
                Za.l(listener,error);
                break;
        }
    }
}
