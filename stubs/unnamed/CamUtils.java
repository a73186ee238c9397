// Stand-in for androidx.core.content.res.CamUtils (AndroidX Core, not on Maven Central): the constants of the
// CAM16 colour model that ViewingConditions needs.
package unnamed;

public final class CamUtils {
    /** The D65 white point in XYZ (Y = 100). */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    /** XYZ to CAM16 RGB. */
    public static final float[][] matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private CamUtils() {
    }

    /** The luminance Y (0..100) of L* 50, the mid grey that the default viewing conditions assume. */
    public static float getLuminance() {
        return yFromLStar(50.0f);
    }

    /** Y (0..100) of a CIE L* lightness. */
    public static float yFromLStar(float lStar) {
        float ke = 8.0f;
        if (lStar > ke) {
            return (float) Math.pow((lStar + 16.0) / 116.0, 3.0) * 100.0f;
        }
        return lStar / (24389.0f / 27.0f) * 100.0f;
    }
}
