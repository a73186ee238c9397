/*
 * Supplies a fixed rectangle as a transition's epicenter. Mode 0 always returns the rectangle; any
 * other mode returns null instead when the rectangle is empty.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class RectEpicenterCallback extends Transition.EpicenterCallback {

    public final int mode;

    public RectEpicenterCallback(int i, Rect rect) {
        super();
        mode = i;
        epicenterRect = rect;
    }

    public final Rect epicenterRect;

    @Override
    public final Rect onGetEpicenter(Transition t) {
        switch (mode) {
            case 0:
                break;
            default:
                return epicenterRect.isEmpty() ? null : epicenterRect;
        }
        return epicenterRect;
    }
}
