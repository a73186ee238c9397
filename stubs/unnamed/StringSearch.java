// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/** Substring search. */
public abstract class StringSearch {

    /** The first index at or after start of s in text, or -1. */
    public static int indexOf(CharSequence text, String s, int start, boolean ignoreCase) {
        if (!ignoreCase && text instanceof String) {
            return ((String) text).indexOf(s, start);
        }
        for (int i = Math.max(start, 0); i <= text.length() - s.length(); i++) {
            if (StringHelpers.regionMatchesImpl(s, 0, text, i, s.length(), ignoreCase)) {
                return i;
            }
        }
        return -1;
    }
}
