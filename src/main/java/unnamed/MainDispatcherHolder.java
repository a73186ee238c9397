/*
 * Builds, once when the class initialises, a dispatcher bound to the Android main looper and keeps
 * it in a static field. The factory list is built from one bundled instance, and the first factory
 * found decides whether the dispatcher is created. If initialisation throws, the class fails to
 * initialise, and later uses of it throw NoClassDefFoundError.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherHolder {
    public static final HandlerDispatcher mainDispatcher;

    static {
        Iterator iterator;
        int processorCount = ProcessorInfo.processorCount;
        String property = null;
        // A SecurityException from a restricted environment is swallowed, which leaves property
        // null.
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ignored) {
        }
        // The flag is read, but the bundled factory is always used.
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        try {
            // A failure while creating the bundled factory is rethrown as
            // ServiceConfigurationError, keeping the original as its cause.
            iterator = Arrays.asList(new MainDispatcherFactory[]{new MainDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Iterator factories = SequenceUtils.toList(SequenceUtils.fromIterator(iterator)).iterator();
        MainDispatcherFactory mainDispatcherFactory = factories.hasNext() ? (MainDispatcherFactory) factories.next() : null;
        HandlerDispatcher dispatcher = null;
        if (mainDispatcherFactory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(HandlerFactory.createHandler(mainLooper), false);
            } else {
                // Both failure branches throw, so mainDispatcher is never assigned null.
                ExceptionThrower.throwIllegalStateMessage("The main looper is not available");
            }
        } else {
            ExceptionThrower.throwIllegalStateMessage("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
