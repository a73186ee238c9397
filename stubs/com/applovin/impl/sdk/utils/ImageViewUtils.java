// Stand-in for com.applovin.impl.sdk.utils.ImageViewUtils (the AppLovin SDK, which is not available here).
// Called members only (from unnamed.TaskRunnable2): b puts a decoded bitmap into the view.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {
    public static void b(android.widget.ImageView view, android.graphics.Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
