/*
 * Routes a view's touch events to one of three static handlers chosen by kind and returns that
 * handler's result as the consumed flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int kind;

    public TouchDispatchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                return com.applovin.impl.adview.b.c(view, event);
            }

            case 1: {
                return com.applovin.impl.d2.F(view, event);
            }

            // Any kind other than 0 or 1 uses the third handler.
            default: {
                return com.applovin.impl.f2.I(view, event);
            }
        }
    }
}
