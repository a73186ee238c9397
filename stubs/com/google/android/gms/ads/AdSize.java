// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The width in pixels on this context's display (dp times density, rounded). */
    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    /** The height in pixels on this context's display (dp times density, rounded). */
    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A banner as wide as asked; its height follows the width (a sixth of it) within the
     * 50 to 150 dp that large anchored banners use.
     */
    public static AdSize getLargeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.max(50, Math.min(150, width / 6));
        return new AdSize(width, height);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
