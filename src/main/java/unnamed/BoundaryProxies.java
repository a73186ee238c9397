package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Turns the InvocationHandlers that come across the WebView support boundary into the boundary interfaces the app
 * calls: a dynamic proxy of the interface whose calls all go to the handler.
 */
public final class BoundaryProxies {
    private BoundaryProxies() {
    }

    /**
     * A null handler gives null. The proxy is defined in this class's loader, where the boundary interfaces live.
     */
    public static <T> T create(Class<T> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(BoundaryProxies.class.getClassLoader(), new Class<?>[]{type}, handler));
    }

    public static <T> T castProxy(Class<T> type, InvocationHandler handler) {
        return create(type, handler);
    }
}
