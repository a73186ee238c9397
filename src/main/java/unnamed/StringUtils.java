/*
 * Static string helpers: null-tolerant case-insensitive equality, and region, prefix and suffix
 * tests that switch between case-sensitive and case-insensitive String calls by a flag. They also
 * cover character and substring replacement, and bounds-checked conversion of a char range to a
 * String.
 */
package unnamed;

public abstract class StringUtils
extends NumberParser {
    /**
     * Two nulls are equal, and a null on only one side gives false, since String.equalsIgnoreCase
     * returns false for a null argument.
     */
    public static boolean equalsIgnoreCaseNullable(String text, String other) {
        if (text == null) {
            return other == null;
        }
        return text.equalsIgnoreCase(other);
    }

    public static final boolean regionMatchesAt(int thisOffset, int otherOffset, int length, String text, String other, boolean ignoreCase) {
        return !ignoreCase ? text.regionMatches(thisOffset, other, otherOffset, length) : text.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static String replaceChar(String text, char oldChar, char newChar) {
        String string = text.replace(oldChar, newChar);
        return string;
    }

    /**
     * Copies the text between successive matches from StringSearch.indexOf and appends newValue in
     * place of each; with no match the input itself is returned. For example, ("a.b.c", ".", "/")
     * matches at 1 and 3, building "a/", then "b/", then the tail "c", for "a/b/c".
     */
    public static String replaceAll(String text, String oldValue, String newValue) {
        int occurrenceIndex = StringSearch.indexOf(text, oldValue, 0, false);
        if (occurrenceIndex < 0) {
            return text;
        }
        int oldValueLength = oldValue.length();
        // Step at least one character so an empty oldValue still advances
        int searchStep = oldValueLength >= 1 ? oldValueLength : 1;
        // A match was found, so text.length() is at least oldValueLength; a negative capacity can
        // therefore come only from int overflow when newValue's length is added.
        int remainingLength = text.length() - oldValueLength;
        int resultLength = remainingLength + newValue.length();
        if (resultLength < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder stringBuilder = new StringBuilder(resultLength);
        int copyStart = 0;
        while (true) {
            stringBuilder.append(text, copyStart, occurrenceIndex).append(newValue);
            copyStart = occurrenceIndex + oldValueLength;
            // The loop ends when a search returns a non-positive index or the last match was at
            // the end of text, and the tail from copyStart is then appended.
            if (occurrenceIndex < text.length()) {
                occurrenceIndex = StringSearch.indexOf(text, oldValue, occurrenceIndex + searchStep, false);
                if (occurrenceIndex > 0) {
                    continue;
                }
            }
            return stringBuilder.append(text, copyStart, text.length()).toString();
        }
    }

    public static boolean startsWithAt(String text, String prefix, int startIndex, boolean ignoreCase) {
        return !ignoreCase ? text.startsWith(prefix, startIndex) : StringUtils.regionMatchesAt(startIndex, 0, prefix.length(), text, prefix, ignoreCase);
    }

    public static boolean startsWithIgnoreCase(String text, String prefix, boolean ignoreCase) {
        return !ignoreCase ? text.startsWith(prefix) : StringUtils.regionMatchesAt(0, 0, prefix.length(), text, prefix, ignoreCase);
    }

    /**
     * endIndex is exclusive. Bounds are checked first; then a start beyond the end goes to
     * ExceptionThrower with a message naming both indices.
     */
    public static String newStringFromChars(char[] chars, int startIndex, int endIndex) {
        int size = chars.length;
        if (startIndex < 0 || endIndex > size) {
            throw new IndexOutOfBoundsException("startIndex: " + startIndex + ", endIndex: " + endIndex + ", size: " + size);
        }
        if (startIndex <= endIndex) {
            return new String(chars, startIndex, endIndex - startIndex);
        }
        ExceptionThrower.throwIllegalArgumentMessage(AdsLogUtils.concatWithSeparators(startIndex, endIndex, "startIndex: ", " > endIndex: "));
        return null;
    }

    public static boolean endsWithIgnoreCase(String text, String suffix, boolean ignoreCase) {
        // When suffix is longer than text the offset is negative, and String.regionMatches returns
        // false.
        return !ignoreCase ? text.endsWith(suffix) : text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
