/*
 * Handles an exception by passing it to the Thread's uncaught-exception pre-handler, found by
 * reflection, and only on SDK levels 26 and 27. The preHandler field starts as this object,
 * meaning no lookup has run yet. After the first lookup it holds the found Method or null, so
 * later calls reuse that result. On any other SDK level the exception is left untouched.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    /**
     * Volatile, so a lookup result written by one thread is seen by calls on other threads.
     */
    private volatile Object preHandler = this;

    public PreHandlerExceptionHandler() {
        super(MiSingleton.INSTANCE);
    }

    @Override
    public final void handleException(ContextChain context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // On API 26-27, forward the exception to the thread's uncaught-exception pre-handler, if any.
        if (26 <= Build.VERSION.SDK_INT) {
            if (28 > Build.VERSION.SDK_INT) {
                Object obj = this.preHandler;
                Method method = null;
                if (obj != this) {
                    method = (Method) obj;
                } else {
                    Method getPreHandler = null;
                    try {
                        getPreHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                        // Only a public static method is kept, because it is later invoked with a
                        // null receiver.
                        if (!Modifier.isPublic(getPreHandler.getModifiers()) || !Modifier.isStatic(getPreHandler.getModifiers())) {
                            getPreHandler = null;
                        }
                    } catch (Throwable ignored) {
                    }
                    // A failed lookup caches null, so later calls skip reflection and forward
                    // nothing.
                    this.preHandler = getPreHandler;
                    method = getPreHandler;
                }
                if (method != null) {
                    // Errors raised by invoke propagate out of handleException, as its throws
                    // clause declares.
                    obj = method.invoke(null);
                } else {
                    obj = null;
                }
                Thread.UncaughtExceptionHandler preHandler = null;
                // A result that is not an UncaughtExceptionHandler, including null, is ignored.
                if (obj instanceof Thread.UncaughtExceptionHandler) {
                    preHandler = (Thread.UncaughtExceptionHandler) obj;
                }
                if (preHandler != null) {
                    preHandler.uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
    }
}
