/*
 * Static numeric helpers: absolute value, Catmull-Rom sampling, distance and angle between points,
 * a turn-direction test, tolerance comparison, clamping and random reordering of an ObjectList.
 * The lower block forwards each alternate name unchanged to a method above, so it returns that
 * method's result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MathUtil {
    /**
     * The shared random source that shuffle draws from; defaultRandom refers to this same object.
     */
    public static final ProxyHolder random = new ProxyHolder(7);

    public static double abs(double value) {
        if (0.0 <= value) {
            return value;
        }
        return -value;
    }

    // Catmull-Rom interpolation between points[idx] and points[idx + 1]
    public static double splineInterpolate(double[] points, int idx, double pos) {
        // An out-of-range idx returns 0 instead of throwing, and an empty array always lands here.
        if (idx < 0 || points.length <= idx) {
            return 0;
        }

        // Neighbours are clamped at the ends. At idx 0 the previous point is idx itself, and at
        // the last two indices l repeats k; at the last index k also repeats idx.
        int i = 0 == idx ? 0 : (idx - 1);
        int k = points.length - 1 <= idx ? idx : (idx + 1);
        int l = points.length - 2 <= idx ? k : (idx + 2);
        // pos 0 yields points[idx] and pos 1 yields points[k]. For points {0,1,2,3}, idx 1 and pos
        // 0.5, a = 0, b = 0, c = 1 and d = 1, so the result is 1.5.
        double a = -0.5 * points[i] + 1.5 * points[idx] - 1.5 * points[k]
                + 0.5 * points[l];
        double b = points[i] - 2.5 * points[idx] + 2.0 * points[k] - 0.5
                * points[l];
        double c = -0.5 * points[i] + 0.5 * points[k];
        double d = points[idx];
        return a * pos * pos * pos + b * pos * pos + c * pos + d;
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        double a = x1 - x2;
        double b = y1 - y2;
        return Math.sqrt(a * a + b * b);
    }

    public static double angleBetween(double x1, double y1, double x2, double y2)
    {
        // The result is in radians, in -PI..PI; (0,0) to (0,1) gives PI/2.
        return Math.atan2(y2 - y1, x2 - x1);
    }

    public static int sideOf(double angle1, double angle2) {
        double cos1 = Math.cos(angle1);
        double sin1 = Math.sin(angle1);
        double cos2 = Math.cos(angle2);
        // This equals sin(angle2 - angle1). For example, angle1 = 0 and angle2 = PI/2 gives 1, and a result within
        // 1E-8 of zero counts as 0.
        double sum = cos1 * Math.sin(angle2) - sin1 * cos2;
        if (-1E-8 < sum && sum < 1E-8) {
            return 0;
        }

        if (sum < 0.0) {
            return -1;
        }
        return 1;
    }

    public static boolean nearlyEqual(double a, double b) {
        // The band is inclusive and 1e-6 wide on each side of a.
        return a - 1.0E-6 <= b && b <= a + 1.0E-6;
    }

    // copies the items in reverse order, then draws them back out at random
    public static ObjectList shuffle(ObjectList list) {
        ObjectList result = new ObjectList();
        List copy = Collections.synchronizedList(new ArrayList());
        // Each pass of the second loop removes one item at a random index below the current size,
        // so every copied item reaches the result exactly once.
        for (int i = list.items.size() - 1; i >= 0; i--)
        {
            copy.add(list.get(i));
        }

        for (int i = copy.size() - 1; i >= 0; i--)
        {
            result.add(copy.remove(random.nextRandomBelow(copy.size())));
        }

        return result;
    }

    /** value limited to min..max. */
    public static float clamp(float value, float min, float max) {
        // If min exceeds max, values below min give min and all others give max. A NaN value fails
        // both tests and comes back as NaN.
        return value < min ? min : (value > max ? max : value);
    }

    // ---- Other names callers use for the methods above ----
    public static final ProxyHolder defaultRandom = random;

    public static double angle(double x1, double y1, double x2, double y2) {
        return angleBetween(x1, y1, x2, y2);
    }

    public static double direction(double x1, double y1, double x2, double y2) {
        return angleBetween(x1, y1, x2, y2);
    }

    public static double hypot(double x1, double y1, double x2, double y2) {
        return distance(x1, y1, x2, y2);
    }

    public static double interpolate(double[] points, int idx, double pos) {
        return splineInterpolate(points, idx, pos);
    }

    public static double magnitude(double value) {
        return abs(value);
    }

    /**
     * Forwards to abs, so -2.7 gives 2.7.
     */
    public static double round(double value) {
        return abs(value);
    }

    /**
     * Forwards to shuffle, so the order of the result comes from the random source.
     */
    public static ObjectList reverse(ObjectList list) {
        return shuffle(list);
    }

    /** cos(angle) * radius + base. */
    public static double cosineAffine(double angle, double radius, double base) {
        return Helpers.cosScaleAdd(angle, radius, base);
    }

    /** sin(angle) * radius + base. */
    public static double polarY(double angle, double radius, double base) {
        return Helpers.sinScaleAdd(angle, radius, base);
    }
}
