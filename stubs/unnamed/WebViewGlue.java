// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches the support-library glue inside the installed WebView package: its fetcher class
 * builds the provider-factory handler that WebViewFactoryLoader wraps in a boundary proxy.
 */
public abstract class WebViewGlue {
    public static final String FETCHER_CLASS = "org.chromium.support_lib_glue.SupportLibReflectionUtil";
    public static final String FETCHER_METHOD = "createWebViewProviderFactory";

    /**
     * Throws ClassNotFoundException when the WebView package carries no glue (the caller then
     * falls back to FallbackProviderFactory).
     */
    public static InvocationHandler loadFactoryHandler()
            throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        Class<?> fetcher = Class.forName(FETCHER_CLASS, false, getWebViewClassLoader());
        Method create = fetcher.getDeclaredMethod(FETCHER_METHOD);
        return (InvocationHandler) create.invoke(null);
    }

    /** The class loader of the WebView implementation; before API 28 it is read from WebViewFactory. */
    public static ClassLoader getWebViewClassLoader() throws ClassNotFoundException {
        if (Build.VERSION.SDK_INT >= 28) {
            return WebView.getWebViewClassLoader();
        }
        try {
            Class<?> factory = Class.forName("android.webkit.WebViewFactory");
            Method getProvider = factory.getDeclaredMethod("getProvider");
            getProvider.setAccessible(true);
            return getProvider.invoke(null).getClass().getClassLoader();
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new ClassNotFoundException("WebView provider not reachable", e);
        }
    }
}
