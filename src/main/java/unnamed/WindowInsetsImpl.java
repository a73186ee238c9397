/*
 * Accumulates insets in a platform WindowInsets.Builder that starts empty or from an existing
 * WindowInsetsCompat's platform insets. register writes stable insets and unregister writes system
 * insets. createRequest calls refresh, builds the insets, and wraps them in a new
 * WindowInsetsCompat with its override set to null.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsImpl extends TaskRegistry {
	public final WindowInsets.Builder insetsBuilder;
	public WindowInsetsImpl() {
		insetsBuilder = WindowInsetsCompat2.newBuilder();
	}
	public WindowInsetsImpl(WindowInsetsCompat window) {
		super(window);
		final WindowInsets platformInsets = window.getPlatformInsets();
		// If the source has no platform insets, the builder starts empty, just as with the
		// no-argument constructor.
		insetsBuilder = platformInsets != null
				? WindowInsetsCompat2.newBuilder(platformInsets)
				: WindowInsetsCompat2.newBuilder();
	}
	@Override
	public WindowInsetsCompat createRequest() {
		refresh();
		final WindowInsetsCompat result = WindowInsetsCompat.forView(null, insetsBuilder.build());
		result.a.setOverride(null);
		return result;
	}
	@Override
	public void register(EdgeInsets insets) {
		WindowInsetsCompat2.setStableInsets(insetsBuilder, insets.toPlatform());
	}
	@Override
	public void unregister(EdgeInsets insets) {
		WindowInsetsCompat2.setSystemInsets(insetsBuilder, insets.toPlatform());
	}
}
