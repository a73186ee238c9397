package unnamed;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Feature names reported by the WebView provider, gathered into a set once when the class
 * initializes.
 */
public abstract class KnownNames {
	
	public static final HashSet knownNames = new HashSet(Arrays.asList(WebViewFactoryLoader.provider.getFeatures()));
}
