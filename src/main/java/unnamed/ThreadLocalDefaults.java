/*
 * Defines DEFAULT_VALUE as 0 when the class initializes.
 */
package unnamed;

abstract public class ThreadLocalDefaults {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ThreadLocal<>();
    }
}
