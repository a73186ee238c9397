package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Static arithmetic, string and paint helpers. Parameter order often differs from the order of
 * use, so read the body before calling.
 */
public abstract class Helpers implements CompleterAttacher {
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
    
    public static String concat(String a, Object b, String c) {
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
    
    public static void setColor(int a, int b, int c, Canvas2 d) {
        d.setColor(new Color2(a, b, c));
    }
    
    public static void setColor(int a, int b, int c, int d, Canvas2 e) {
        e.setColor(new Color2(a, b, c, d));
    }
    
    public static void applyStroke(Canvas2 a, Color2 b, float c) {
        a.setColor(b);
        a.setStrokeStyle();
        a.setStrokeWidth(c);
    }
    
    public static void setFont(Paint a, float b, Typeface c, int d) {
        a.setTextSize(b);
        // The typeface is replaced by a variant of c in style d.
        a.setTypeface(Typeface.create(c, d));
    }

    // Other names callers use for setFont and setColor.
    public static void setTextStyle(Paint a, float b, Typeface c, int d) {
        setFont(a, b, c, d);
    }

    public static void applyFont(Paint a, float b, Typeface c, int d) {
        setFont(a, b, c, d);
    }

    public static void setColorRgb(int r, int g, int b, Canvas2 canvas) {
        setColor(r, g, b, canvas);
    }

    public static void setColorArgb(int r, int g, int b, int alpha, Canvas2 canvas) {
        setColor(r, g, b, alpha, canvas);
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

    // ---- Further shared outlines (also reached through TextUtil, Geometry and Easing) ----

    /** sin(x) * a + b: the y of a point at angle x and distance a from b. */
    public static double sinScaleAdd(double x, double a, double b) {
        return Math.sin(x) * a + b;
    }

    /** cos(x) * a + b: the x of a point at angle x and distance a from b. */
    public static double cosineAffine(double x, double a, double b) {
        return cosScaleAdd(x, a, b);
    }

    public static double polarX(double x, double a, double b) {
        return cosScaleAdd(x, a, b);
    }

    /** c - a / b + d, e.g. (width, 2, centerX, 1): one pixel inside the left edge. */
    public static int subtractDivideAdd(int a, int b, int c, int d) {
        return subtractQuotientAdd(a, b, c, d);
    }

    /** c - a / b - d, e.g. (width, 2, centerX, 10): ten pixels outside the left edge. */
    public static int subtractDivideSubtract(int a, int b, int c, int d) {
        return c - a / b - d;
    }

    /** (i % n) * step + base: the column position of item i in a grid of n columns. */
    public static int gridStep(int i, int n, int step, int base) {
        return (i % n) * step + base;
    }

    /** y + item height + gap: the y just below an item (its top given as y). */
    public static int below(LayoutItem item, int y, int gap) {
        return y + item.getHeight() + gap;
    }

    /** x - text width - margin: the left x that makes text end margin pixels before x. */
    public static int leftOf(Canvas2 canvas, String text, int x, int margin) {
        return x - canvas.measureText(text) - margin;
    }

    /** Replaces token in text with prefix followed by the number. */
    public static String replaceNumber(String prefix, long n, String text, String token) {
        return text.replace(token, prefix + n);
    }

    /** s + i. */
    public static String prefixed(long i, String s) {
        return s + i;
    }

    public static String prefixed(Object o, String s) {
        return s + o;
    }

    // Names callers use for the outlines above and in the first part of this class.
    public static int insetFromLeft(int a, int b, int c, int d) {
        return subtractDivideAdd(a, b, c, d);
    }

    public static int insetFromRight(int a, int b, int c, int d) {
        return divideAddSubtract(a, b, c, d);
    }

    public static int addDivideSubtract(int a, int b, int c, int d) {
        return divideAddSubtract(a, b, c, d);
    }

    public static int rightEdge(int a, int b, int c, int d) {
        return divideAddSubtract(a, b, c, d);
    }

    public static int leftEdge(int a, int b, int c, int d) {
        return subtractDivideAdd(a, b, c, d);
    }

    public static int offsetFrom(int a, int b, int c, int d) {
        return subtractDivideSubtract(a, b, c, d);
    }

    public static int halfOffset(int a, int b, int c, int d) {
        return subtractDivideSubtract(a, b, c, d);
    }

    public static int edgeOffset(int a, int b, int c, int d) {
        return subtractDivideSubtract(a, b, c, d);
    }

    public static int centerOffset(int a, int b, int c, int d) {
        return subtractDivideSubtract(a, b, c, d);
    }

    public static double scaleDivideOffset(double a, double b, double c, double d) {
        return multiplyDivideAdd(a, b, c, d);
    }

    public static double scaledOffset(double a, double b, double c, double d) {
        return multiplyDivideAdd(a, b, c, d);
    }

    public static double interpolate(double a, double b, double c, double d) {
        return multiplyDivideAdd(a, b, c, d);
    }

    public static double divideOffsetScale(double a, double b, double c, double d) {
        return divideAddMultiply(a, b, c, d);
    }

    public static void applyColorWidth(Canvas2 canvas, Color2 color, float width) {
        applyStroke(canvas, color, width);
    }

    public static void applyColor(int r, int g, int b, Canvas2 canvas) {
        setColor(r, g, b, canvas);
    }

    public static void applyColor(int r, int g, int b, int alpha, Canvas2 canvas) {
        setColor(r, g, b, alpha, canvas);
    }

    public static void applyRgbAlpha(int r, int g, int b, int alpha, Canvas2 canvas) {
        setColor(r, g, b, alpha, canvas);
    }

    public static int alignRight(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static String concatBuilderThree(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String concatThree(String a, String b, String c) {
        return concat(a, b, c);
    }

    public static String concatBuilder(String a, String b) {
        return concat(a, b);
    }

    /** b, then i, then c. */
    public static String surround(int i, String b, String c) {
        return concat(i, b, c);
    }

    public static String concatWithInt(int i, String b, String c) {
        return concat(i, b, c);
    }

    public static String appendTwo(String a, String b, StringBuilder sb) {
        return appendAndBuild(a, b, sb);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return builder(a, b, c, d, e);
    }

    /** The position of an int-coded state in its list of states: the code itself. */
    public static int toOrdinal(int code) {
        return code;
    }

    /** a * b / c + d in ints, e.g. (-1, width, 2, x): half a width to the left of x. */
    public static int mulDivAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
