// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.NoSuchElementException;

/** Throws the standard exceptions the collection and support classes raise. */
public abstract class Errors {

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** IllegalArgumentException with message + value + end, e.g. ("count must be ... was ", -1, '.'). */
    public static void throwWithValue(String message, int value, int end) {
        throw new IllegalArgumentException(message + value + (char) end);
    }
}
