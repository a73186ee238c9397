// Stand-in for androidx.appcompat.widget.ForwardingListener's DisallowIntercept and TriggerLongPress runnables
// (AndroidX AppCompat internal, served only as an AAR). Kind 0 keeps the parent from intercepting the gesture;
// kind 1 is the long press: when the owner's popup takes over, the view's own gesture is cancelled and the rest
// is forwarded.
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {
    public final LongPressTouchListener owner;
    public final int kind;

    public LongPressRunnable(LongPressTouchListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        View src = owner.view;
        ViewParent parent = src.getParent();
        if (kind == 0) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        owner.cancelPending();
        // A disabled or long-clickable view keeps the gesture itself.
        if (!src.isEnabled() || src.isLongClickable()) {
            return;
        }
        if (!owner.performLongClick()) {
            return;
        }
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        src.onTouchEvent(cancel);
        cancel.recycle();
        owner.handled = true;
    }
}
