/*
 * Single-method contract that maps an input Bitmap to a resulting Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract interface BitmapTransform {
    Bitmap transform(Bitmap bitmap);
}
