package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

/**
 * Static arithmetic, string and paint helpers. Parameter order often differs from the order of
 * use, so read the body before calling.
 */
public abstract class Helpers implements CompleterAttachable {
    public static double cosScaleAdd(double x, double a, double b) {
        return Math.cos(x) * a + b;
    }
    
    public static double divideAddMultiply(double a, double b, double c, double d) {
        return ((a / b) + c) * d;
    }
    
    public static int sum(int a, int b, int c, int d) {
        // Plain int addition; overflow wraps silently.
        return d + a + b + c;
    }
    
    public static String concat(int a, String b, String c) {
        // The result is b, then a, then c, even though a comes first in the parameter list.
        return new StringBuilder(b).append(a).append(c).toString();
    }
    
    /**
     * Appends to the caller's builder, so the caller sees the change, and returns the builder's
     * full contents.
     */
    public static String appendAndBuild(int a, String b, StringBuilder c) {
        c.append(b);
        c.append(a);
        return c.toString();
    }
    
    public static String concat(String a, Fragment b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }
    
    public static String concat(String a, String b) {
        return a + b;
    }
    
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
    
    public static String concat(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }
    
    public static String appendAndBuild(String a, String b, StringBuilder c) {
        c.append(a);
        c.append(b);
        return c.toString();
    }
    
    public static String appendAndBuild(String a, String b, StringBuilder c, String d) {
        c.append(a);
        c.append(b);
        c.append(d);
        return c.toString();
    }
    
    public static String appendAndBuild(StringBuilder a, String b, String c, String d, String e) {
        a.append(b);
        a.append(c);
        a.append(d);
        a.append(e);
        return a.toString();
    }
    
    public static StringBuilder builder(long a, String b, String c) {
        return new StringBuilder(b).append(a).append(c);
    }
    
    public static StringBuilder builder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
    
    public static StringBuilder builder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
    
    public static void setColor(int a, int b, int c, Canvas3 d) {
        d.setColor(new Color2(a, b, c));
    }
    
    public static void setColor(int a, int b, int c, int d, Canvas3 e) {
        e.setColor(new Color2(a, b, c, d));
    }
    
    public static void applyStroke(Canvas3 a, Color2 b, float c) {
        a.setColor(b);
        a.setStrokeStyle();
        a.setStrokeWidth(c);
    }
    
    public static void setFont(Paint a, float b, Typeface c, int d) {
        a.setTextSize(b);
        // The typeface is replaced by a variant of c in style d.
        a.setTypeface(Typeface.create(c, d));
    }
    
    public static void append(String a, String b, StringBuilder c, String d) {
        c.append(a);
        c.append(b);
        c.append(d);
    }
    
    public static double multiplyDivideAdd(double a, double b, double c, double d) {
        // These are doubles, so c of 0 gives infinity or NaN instead of throwing.
        return ((a * b) / c) + d;
    }
    
    public static int divideAddSubtract(int a, int b, int c, int d) {
        // Integer division truncates toward zero, and b of 0 throws ArithmeticException. Example:
        // (7, 2, 1, 3) gives 3 + 1 - 3 = 1.
        return (a / b) + c - d;
    }
    
    public static String buildString(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }
    
    public static String buildString(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }
    
    public static int subtractQuotientAdd(int a, int b, int c, int d) {
        // Example: (7, 2, 10, 1) gives 10 - 3 + 1 = 8.
        return (c - (a / b)) + d;
    }
    
    // Throws a NullPointerException for 0.
    public static int decrementNonZero(int a) {
        // Negative inputs are accepted, and Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
        if (a == 0) {
            throw null;
        }
        return a - 1;
    }
}
