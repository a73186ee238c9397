package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Small shared helpers: number truncation, drawables by id, whitespace test, exception delivery. */
public abstract class MiscUtils {
    /** Marker put in a sparse array slot whose entry was removed; such a slot can be reused. */
    public static final Object lock = new Object();

    /** Truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2. */
    public static int toInt(double value) {
        return (int) value;
    }

    /** The drawable with this resource id, styled by the context's theme. */
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    /** Whitespace in either Java sense (also the no-break space). */
    public static boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Delivers an exception that a coroutine could not handle itself: to the current thread's
     * uncaught-exception handler (the default handling of coroutine libraries).
     */
    public static void handleCoroutineException(Object context, Throwable exception) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }

    /** True when text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespaceOrSpace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The lines of text, split at \r\n, \n or \r (a trailing break gives a last empty line). */
    public static java.util.List lines(CharSequence text) {
        java.util.ArrayList result = new java.util.ArrayList();
        String s = text.toString();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\r') {
                result.add(s.substring(start, i));
                if (c == '\r' && i + 1 < s.length() && s.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
        }
        result.add(s.substring(start));
        return result;
    }
}
