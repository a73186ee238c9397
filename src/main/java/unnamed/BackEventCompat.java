/*
 * Copies a platform BackEvent's touch position, progress and swipe edge through BackEventAccess
 * into immutable fields, and prints them in toString.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    /**
     * All four values are primitives copied once, so later changes to backEvent do not show here.
     */
    public BackEventCompat(BackEvent backEvent) {
        BackEventAccess access = BackEventAccess.INSTANCE;
        float x = access.touchX(backEvent);
        float y = access.touchY(backEvent);
        float progress = access.progress(backEvent);
        int edge = access.swipeEdge(backEvent);
        this.touchX = x;
        this.touchY = y;
        this.progress = progress;
        this.swipeEdge = edge;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BackEventCompat{touchX=");
        stringBuilder.append(this.touchX);
        stringBuilder.append(", touchY=");
        stringBuilder.append(this.touchY);
        stringBuilder.append(", progress=");
        stringBuilder.append(this.progress);
        stringBuilder.append(", swipeEdge=");
        stringBuilder.append(this.swipeEdge);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
