package unnamed;

import android.graphics.Color;

public abstract class ColorMath {
    public static final int TRANSPARENT = Color.TRANSPARENT;

    static {
        new ThreadLocal<>();
    }

    /**
     * Draws n over n2. Alpha 128 over 128 gives 255 - 127 * 127 / 255 = 192.
     */
    public static int blendColors(final int n, final int n2) {
        final int alpha = Color.alpha(n2);
        final int alpha2 = Color.alpha(n);
        final int n3 = 255 - (255 - alpha2) * (255 - alpha) / 255;
        return Color.argb(n3, ColorMath.blendComponent(Color.red(n), alpha2, Color.red(n2), alpha, n3), ColorMath.blendComponent(Color.green(n), alpha2, Color.green(n2), alpha, n3), ColorMath.blendComponent(Color.blue(n), alpha2, Color.blue(n2), alpha, n3));
    }

    /**
     * Takes CIE XYZ on a 0 to 100 scale and returns sRGB, with the sRGB curve: linear below
     * 0.0031308 and exponent 1/2.4 above it.
     */
    public static int xyzToColor(double clamp, double n, double n2) {
        double n3 = (-0.4986 * n2 + (3.2406 * clamp + -1.5372 * n)) / 100.0;
        double pow = (0.0415 * n2 + (1.8758 * n + -0.9689 * clamp)) / 100.0;
        double pow2 = (n2 * 1.057 + (-0.204 * n + 0.0557 * clamp)) / 100.0;
        if (n3 > 0.0031308) {
            n3 = Math.pow(n3, 0.4166666666666667) * 1.055 - 0.055;
        }
        else {
            n3 *= 12.92;
        }
        if (pow > 0.0031308) {
            pow = Math.pow(pow, 0.4166666666666667) * 1.055 - 0.055;
        }
        else {
            pow *= 12.92;
        }
        if (pow2 > 0.0031308) {
            pow2 = Math.pow(pow2, 0.4166666666666667) * 1.055 - 0.055;
        }
        else {
            pow2 *= 12.92;
        }
        // Out-of-gamut results are clamped to 0 to 255 per channel.
        clamp = n3 * 255.0;
        int n4;
        if ((n4 = (int)Math.round(clamp)) < 0) {
            n4 = 0;
        }
        else {
            n4 = Math.min(n4, 255);
        }
        n = pow * 255.0;
        int n5;
        if ((n5 = (int)Math.round(n)) < 0) {
            n5 = 0;
        }
        else {
            n5 = Math.min(n5, 255);
        }
        n = pow2 * 255.0;
        int n6;
        if ((n6 = (int)Math.round(n)) < 0) {
            n6 = 0;
        }
        else {
            n6 = Math.min(n6, 255);
        }
        return Color.rgb(n4, n5, n6);
    }

    public static int blendComponent(final int n, final int n2, final int n3, final int n4, final int n5) {
        // A combined alpha of 0 would divide by zero, so a fully transparent result returns 0.
        if (n5 == 0) {
            return 0;
        }
        return ((255 - n2) * (n3 * n4) + n * 255 * n2) / (n5 * 255);
    }

}
