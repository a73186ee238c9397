// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/** Substring search (kotlin-stdlib's kotlin.text.StringsKt). */
public abstract class StringSearch {

    /** The first index at or after start of s in text, or -1. */
    public static int indexOf(CharSequence text, String s, int start, boolean ignoreCase) {
        return kotlin.text.StringsKt.indexOf(text, s, start, ignoreCase);
    }
}
