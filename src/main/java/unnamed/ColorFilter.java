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

    public ColorFilter(double red, double green, double blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** A new bitmap with the factors applied; the source is left as it is. null gives null. */
    public Bitmap apply(Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                (float) red, 0, 0, 0, 0,
                0, (float) green, 0, 0, 0,
                0, 0, (float) blue, 0, 0,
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
