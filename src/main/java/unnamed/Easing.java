package unnamed;

/**
 * Shared arithmetic, colour and text helpers under the names some game files call them by; the
 * formulas live in Helpers.
 */
public abstract class Easing extends Helpers {

    /** cos(angle) * step + base. */
    public static double stepX(double angle, double step, double base) {
        return cosScaleAdd(angle, step, base);
    }

    public static double offsetX(double angle, double radius, double base) {
        return cosScaleAdd(angle, radius, base);
    }

    /** a * b / c + d, e.g. (age - 80, 0.5, 6, 1): a speed that grows from 1. */
    public static double ease(double a, double b, double c, double d) {
        return multiplyDivideAdd(a, b, c, d);
    }

    /** c - a / b - d. */
    public static int spanOffset(int a, int b, int c, int d) {
        return subtractDivideSubtract(a, b, c, d);
    }

    /** c - a / b + d: d inside the left (or top) edge of a centred box. */
    public static int centeredOffset(int a, int b, int c, int d) {
        return subtractDivideAdd(a, b, c, d);
    }

    public static void setStroke(Canvas2 canvas, Color2 color, float width) {
        applyStroke(canvas, color, width);
    }
}
