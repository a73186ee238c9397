// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list shown inside drop-down and menu pop-ups (the AppCompat DropDownListView role). While it
 * "hijacks focus" it behaves as focused even though the pop-up window never takes focus, so the
 * keyboard selection stays visible; setListSelectionHidden hides that selection while the user
 * works by touch. forwardEvent lets a drag that started on the anchor view press and pick items
 * here, and scrolls the list when the drag nears its top or bottom edge.
 */
public class ListView2 extends ListView {
    public final boolean hijackFocus;
    public boolean listSelectionHidden;
    /** Scrolls the list while a forwarded drag sits near an edge; made on the first forwarded drag. */
    public AutoScrollTouchListener scrollHelper;
    /** The item pressed by the forwarded drag, or null. */
    public View pressedChild;

    public ListView2(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.hijackFocus = hijackFocus;
        setCacheColorHint(0);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        // A hidden selection counts as touch mode, so the list draws no selector.
        return (hijackFocus && listSelectionHidden) || super.isInTouchMode();
    }

    @Override
    public boolean hasWindowFocus() {
        return hijackFocus || super.hasWindowFocus();
    }

    @Override
    public boolean isFocused() {
        return hijackFocus || super.isFocused();
    }

    @Override
    public boolean hasFocus() {
        return hijackFocus || super.hasFocus();
    }

    /**
     * Handles a touch event that started on another view (the anchor of the pop-up). Moves press
     * the item under the pointer; lifting the pointer on an item clicks it. Returns whether the
     * gesture is still being forwarded: false on cancel, on lift, or when the pointer is gone.
     */
    public boolean forwardEvent(MotionEvent event, int activePointerId) {
        boolean handled = true;
        boolean clearPressed = false;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;
            case MotionEvent.ACTION_UP:
                handled = false;
                // fall through: the item under the lifted pointer is clicked below
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    handled = false;
                    break;
                }
                int x = (int) event.getX(index);
                int y = (int) event.getY(index);
                int position = pointToPosition(x, y);
                if (position == INVALID_POSITION) {
                    clearPressed = true;
                    break;
                }
                View child = getChildAt(position - getFirstVisiblePosition());
                setPressedItem(child);
                handled = true;
                if (action == MotionEvent.ACTION_UP) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
                break;
            }
            default:
                break;
        }

        if (!handled || clearPressed) {
            clearPressedItem();
        }

        if (handled) {
            if (scrollHelper == null) {
                scrollHelper = new AutoScrollTouchListener(this);
            }
            scrollHelper.enabled = true;
            scrollHelper.onTouch(this, event);
        } else if (scrollHelper != null) {
            scrollHelper.enabled = false;
        }
        return handled;
    }

    private void setPressedItem(View child) {
        if (child == pressedChild) {
            return;
        }
        if (pressedChild != null) {
            pressedChild.setPressed(false);
        }
        pressedChild = child;
        if (child != null) {
            child.setPressed(true);
        }
        setPressed(true);
        // A pressed item replaces any keyboard selection.
        listSelectionHidden = false;
        invalidate();
    }

    private void clearPressedItem() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
        setPressed(false);
        invalidate();
    }
}
