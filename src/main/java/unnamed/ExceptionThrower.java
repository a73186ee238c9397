/*
 * Static helpers that build a message from their arguments and throw, so each failure path in the
 * calling code shrinks to one call. Every static method ends in a throw and never returns
 * normally. The class also implements Mapper, whose apply casts its argument and forwards it to a
 * static method on AppLovinNativeAdImpl. A private generic helper lets one method throw a checked
 * IOException without declaring it.
 */
package unnamed;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.gms.common.server.response.FastParser;

import java.io.EOFException;
import java.io.IOException;
import java.util.NoSuchElementException;

public final class ExceptionThrower implements Mapper {

    /**
     * The message is str, then obj, then a closing double quote; for example, ("x", "Unknown name
     * \"") gives: Unknown name "x".
     */
    public static void throwIllegalArgumentQuoted(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append('\"');
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * The int is appended as a character, not as digits: i = 65 appends A.
     */
    public static void throwParseException(int i, String str) throws FastParser.ParseException {
        StringBuilder sb = new StringBuilder(str);
        sb.append((char) i);
        throw new FastParser.ParseException(sb.toString());
    }

    /**
     * The doubled backslash leaves a literal backslash-n in the text. The message ends with the
     * single ellipsis character (code 8230) after the content.
     */
    public static void throwEofNotFound(long j, Object obj) throws EOFException {
        StringBuilder sb = new StringBuilder("\\n not found: limit=");
        sb.append(j);
        sb.append(" content=");
        sb.append(obj);
        sb.append((char) 8230);
        throw new EOFException(sb.toString());
    }

    /**
     * The two values are joined with no separator, and a null value appears as the text null.
     */
    public static void throwIoException(Object obj, Object obj2) throws IOException {
        throw new IOException("" + obj + obj2);
    }

    /**
     * Throws an Error rather than an Exception, so catch blocks for Exception do not stop it.
     */
    public static void throwAssertionThread(Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder("Thread ");
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new AssertionError(sb.toString());
    }

    public static void throwIoExceptionWithMessage(Object obj, String str) throws IOException {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IOException(sb.toString());
    }

    public static void throwIllegalStateWithValues(Object obj, String str, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwUnsupportedOperation(String str) {
        throw new UnsupportedOperationException(str);
    }

    /**
     * i is appended as a decimal number and i2 as one character; for example, ("index ", 5, 41)
     * gives: index 5).
     */
    public static void throwIllegalArgumentWithIndex(String str, int i, int i2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append((char) i2);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentWith3Values(String str, Object obj, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentWith4Values(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwEofException() throws EOFException {
        throw new EOFException();
    }

    public static void throwIoExceptionWithIndex(int i, String str) throws IOException {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IOException(sb.toString());
    }

    /**
     * NumberFormatException extends IllegalArgumentException, so handlers for the latter also
     * catch this.
     */
    public static void throwNumberFormat(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new NumberFormatException(sb.toString());
    }

    public static void throwIllegalStateWithTwoValues(Object obj, String str, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalStateWith4Values(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwIllegalArgumentWithSuffix(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIllegalStateWithSuffix(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * sneakyThrow always throws, so the outer throw is never reached. It is there so the compiler
     * sees that this method cannot complete, even though it declares no checked exception.
     */
    public static void throwIoExceptionUnchecked(String str) {
        throw sneakyThrow(new IOException(str));
    }

    public static void throwUnsupportedOperationDefault() {
        throw new UnsupportedOperationException();
    }

    public static void throwIllegalStateWithValue(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateMessage(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * Any argument that is not of the m5 type fails the cast with ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return AppLovinNativeAdImpl.p((com.applovin.impl.m5) obj);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed. The
        // generic cast is erased at run time, so the original IOException object is what actually
        // propagates.
        throw (T) th;
    }
}
