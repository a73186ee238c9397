package unnamed;

import java.util.Iterator;

/**
 * Iterator over the lines of a string.
 * Splits on \n, \r, and \r\n (the \r\n run is a single separator).
 */
public final class LineIterator implements Iterator<String>, ArrayAccessMarker {

    public final String text;

    public int state;              // 0 unknown, 1 has next, 2 done

    /**
     * Starts at 0 so the first hasNext scans. It holds -1 once a scan reached the end with no
     * separator.
     */
    public int nextStart;          // separator length after the pending line; -1 at the end

    public int littleZero;         // end index of the pending line

    public int position;           // start index of the pending line

    public LineIterator(String charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        if (this.state != 0) {
            return this.state == 1;
        }
        // Defaults to 2 for a \r\n pair. It becomes 1 for a lone \n or \r, and -1 when the end is
        // reached.
        int separatorLength = 2;
        if (this.nextStart < 0) {
            this.state = 2;
            return false;
        }
        String charSequence = this.text;
        // Defaults to the text end, so a last line without a separator runs to the end. For
        // example, "a\n" yields "a" then "", and "" yields one "".
        int lineEnd = charSequence.length();
        int index = this.position;
        int textLength = charSequence.length();
        while (true) {
            if (index >= textLength) {
                separatorLength = -1;
                break;
            }
            char charAt = charSequence.charAt(index);
            if (charAt != '\n' && charAt != '\r') {
                index++;
                continue;
            }
            int nextIndex;
            if (charAt != '\r' || (nextIndex = index + 1) >= charSequence.length() || charSequence.charAt(nextIndex) != '\n') {
                separatorLength = 1;
            }
            lineEnd = index;
            break;
        }
        this.state = 1;
        this.nextStart = separatorLength;
        this.littleZero = lineEnd;
        return true;
    }

    @Override
    public final String next() {
        if (!hasNext()) {
            ExceptionThrower.throwNoSuchElement();
            return null;
        }
        this.state = 0;
        int lineEnd = this.littleZero;
        int lineStart = this.position;
        // Skips the separator. At the end this gives a stale position, but hasNext stops on
        // nextStart < 0 before using it.
        this.position = this.nextStart + lineEnd;
        String charSequence = this.text;
        return charSequence.subSequence(lineStart, lineEnd).toString();
    }

    /** Read-only iteration. */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
