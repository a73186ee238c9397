/*
 * Drawable that paints an ActionBarContainer's backgrounds by reading its fields on every call.
 * When g is true only f is drawn. Otherwise d is drawn, and e is painted on top of it only when h
 * is also true. The outline follows the same choice but never uses e. Alpha and color filter calls
 * are ignored, and opacity reports 0, which is PixelFormat.UNKNOWN.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarContainerDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarContainerDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.g) {
            if (actionBarContainer.f != null) {
                actionBarContainer.f.draw(canvas);
            }
            return;
        }
        if (actionBarContainer.d != null) {
            actionBarContainer.d.draw(canvas);
        }
        if (actionBarContainer.e != null && actionBarContainer.h) {
            actionBarContainer.e.draw(canvas);
        }
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.g) {
            if (actionBarContainer.f != null) {
                actionBarContainer.f.getOutline(outline);
            }
        } else {
            // A null drawable leaves the outline untouched.
            if (actionBarContainer.d != null) {
                actionBarContainer.d.getOutline(outline);
            }
        }
    }
}
