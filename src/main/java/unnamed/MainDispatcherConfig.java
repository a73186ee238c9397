/*
 * DEFAULT_DELAY is always 0; the static initializer reads the kotlinx.coroutines.main.delay
 * property to choose which dispatcher classes get loaded.
 */
package unnamed;

public abstract class MainDispatcherConfig {
    public static final int DEFAULT_DELAY;

    // the reads below only force initialization of the referenced classes
    static {
        DEFAULT_DELAY = 0;
        int initValue = PropertyDefaults.INIT_VALUE;
        String systemProp = null;

        // A SecurityException leaves the property null, which counts as off.
        try {
            systemProp = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        // If the property is absent, or holds any value Boolean.parseBoolean does not read as true
        // (e.g. "yes"), the first branch runs.
        if (systemProp != null ? !Boolean.parseBoolean(systemProp) : true) {
            FallbackExecutor executor = FallbackExecutor.INSTANCE;
        } else {
            CoroutineDispatcherBase defaultDispatcher = DispatcherRegistry.DEFAULT;
            MainDispatcher mainDispatcher = MainLoader.dispatcher;
            MainDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            if (mainDispatcher == null) {
                FallbackExecutor executor = FallbackExecutor.INSTANCE;
            }
        }
    }
}
