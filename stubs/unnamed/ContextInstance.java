// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;

/**
 * Provides the application context the transport runtime was initialized with (Dagger's
 * InstanceFactory for it).
 */
public final class ContextInstance implements Renderable3 {
    public final Context context;

    public ContextInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("instance cannot be null");
        }
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
