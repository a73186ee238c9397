/*
 * Static aliases that pass their arguments unchanged to static helpers inherited from Helpers,
 * plus two picture loaders that call TextUtil.loadIcon. The class is abstract and holds no state,
 * so callers only ever use it through its static methods. Because the helpers are inherited, they
 * are called here without a class prefix. Each alias family forwards to one helper, so all aliases
 * in a family give the same result for the same arguments.
 */
package unnamed;

/**
 * Shared layout and circle helpers under the names some game files call them by; the formulas
 * live in Helpers (TextUtil holds the same set under other names).
 */
public abstract class Geometry extends Helpers {

    // sin(angle) * radius + base
    public static double sineAffine(double angle, double radius, double base) {
        // All seven double aliases in this group call sinScaleAdd with their three arguments in
        // the same order, so changing that helper changes every one of them.
        return sinScaleAdd(angle, radius, base);
    }

    /**
     * computeOffset has two overloads: this three-double version and the four-int version below.
     * Java picks between them by the number of arguments, so a call with three ints is widened to
     * doubles and lands here.
     */
    public static double computeOffset(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double polarY(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double lerpAngle(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    /**
     * The value named step is passed in the same slot the other aliases use for radius.
     */
    public static double stepY(double angle, double step, double base) {
        return sinScaleAdd(angle, step, base);
    }

    public static double clampAffine(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double blend(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    // c - a / b - d
    public static int computeOffset(int size, int div, int center, int margin) {
        // The four ints go to subtractDivideSubtract in the order they are received.
        return subtractDivideSubtract(size, div, center, margin);
    }

    public static int leftOfLabel(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    public static int threshold(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    public static int scaledOffset(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    // (i % n) * step + base
    public static int cellPosition(int i, int n, int step, int base) {
        // The three grid aliases all forward to gridStep with the same argument order.
        return gridStep(i, n, step, base);
    }

    public static int gridX(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    public static int cellX(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    // y + height + gap
    public static int centerVertically(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int alignY(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    // x - text width - margin
    public static int alignTextX(Canvas2 canvas, String text, int x, int margin) {
        // The canvas is passed on with the text, so the result depends on that canvas's current
        // state.
        return leftOf(canvas, text, x, margin);
    }

    public static int textX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int leftOfText(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    // text
    public static String replaceToken(String prefix, long n, String text, String token) {
        return replaceNumber(prefix, n, text, token);
    }

    public static String joinText(long n, String s) {
        return prefixed(n, s);
    }

    public static String buildText(int n, String s, StringBuilder sb) {
        return appendAndBuild(n, s, sb);
    }

    public static void appendFour(StringBuilder sb, Object a, String b, String c, String d) {
        // String.valueOf turns a null a into the text "null" before it is handed on.
        appendAndBuild(sb, String.valueOf(a), b, c, d);
    }

    // pictures
    public static Image loadScaled(String name, int width, int height) {
        // Unlike the other aliases, both picture loaders reach TextUtil by class name rather than
        // through inheritance.
        return TextUtil.loadIcon(name, width, height);
    }

    public static Image loadTexture(String name, int width, int height) {
        return TextUtil.loadIcon(name, width, height);
    }
}
