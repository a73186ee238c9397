/*
 * Static helpers that build lists from varargs and throw the index-overflow error.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CollectionHelpers {

    public static List listOf(final Object... elements) {
        // A non-empty call returns a fixed-size list backed by the argument array; an empty call
        // returns Kotlin's shared empty list.
        return (elements.length > 0) ? Arrays.asList(elements) : kotlin.collections.CollectionsKt.emptyList();
    }

    public static ArrayList arrayListOf(final Object... elements) {
        // Always returns a new, resizable ArrayList.
        return (elements.length == 0) ? new ArrayList() : new ArrayList(Arrays.asList(elements));
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
