/*
 * Finds the first match of a set of characters or strings in a CharSequence, starting at a given
 * index, and returns a Pair2 of the match position and its length, or null when nothing matches.
 * The mode fixed at construction picks the search: 0 treats arg as a char array, and any other
 * value treats it as a List of strings.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class FindAnyOfFunction implements ObjectInvoker {

    public final int mode;
    public final Object arg;

    public FindAnyOfFunction(Object arg, int mode) {
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object input, Object start) {
        switch (mode) {
            case 0: {
                CharSequence text = (CharSequence) input;
                int startIndex = (int) start;
                char[] chars = (char[]) arg;
                // Dereferences text so that a null input fails here with NullPointerException
                // before any search runs.
                text.getClass();
                startIndex = StringHelpers.indexOfAny(text, chars, startIndex, false);
                // A character match always spans exactly one char, so the length is 1.
                return startIndex >= 0 ? new Pair2(startIndex, 1) : null;
            }
            default: {
                CharSequence text = (CharSequence) input;
                int startIndex = (int) start;
                List strings = (List) arg;
                text.getClass();
                Pair2 match;
                // A single-string list goes through StringHelpers.indexOf; an empty list or
                // several strings take the scan below, where an empty list finds nothing and
                // yields null.
                if (strings.size() == 1) {
                    int size = strings.size();
                    String single;
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    } else if (size != 1) {
                        ExceptionThrower.throwIllegalArgumentMessage("List has more than one element.");
                        return null;
                    } else {
                        single = (String) strings.get(0);
                        startIndex = StringHelpers.indexOf(text, single, startIndex, 4);
                        match = startIndex >= 0 ? new Pair2(startIndex, single) : null;
                    }
                } else {
                    // Negative start indexes are clamped to 0; a start past the end gives from
                    // greater than last, so match is null without scanning.
                    int from = startIndex;
                    if (startIndex < 0) {
                        from = 0;
                    }

                    // The range runs up to text.length() inclusive, so the last position tried is
                    // the end of the text, where a String only matches an empty pattern.
                    IntProgression range = new IntRange(from, text.length(), 1);
                    int last = range.last;
                    int step = range.step;
                    String found;
                    Iterator iterator;
                    int index;
                    if (text instanceof String) {
                        if ((step > 0 && from <= last) || (step < 0 && last <= from)) {
                            index = from;

                            // Positions are tried in order and, at each one, the strings in list
                            // order; the first string that matches wins. So the earliest position
                            // wins and ties go to the earlier list entry, not the longer one:
                            // "abcd" with ["cd", "b"] from 0 matches "b" at 1, giving (1, 1), and
                            // "ab" with ["a", "ab"] gives (0, 1).
                            while (true) {
                                iterator = strings.iterator();

                                while (true) {
                                    if (!iterator.hasNext()) {
                                        found = null;
                                        break;
                                    }

                                    found = (String) iterator.next();
                                    if (found.regionMatches(0, (String) text, index, found.length())) {
                                        break;
                                    }
                                }

                                if (found != null) {
                                    match = new Pair2(index, found);
                                    break;
                                }

                                if (index != last) {
                                    index += step;
                                } else {
                                    match = null;
                                    break;
                                }
                            }
                        } else {
                            match = null;
                        }
                    } else if ((step > 0 && from <= last) || (step < 0 && last <= from)) {
                        // Same scan as the String branch, but comparing through
                        // StringHelpers.regionMatchesImpl, which takes any CharSequence.
                        index = from;

                        while (true) {
                            iterator = strings.iterator();

                            while (true) {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }

                                found = (String) iterator.next();
                                if (StringHelpers.regionMatchesImpl(found, 0, text, index, found.length(), false)) {
                                    break;
                                }
                            }

                            if (found != null) {
                                match = new Pair2(index, found);
                                break;
                            }

                            if (index != last) {
                                index += step;
                                continue;
                            }

                            match = null;
                            break;
                        }
                    } else {
                        match = null;
                    }
                }

                // The matched string is replaced by its length, so both modes return (index,
                // length).
                Pair2 result = null;
                if (match != null) {
                    Object first = match.first;
                    int length = ((String) match.second).length();
                    result = new Pair2(first, length);
                }

                return result;
            }
        }
    }
}
