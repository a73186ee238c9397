// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;

/**
 * What a backend factory gets to build a backend (datatransport CreationContext): the application
 * context, the wall clock, the monotonic clock and the backend's name.
 */
public final class CreationContext {
    public final Context applicationContext;
    public final ResourceCache wallClock;
    public final ResourceCache monotonicClock;
    public final String backendName;

    public CreationContext(Context applicationContext, ResourceCache wallClock, ResourceCache monotonicClock, String backendName) {
        if (applicationContext == null) {
            throw new NullPointerException("Null applicationContext");
        }
        if (wallClock == null) {
            throw new NullPointerException("Null wallClock");
        }
        if (monotonicClock == null) {
            throw new NullPointerException("Null monotonicClock");
        }
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
