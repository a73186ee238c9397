/*
 * Builds the provider factory once, at class load, and publishes it in the static provider field:
 * a boundary proxy around WebViewGlue's handler, a fallback stub when a class is missing, or null
 * with the error logged when a reflective call fails.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewFactoryLoader {
    public static final WebViewFactoryBoundary provider;

    static {
        WebViewFactoryBoundary factoryProvider;
        try {
            InvocationHandler handler = WebViewGlue.loadFactoryHandler();
            factoryProvider = new ProxyHolder((WebViewProviderFactoryBoundaryInterface) BoundaryProxies.castProxy(
                    WebViewProviderFactoryBoundaryInterface.class, handler), 19);
        } catch (ClassNotFoundException e) {
            // No provider factory available: fall back to a stub
            factoryProvider = new FallbackProviderFactory(1);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Callers of provider must allow for null in this case.
            factoryProvider = null;
            Logger2.log(e);
        }
        provider = factoryProvider;
    }
}
