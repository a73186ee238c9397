/*
 * Produces one of two objects from the Context that contextProvider supplies, chosen by providerId
 * on each get call: id 0 gives the app package name, and any other id builds a new EventDatabase
 * at EventDatabase.VERSION.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements Renderable3 {
	public final int providerId;
	public final ValueProvider contextProvider;

	public ContextServiceFactory(ValueProvider contextProvider, int providerId) {
		this.providerId = providerId;
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		switch (providerId) {
			case 0: {
				String packageName = ((Context) contextProvider.get()).getPackageName();
				// A null name is reported but still returned.
				if (packageName == null) {
					Errors.reportNull("Cannot return null from a non-@Nullable @Provides method");
				}
				return packageName;
			}
			default: {
				Context context = (Context) contextProvider.get();
				int version = Integer.valueOf(EventDatabase.VERSION);
				return new EventDatabase(context, "com.google.android.datatransport.events", version);
			}
		}
	}
}
