package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Linear gradient from (x0, y0) to (x1, y1) through the given colours at the given fractions
 * (0 to 1), clamped past both ends. Passed to Canvas2.setShader / setGradient.
 */
public final class GradientShader extends LinearGradient {

    public GradientShader(float x0, float y0, float x1, float y1, float[] positions, Color2[] colors) {
        super(x0, y0, x1, y1, toArgb(colors), positions, Shader.TileMode.CLAMP);
    }

    private static int[] toArgb(Color2[] colors) {
        int[] out = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            out[i] = colors[i] == null ? 0 : colors[i].argb;
        }
        return out;
    }
}
