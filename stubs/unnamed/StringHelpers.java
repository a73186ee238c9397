// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/** Character and substring searches over any CharSequence. */
public abstract class StringHelpers {

    /** The first index at or after start of any of chars in text, or -1. */
    public static int indexOfAny(CharSequence text, char[] chars, int start, boolean ignoreCase) {
        for (int i = Math.max(start, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            for (char wanted : chars) {
                if (c == wanted || (ignoreCase && Character.toLowerCase(c) == Character.toLowerCase(wanted))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The first index at or after start of s in text, or -1 (case-sensitive; the mask marks that default). */
    public static int indexOf(CharSequence text, String s, int start, int defaults) {
        return StringSearch.indexOf(text, s, start, false);
    }

    /** True when a[aStart..aStart+length) equals b[bStart..bStart+length). */
    public static boolean regionMatchesImpl(CharSequence a, int aStart, CharSequence b, int bStart, int length, boolean ignoreCase) {
        if (bStart < 0 || aStart < 0 || aStart > a.length() - length || bStart > b.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char x = a.charAt(aStart + i);
            char y = b.charAt(bStart + i);
            if (x != y && !(ignoreCase && (Character.toUpperCase(x) == Character.toUpperCase(y)
                    || Character.toLowerCase(x) == Character.toLowerCase(y)))) {
                return false;
            }
        }
        return true;
    }

    /** The first index at or after start of c in text, or -1 (case-sensitive; the mask marks that default). */
    public static int indexOf(CharSequence text, char c, int start, int defaults) {
        for (int i = Math.max(start, 0); i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /** The part of text after the first delimiter, or the whole text when it has none. */
    public static String substringAfter(String text, String delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(index + delimiter.length());
    }
}
