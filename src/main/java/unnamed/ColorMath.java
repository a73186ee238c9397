/*
 * Static helpers on Android ARGB ints. blendColors alpha-composites a foreground over a background
 * channel by channel through blendComponent. xyzToColor converts CIE XYZ values to an opaque sRGB
 * color.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorMath {
    public static final int TRANSPARENT = Color.TRANSPARENT;

    static {
        new ThreadLocal<>();
    }

    /**
     * Draws foreground over background. Alpha 128 over 128 gives 255 - 127 * 127 / 255 = 192.
     */
    public static int blendColors(final int foreground, final int background) {
        final int bgAlpha = Color.alpha(background);
        final int fgAlpha = Color.alpha(foreground);
        // Combined alpha is 255 minus the product of the two transparencies, so an opaque layer on
        // either side gives 255.
        final int alpha = 255 - (255 - fgAlpha) * (255 - bgAlpha) / 255;
        return Color.argb(alpha, ColorMath.blendComponent(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha), ColorMath.blendComponent(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha), ColorMath.blendComponent(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    /**
     * Takes X, Y and Z on a 0 to 100 scale, divides by 100 and applies the standard XYZ to linear
     * sRGB matrix.
     */
    public static int xyzToColor(double clamp, double n, double z) {
        double r = (-0.4986 * z + (3.2406 * clamp + -1.5372 * n)) / 100.0;
        double g = (0.0415 * z + (1.8758 * n + -0.9689 * clamp)) / 100.0;
        double b = (z * 1.057 + (-0.204 * n + 0.0557 * clamp)) / 100.0;
        // sRGB transfer curve: values above 0.0031308 get 1.055 * v^(1/2.4) - 0.055, smaller ones
        // the linear 12.92 segment.
        if (r > 0.0031308) {
            r = Math.pow(r, 0.4166666666666667) * 1.055 - 0.055;
        }
        else {
            r *= 12.92;
        }
        if (g > 0.0031308) {
            g = Math.pow(g, 0.4166666666666667) * 1.055 - 0.055;
        }
        else {
            g *= 12.92;
        }
        if (b > 0.0031308) {
            b = Math.pow(b, 0.4166666666666667) * 1.055 - 0.055;
        }
        else {
            b *= 12.92;
        }
        // Out-of-gamut inputs give channels below 0 or above 1, so each is rounded and clamped to
        // 0..255.
        clamp = r * 255.0;
        int red;
        if ((red = (int)Math.round(clamp)) < 0) {
            red = 0;
        }
        else {
            red = Math.min(red, 255);
        }
        n = g * 255.0;
        int green;
        if ((green = (int)Math.round(n)) < 0) {
            green = 0;
        }
        else {
            green = Math.min(green, 255);
        }
        n = b * 255.0;
        int blue;
        if ((blue = (int)Math.round(n)) < 0) {
            blue = 0;
        }
        else {
            blue = Math.min(blue, 255);
        }
        return Color.rgb(red, green, blue);
    }

    public static int blendComponent(final int fgC, final int fgA, final int bgC, final int bgA, final int a) {
        // Zero combined alpha would divide by zero, so the channel is 0.
        if (a == 0) {
            return 0;
        }
        // Example: an opaque red 255 gives (0 + 255 * 255 * 255) / (255 * 255) = 255 whatever the
        // background.
        return ((255 - fgA) * (bgC * bgA) + fgC * 255 * fgA) / (a * 255);
    }

}
