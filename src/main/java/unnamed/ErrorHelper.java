package unnamed;

/** Throws the argument and state exceptions of configuration checks. */
public abstract class ErrorHelper {

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
