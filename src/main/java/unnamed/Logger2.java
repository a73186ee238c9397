package unnamed;

/**
 * Failure reports of the support libraries. Each one throws: the callers use them where the
 * libraries throw (an index out of range, an unexpected reflection failure, a null or negative
 * argument).
 */
public abstract class Logger2 {

    /** Throws IllegalArgumentException with prefix + value + suffix, e.g. "Could not convert 7 to int". */
    public static void logMessage(String value, String prefix, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    /** Rethrows t unchanged when it is unchecked, else wrapped in a RuntimeException. */
    public static void propagate(Throwable t) {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new RuntimeException(t);
    }

    /** An index outside the collection. */
    public static void error(String message) {
        throw new ArrayIndexOutOfBoundsException(message);
    }

    /** A reflective lookup that must not fail. */
    public static void handleError(Exception e) {
        throw new RuntimeException(e);
    }

    /** A reflective call that must not fail. */
    public static void log(Exception e) {
        throw new RuntimeException(e);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNegative() {
        throw new IllegalArgumentException();
    }
}
