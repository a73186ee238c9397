/*
 * Maps each LifecycleEvent ordinal to a number, from 1 for ON_CREATE to 7 for ON_ANY, with ON_STOP
 * as 2 before ON_START as 3; slots for any other constants stay 0. Each store catches
 * NoSuchFieldError, so a missing constant leaves its slot at 0 rather than failing class
 * initialization.
 */
package unnamed;

public abstract class LifecycleEventMap2 {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        int[] map = new int[LifecycleEvent.values().length];
        try {
            map[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = map;
    }
}
