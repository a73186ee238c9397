/*
 * Scroll listener for a popup's list: when the user starts dragging the list, it runs the owner's
 * drop-down runnable at once.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
	
    public final PopupPresenter owner;
    
    public PopupScrollListener(PopupPresenter owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        PopupPresenter p = owner;
        DropDownRunnable runnable = p.dropDownRunnable;
        PopupWindow window = p.popup;
        // State 1 is SCROLL_STATE_TOUCH_SCROLL; idle and fling changes do nothing.
        if (scrollState != 1) {
			return;
		}
        // Mode 2 is INPUT_METHOD_NOT_NEEDED; in that mode scrolling never triggers the runnable.
        if (window.getInputMethodMode() == 2) {
			return;
		}
        if (window.getContentView() != null) {
            // Removing the queued copy first stops the handler from running it a second time
            // later.
            p.handler.removeCallbacks(runnable);
            runnable.run();
        }
    }
}
