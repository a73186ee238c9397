package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * A picture to draw: a Bitmap with the size it is drawn at (which setSize/resize/setScale change
 * without touching the bitmap) and an alpha (0 to 255) applied when drawn.
 *
 * Pictures are app resources: by name ("bush.png") the file res/raw/bush.png (res/drawable is
 * tried after raw), by id the resource with that id (raw ids 0x7f0e...., R.drawable ids). They
 * are decoded once through ResourceCache. A picture that is not there leaves bitmap null and the
 * size 0 by 0; drawing it draws nothing.
 */
public final class Image {
    private static final String PACKAGE = jp.ne.valrevex.android.game.emono_hofuru.R.class.getPackage().getName();

    public Bitmap bitmap;
    /** Opacity used when drawn, 0 to 255. */
    public int alpha = 255;
    /** Resource name the picture was loaded from, or null. */
    public String path;
    /** The point of the picture that drawImage puts at the x, y it is given (0, 0: the top-left corner). */
    public int originX;
    public int originY;
    private int width;
    private int height;

    public Image() {
    }

    /** Loads the picture with this file name, e.g. "bush.png", from res/raw (or res/drawable). */
    public Image(String name) {
        this.path = name;
        int id = findResourceId(name);
        if (id != 0) {
            setBitmap(load(id));
        }
    }

    /** Loads the picture with this resource id. */
    public Image(int resId) {
        setBitmap(load(resId));
    }

    /** Wraps a bitmap already decoded (a tile cut by ResourceCache); key names it. */
    public Image(String key, Bitmap bitmap) {
        this.path = key;
        setBitmap(bitmap);
    }

    private void setBitmap(Bitmap bmp) {
        this.bitmap = bmp;
        if (bmp != null) {
            this.width = bmp.getWidth();
            this.height = bmp.getHeight();
        }
    }

    /** The id of res/raw/NAME (or res/drawable/NAME), extension and folders dropped; 0 if none. */
    public static int findResourceId(String name) {
        Resources res = ResourceCache.resources;
        if (res == null || name == null) {
            return 0;
        }
        String entry = name;
        int slash = entry.lastIndexOf('/');
        if (slash >= 0) {
            entry = entry.substring(slash + 1);
        }
        int dot = entry.lastIndexOf('.');
        if (dot > 0) {
            entry = entry.substring(0, dot);
        }
        int id = res.getIdentifier(entry, "raw", PACKAGE);
        if (id == 0) {
            id = res.getIdentifier(entry, "drawable", PACKAGE);
        }
        return id;
    }

    private static Bitmap load(int resId) {
        if (ResourceCache.resources == null || ResourceCache.bitmapCache == null) {
            return null;
        }
        try {
            return ResourceCache.loadBitmap(resId, true);
        } catch (RuntimeException e) {
            // Resources.NotFoundException: no such picture.
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int width() {
        return getWidth();
    }

    public int height() {
        return getHeight();
    }

    /** Obfuscated name of getWidth, kept for its callers. */
    public int c() {
        return getWidth();
    }

    /** Obfuscated name of getHeight, kept for its callers. */
    public int a() {
        return getHeight();
    }

    /** The drawn width (square pictures: their side). */
    public int getSize() {
        return width;
    }

    /** Sets the size the picture is drawn at. */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /** Sets the size drawn; the name callers of the animated flame strip use. */
    public void setFrame(int w, int h) {
        setSize(w, h);
    }

    /** Sets the point of the picture drawn at the position given to drawImage. */
    public void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    public void setAnchor(int x, int y) {
        setOrigin(x, y);
    }

    /** Obfuscated name of setOrigin (the anchor), kept for its callers. */
    public void d(int x, int y) {
        setOrigin(x, y);
    }

    /** Sets the drawn size and returns this picture. */
    public Image resize(int w, int h) {
        setSize(w, h);
        return this;
    }

    /** A new picture sharing this bitmap, drawn at w by h; this one is unchanged. */
    public Image scaled(int w, int h) {
        Image copy = new Image();
        copy.bitmap = this.bitmap;
        copy.alpha = this.alpha;
        copy.path = this.path;
        copy.originX = this.originX;
        copy.originY = this.originY;
        copy.setSize(w, h);
        return copy;
    }

    public Image scale(int w, int h) {
        return scaled(w, h);
    }

    /** Draws at scale times the bitmap's own size. */
    public void setScale(double scale) {
        if (bitmap != null) {
            setSize((int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
        }
    }
}
