// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;

/**
 * Provides what backends are created with (datatransport CreationContextFactory): a ClassMap of
 * kind 4 holding the application context, the wall clock and the uptime clock.
 */
public final class CreationContextFactory implements Renderable3 {
    public final ValueProvider contextProvider;

    public CreationContextFactory(ValueProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ClassMap(4, (Context) contextProvider.get(), new ResourceCache(17), new ResourceCache(14), false);
    }
}
