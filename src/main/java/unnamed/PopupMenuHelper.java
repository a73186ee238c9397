/*
 * Builds a menu popup lazily and shows it at a given point. createPopup picks a cascading or a
 * standard popup from the screen's shorter side, copies in the current adapter, dismiss listener,
 * anchor, callback, icon flag and gravity, and caches the result. Field changes made after that
 * reach the popup only once dismiss has cleared the cache. dismiss drops the cached popup and then
 * calls the optional outside dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupMenuHelper {
    public final MenuBuilder adapter;
    public final Context context;
    public View anchorView;
    public StateListener3 callback;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean overlapAnchor;
    public MenuPopup popup;
    /**
     * 8388611 is Gravity.START.
     */
    public int gravity = 8388611;
    public final DismissListener internalDismissListener = new DismissListener(this);
    public final boolean hasDropDown;
    public final int maxWidth;

    public PopupMenuHelper(Context context, MenuBuilder adapter, View anchorView, boolean hasDropDown, int maxWidth, int defStyleAttr) {
        this.context = context;
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.hasDropDown = hasDropDown;
        this.maxWidth = maxWidth;
    }

    public final MenuPopup createPopup() {
        MenuPopup menuPopup;
        if (this.popup == null) {
            WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize measures the full display, system decorations included.
            defaultDisplay.getRealSize(point);

            // Only the shorter side is compared with the dimension, so rotating the device does
            // not change which popup is chosen.
            int min = Math.min(point.x, point.y);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131099670);
            Context popupContext = this.context;

            // Wide screens get the cascading popup, narrow ones the standard popup
            if (min >= dimensionPixelSize) {

                menuPopup = new CascadingPopup(popupContext, this.anchorView, this.maxWidth, this.hasDropDown);
            } else {
                menuPopup = new StandardPopup(popupContext, this.adapter, this.anchorView, this.maxWidth, this.hasDropDown);
            }

            menuPopup.setMenuCallbacks(this.adapter);

            menuPopup.setOnDismissListener(this.internalDismissListener);
            menuPopup.setAnchorView(this.anchorView);
            menuPopup.dispatchCallback(this.callback);
            menuPopup.setForceShowIcon(this.overlapAnchor);
            menuPopup.setGravity(this.gravity);
            this.popup = menuPopup;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        Popup popup = this.popup;
        return popup != null && popup.isShowing();
    }

    /**
     * Clearing the cache means the next show builds a new popup from the current fields.
     */
    public void dismiss() {
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean applyOffset, boolean showTitle) {
        MenuPopup popup = createPopup();
        popup.setShowTitle(showTitle);
        if (applyOffset) {
            // Masking with 7 keeps the horizontal gravity bits after START and END are resolved by
            // layout direction. A result of 5 is RIGHT, and in that case x is moved left by the
            // anchor's width.
            if ((Gravity.getAbsoluteGravity(this.gravity, anchorView.getLayoutDirection()) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }

            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);

            Resources resources = this.context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The anchor rectangle is a square of 48dp centred on the offset point; a density of
            // 2.0 gives halfSize 48 and a 96 px square.
            int halfSize = (int) (displayMetrics.density * 48.0f / 2.0f);
            popup.anchorRect = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        // Without applyOffset, the popup is shown with whatever offsets and anchorRect it already
        // has.
        popup.show();
    }
}
