/*
 * Content frame for a panel window: the holder sees key events first, a touch that lands outside
 * the view closes panel 0, and background resources load through a helper.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentLayout extends ContentFrameLayout {
	
    public final ContextHolder dialog;
    
    public DialogContentLayout(ContextHolder context, android.content.Context sdkCallback) {
		super(sdkCallback, null);
		dialog = context;
	}
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // If the holder consumes the event, the child views never receive it.
        if (dialog.onKeyEvent(event) || super.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
	}
    
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Action 0 is ACTION_DOWN, so only the first touch of a gesture is tested.
		if (action == 0) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// For example, with width 100, x = 105 stays inside and x = 106 closes the panel.
			int margin = 5;
			// A touch down outside the content (with a small tolerance) closes the panel.
			if (x < -margin || y < -margin || x > getWidth() + margin || y > getHeight() + margin) {
				dialog.closePanel(dialog.getPanel(0), true);
				// Returning true claims the gesture, so no child handles this touch.
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
    
    @Override
    public final void setBackgroundResource(int resid) {
		// Loads the drawable with this view's context through MiscUtils instead of the framework
		// resource lookup.
		setBackgroundDrawable(MiscUtils.getDrawable(getContext(), resid));
	}
}
