package unnamed;

/** Failures of factory code: a required value missing, or a class that cannot be instantiated. */
public abstract class CategoryUnknown {

    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }

    /** RuntimeException with message + class, caused by e. */
    public static void reportCreateFailure(String message, Class cls, Exception e) {
        throw new RuntimeException(message + cls, e);
    }
}
