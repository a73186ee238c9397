/*
 * Watches touches on one view to detect a long press and then hands the rest of the gesture to a
 * popup's list view. On down (action 0) it records the pointer and posts two delayed runnables. Up
 * (1) or cancel (3) withdraws them. A move (2) that leaves the view's bounds plus touch slop
 * withdraws them, stops the parent intercepting and asks performLongClick whether to take over.
 * Once it takes over, each later event is re-based into the list view's coordinates and forwarded
 * until the popup stops accepting it. Detaching from the window resets the tracking state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class LongPressTouchListener implements View.OnAttachStateChangeListener, View.OnTouchListener {

    public LongPressRunnable pendingTap;
    public LongPressRunnable pendingLongPress;
    public boolean handled;
    public int pointerId;
    public final int[] location;
    public final View view;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean wasHandled = this.handled;
        boolean handled = false;
        View src = this.view;

        if (wasHandled) {
            Popup popup = this.getPopup();
            if (popup != null && popup.isShowing()) {
                ListView2 forwardingView = popup.getView();

                if (forwardingView != null && forwardingView.isShown()) {
                    int action;
                    // A history-free copy is shifted into screen space and then into the list
                    // view's space: with the source at (100, 200), the list at (100, 260) and a
                    // touch at (10, 70), the list receives (10, 10).
                    MotionEvent event1 = MotionEvent.obtainNoHistory(event);
                    int[] loc = this.location;
                    src.getLocationOnScreen(loc);
                    event1.offsetLocation((float) loc[0], (float) loc[1]);
                    forwardingView.getLocationOnScreen(loc);
                    event1.offsetLocation((float) (-loc[0]), (float) (-loc[1]));
                    boolean wasForwarded = forwardingView.forwardEvent(event1, this.pointerId);
                    event1.recycle();
                    action = event.getActionMasked();

                    // Forwarding continues only if the list accepted the event and it was neither
                    // up (1) nor cancel (3).
                    if (wasForwarded && (action != 1 && action != 3)) {
                        handled = true;
                    }
                }
            }

            // keep forwarding while the popup takes the gesture, otherwise stop
            if (!handled) {
                // When forwarding stops, the popup is dismissed; the base dismissPopup always
                // returns true, so handled ends false unless a subclass returns false.
                handled = !this.dismissPopup();
            }

            this.handled = handled;
            // Still returns true for this event because it belonged to a forwarded gesture.
            return handled || wasHandled;
        }

        if (src.isEnabled()) {

            int action = event.getActionMasked();
            if (action != 0) {

                float x;

                if(action != 1) {

                    if (action == 2) {
                        action = event.findPointerIndex(this.pointerId);
                        if (action >= 0) {
                            x = event.getX(action);
                            float y = event.getY(action);
                            float slop = this.touchSlop;

                            // Written with negated comparisons so a NaN coordinate also counts as
                            // leaving; with width 200 and slop 8, x of -9 or 208 leaves while -8
                            // or 207 stays.
                            if (!(x >= -slop) || !(y >= -slop) || !(x < (float) (src.getRight() - src.getLeft()) + slop) || !(y < (float) (src.getBottom() - src.getTop()) + slop)) {
                                this.cancelPending();
                                // Keeps the parent from intercepting, so later events of this
                                // gesture keep arriving here.
                                src.getParent().requestDisallowInterceptTouchEvent(true);

                                handled = this.performLongClick();
                            }
                        }
                    } else if (action == 3) {
                        this.cancelPending();
                    }

                } else {
                    this.cancelPending();
                }

            } else {
                // Saves the first pointer's id so later moves find it through findPointerIndex.
                this.pointerId = event.getPointerId(0);

                if (this.pendingLongPress == null) {
                    // Each runnable is created once and reused on later presses.
                    this.pendingLongPress = new LongPressRunnable(this, 0);
                }
                src.postDelayed(this.pendingLongPress, tapTimeout);
                if (this.pendingTap == null) {
                    this.pendingTap = new LongPressRunnable(this, 1);
                }
                src.postDelayed(this.pendingTap, longPressTimeout);
            }

        }

        if (handled) {
            long now = SystemClock.uptimeMillis();
            // Sends a synthetic cancel (action 3) to the view so its own press handling resets
            // once this listener takes the gesture.
            MotionEvent event1 = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
            src.onTouchEvent(event1);
            event1.recycle();
        }

        this.handled = handled;
        return handled || wasHandled;
    }

    public final void cancelPending() {
        if (this.pendingTap != null) {
            this.view.removeCallbacks(this.pendingTap);
        }
        if (this.pendingLongPress != null) {
            this.view.removeCallbacks(this.pendingLongPress);
        }
    }

    public abstract Popup getPopup();

    public abstract boolean performLongClick();

    public boolean dismissPopup() {
        Popup popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.handled = false;
        // Resets to -1 so no pointer is tracked until the next down.
        this.pointerId = -1;
        if (this.pendingLongPress != null) {
            this.view.removeCallbacks(this.pendingLongPress);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    public LongPressTouchListener(View view) {
        this.view = view;
        // Registering itself here is what routes attach and detach events to this listener.
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        touchSlop = (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Averages the two system timeouts: e.g. 100 and 400 give 250 ms.
        longPressTimeout = (ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()) / 2;
        location = new int[2];
    }
}
