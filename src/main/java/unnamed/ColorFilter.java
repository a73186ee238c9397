package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Per-channel colour multiplier for pictures: each of red, green and blue is multiplied by its
 * factor and clamped to 255; alpha is kept. (2.0, 0.8, 0.4) turns a grey boulder red-hot,
 * (0.1, 0.05, 0.05) gives a darkened copy.
 */
public final class ColorFilter {
    public final double red;
    public final double green;
    public final double blue;
    /** Added to each channel after the factor (0 for a plain multiplier). */
    public final double redOffset;
    public final double greenOffset;
    public final double blueOffset;

    public ColorFilter(double red, double green, double blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.redOffset = 0;
        this.greenOffset = 0;
        this.blueOffset = 0;
    }

    /**
     * Recolouring filter: pixels of fromColor become toColor and white stays white, with the
     * shades between mapped linearly (an ARGB int each; alpha is kept).
     */
    public ColorFilter(int fromColor, int toColor) {
        double[] factor = new double[3];
        double[] offset = new double[3];
        for (int i = 0; i < 3; i++) {
            int shift = 16 - 8 * i;
            int from = (fromColor >> shift) & 0xFF;
            int to = (toColor >> shift) & 0xFF;
            // A white source colour cannot be mapped apart from white; it is swapped outright.
            factor[i] = from == 255 ? 0 : (255.0 - to) / (255.0 - from);
            offset[i] = to - from * factor[i];
        }
        this.red = factor[0];
        this.green = factor[1];
        this.blue = factor[2];
        this.redOffset = offset[0];
        this.greenOffset = offset[1];
        this.blueOffset = offset[2];
    }

    /** A new bitmap with the factors applied; the source is left as it is. null gives null. */
    public Bitmap apply(Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                (float) red, 0, 0, 0, (float) redOffset,
                0, (float) green, 0, 0, (float) greenOffset,
                0, 0, (float) blue, 0, (float) blueOffset,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    public Bitmap applyFilter(Bitmap source) {
        return apply(source);
    }

    /** A new Image of the same size whose bitmap is the filtered copy of image's bitmap. */
    public static Image applyFilter(Image image, ColorFilter filter) {
        Image copy = image.scaled(image.getWidth(), image.getHeight());
        copy.bitmap = filter.apply(image.bitmap);
        return copy;
    }
}
