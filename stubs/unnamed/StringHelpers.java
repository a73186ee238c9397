// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/** Character and substring searches over any CharSequence: kotlin-stdlib's kotlin.text.StringsKt does the work. */
public abstract class StringHelpers {

    /** The first index at or after start of any of chars in text, or -1. */
    public static int indexOfAny(CharSequence text, char[] chars, int start, boolean ignoreCase) {
        return kotlin.text.StringsKt.indexOfAny(text, chars, start, ignoreCase);
    }

    /** The first index at or after start of s in text, or -1 (case-sensitive; the mask marks that default). */
    public static int indexOf(CharSequence text, String s, int start, int defaults) {
        return kotlin.text.StringsKt.indexOf(text, s, start, false);
    }

    /** True when a[aStart..aStart+length) equals b[bStart..bStart+length). */
    public static boolean regionMatchesImpl(CharSequence a, int aStart, CharSequence b, int bStart, int length, boolean ignoreCase) {
        return kotlin.text.StringsKt.regionMatchesImpl(a, aStart, b, bStart, length, ignoreCase);
    }

    /** The first index at or after start of c in text, or -1 (case-sensitive; the mask marks that default). */
    public static int indexOf(CharSequence text, char c, int start, int defaults) {
        return kotlin.text.StringsKt.indexOf(text, c, start, false);
    }

    /** The part of text after the first delimiter, or the whole text when it has none. */
    public static String substringAfter(String text, String delimiter) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, text);
    }
}
