/*
 * Runnable that calls one of three static methods of the fullscreen ad implementation, e, t or s,
 * with the stored ad and string. The method is picked by the action code, so the call can be
 * deferred to another thread or queue.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class MaxAdTask implements Runnable {
    public final int action;
    public final MaxFullscreenAdImpl adImpl;
    public final String value;

    public MaxAdTask(MaxFullscreenAdImpl maxFullscreenAdImpl, String str, final int i) {
        this.action = i;
        this.adImpl = maxFullscreenAdImpl;
        this.value = str;
    }

    @Override
    public final void run() {
        int action = this.action;
        String str = this.value;
        MaxFullscreenAdImpl maxFullscreenAdImpl = this.adImpl;
        switch (action) {
            case 0:
                MaxFullscreenAdImpl.e(maxFullscreenAdImpl, str);
                return;
            case 1:
                MaxFullscreenAdImpl.t(maxFullscreenAdImpl, str);
                return;
            // Every action other than 0 or 1 runs s.
            default:
                MaxFullscreenAdImpl.s(maxFullscreenAdImpl, str);
                return;
        }
    }
}
