/*
 * Runnable that hands a Uri and an ImageView to one of three ImageViewUtils methods, picked by
 * mode.
 */
package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;

public final class ImageLoadTask implements Runnable {
    public final int mode;
    public final Uri uri;
    public final ImageView view;

    /**
     * This constructor always uses mode 1.
     */
    public ImageLoadTask(Uri uri, ImageView imageView) {
        this.mode = 1;
        this.uri = uri;
        this.view = imageView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Uri uri = this.uri;
        ImageView imageView = this.view;
        // Mode 0 calls e, mode 1 calls g, and any other value calls d.
        switch (i) {
            case 0:
                ImageViewUtils.e(uri, imageView);
                return;
            case 1:
                ImageViewUtils.g(uri, imageView);
                return;
            default:
                ImageViewUtils.d(uri, imageView);
                return;
        }
    }

    /**
     * Takes the view before the Uri, the reverse of the other constructor, and lets the caller
     * choose the mode.
     */
    public ImageLoadTask(ImageView imageView, Uri uri, int i) {
        this.mode = i;
        this.view = imageView;
        this.uri = uri;
    }
}
