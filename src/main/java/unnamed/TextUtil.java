package unnamed;

/**
 * Small shared helpers that the game's drawing and layout code calls statically: points on a
 * circle, text alignment beside or below a widget, grid positions, number-in-text formatting, and
 * icons loaded at a given size. The formulas themselves live in Helpers; the names here are the
 * ones the callers use.
 */
public abstract class TextUtil extends Helpers {

    // ---- sin(angle) * radius + base: the y of a point on a circle ----

    public static double sineAffine(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double addSine(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double lerp(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double offsetY(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double oscillate(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double scaleOffset(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double rotatedY(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double polarComponent(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double clamp(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double interpolate(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    public static double offsetAlong(double angle, double radius, double base) {
        return sinScaleAdd(angle, radius, base);
    }

    /** cos(angle) * radius + base: the x of a point on a circle. */
    public static double circleX(double angle, double radius, double base) {
        return cosScaleAdd(angle, radius, base);
    }

    // ---- c - a / b - d: the edge of a centred box, moved d further out ----

    public static int computeOffset(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    public static int divOffset(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    public static int offsetBy(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    public static int topWithMargin(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    public static int alignOffset(int size, int div, int center, int margin) {
        return subtractDivideSubtract(size, div, center, margin);
    }

    // ---- (i % n) * step + base: column positions in a grid ----

    public static int gridPosition(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    public static int cellX(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    public static int columnX(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    public static int gridX(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    public static int remainderStep(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    public static int computeBarX(int i, int n, int step, int base) {
        return gridStep(i, n, step, base);
    }

    /** a * b / c + d in ints, e.g. (ticks, 10, 14, 119) runs from 119 upwards as ticks grow. */
    public static int mapRange(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    // ---- y + height + gap: just below a widget whose top is y ----

    public static int alignBelow(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int alignTextY(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int baseline(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int belowY(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int centerLabel(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int computeBarY(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int centerY(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int labelFor(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int labelY(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int textY(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int offsetBelow(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    public static int computeOffset(LayoutItem item, int y, int gap) {
        return below(item, y, gap);
    }

    // ---- x - text width - margin: text that ends margin pixels before x ----

    public static int alignTextRight(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int alignTextX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int alignedX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int rightAlignX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int rightAlignedX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int textX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int centerX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static double centerX(Canvas2 canvas, String text, double x, int margin) {
        return x - canvas.measureText(text) - margin;
    }

    public static int centeredX(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    public static int fitText(Canvas2 canvas, String text, int x, int margin) {
        return leftOf(canvas, text, x, margin);
    }

    // ---- text ----

    /** s + n, e.g. (3, "x") gives "x3". */
    public static String concat(long n, String s) {
        return prefixed(n, s);
    }

    /** sb + s + n. */
    public static String concat(int n, String s, StringBuilder sb) {
        return appendAndBuild(n, s, sb);
    }

    public static String formatInt(long n, String s) {
        return prefixed(n, s);
    }

    public static String formatCount(long n, String s) {
        return prefixed(n, s);
    }

    public static String formatSuffix(Object n, String s) {
        return prefixed(n, s);
    }

    public static String withSuffix(long n, String s) {
        return prefixed(n, s);
    }

    public static String formatWithSuffix(long n, String s) {
        return prefixed(n, s);
    }

    public static String formatIndexMessage(long n, String s) {
        return prefixed(n, s);
    }

    public static String concatIntPrefix(long n, String s) {
        return prefixed(n, s);
    }

    public static String toText(int n) {
        return String.valueOf(n);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    /** text with token replaced by prefix + n, e.g. ("", 5, "hit $n times", "$n"). */
    public static String format(String prefix, long n, String text, String token) {
        return replaceNumber(prefix, n, text, token);
    }

    public static String formatCount(String prefix, long n, String text, String token) {
        return replaceNumber(prefix, n, text, token);
    }

    public static String formatTemplate(String prefix, long n, String text, String token) {
        return replaceNumber(prefix, n, text, token);
    }

    public static String insertValue(String prefix, long n, String text, String token) {
        return replaceNumber(prefix, n, text, token);
    }

    // ---- pictures ----

    /** The picture with this file name (see Image(String)), drawn at width by height. */
    public static Image loadIcon(String name, int width, int height) {
        Image image = new Image(name);
        image.setSize(width, height);
        return image;
    }

    public static Image loadImage(String name, int width, int height) {
        return loadIcon(name, width, height);
    }

    public static Image loadScaledImage(String name, int width, int height) {
        return loadIcon(name, width, height);
    }
}
