// Stand-in for androidx.appcompat.widget.TooltipCompatHandler (AndroidX AppCompat internal, served only as an AAR):
// the tooltip of a view below API 26 (Checks.setTooltipText). A long click, or a hover that rests, shows the text in a
// small popup window above the anchor; it hides after a timeout, on leaving the view, or when the view detaches.
// Called members: the static pending (hover-waiting) and active (shown) handlers, setPending, anchor, hide, ctor.
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TooltipHelper implements View.OnLongClickListener, View.OnHoverListener, View.OnAttachStateChangeListener {
    private static final long HOVER_SHOW_DELAY_MS = 500;
    private static final long LONG_CLICK_HIDE_TIMEOUT_MS = 2500;
    private static final long HOVER_HIDE_TIMEOUT_MS = 15000;

    /** The handler waiting for a hover to rest before showing. */
    public static TooltipHelper pending;
    /** The handler whose tooltip is shown. */
    public static TooltipHelper active;

    public final View anchor;
    public final CharSequence text;
    private PopupWindow popup;
    private final Runnable showRunnable = () -> show(false);
    private final Runnable hideRunnable = this::hide;

    public TooltipHelper(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    /** Makes handler the pending one, cancelling the previous pending show. */
    public static void setPending(TooltipHelper handler) {
        if (pending != null) {
            pending.anchor.removeCallbacks(pending.showRunnable);
        }
        pending = handler;
        if (handler != null) {
            handler.anchor.postDelayed(handler.showRunnable, HOVER_SHOW_DELAY_MS);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        show(true);
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                if (popup == null && pending != this) {
                    setPending(this);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                hide();
                break;
            default:
                break;
        }
        return false;
    }

    public void show(boolean fromTouch) {
        if (!anchor.isAttachedToWindow()) {
            return;
        }
        setPending(null);
        if (active != null) {
            active.hide();
        }
        active = this;
        TextView label = new TextView(anchor.getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xE6616161);
        int pad = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad / 2, pad, pad / 2);
        popup = new PopupWindow(label, -2, -2, false);
        popup.setTouchable(false);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], Math.max(0, location[1] - 3 * pad));
        anchor.addOnAttachStateChangeListener(this);
        anchor.removeCallbacks(hideRunnable);
        anchor.postDelayed(hideRunnable, fromTouch ? LONG_CLICK_HIDE_TIMEOUT_MS : HOVER_HIDE_TIMEOUT_MS);
    }

    public void hide() {
        if (active == this) {
            active = null;
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
            anchor.removeOnAttachStateChangeListener(this);
        }
        if (pending == this) {
            setPending(null);
        }
        anchor.removeCallbacks(hideRunnable);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        hide();
    }
}
