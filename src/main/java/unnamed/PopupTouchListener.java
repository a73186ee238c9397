/*
 * Schedules the presenter's dropDownRunnable 250 ms after a press lands inside a showing popup,
 * and cancels it when the finger lifts.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
  public final PopupPresenter host;

  public PopupTouchListener(PopupPresenter host) {
    this.host = host;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    PopupPresenter host = this.host;
    DropDownRunnable resultTask = host.dropDownRunnable;
    Handler uiHandler = host.handler;
    PopupWindow popupWindow = host.popup;
    int action = event.getAction();
    int eventX = (int) event.getX();
    int eventY = (int) event.getY();
    // Action 0 is ACTION_DOWN and must fall within the popup's width and height in view
    // coordinates; action 1 is ACTION_UP.
    if (action == 0
        && popupWindow != null
        && popupWindow.isShowing()
        && 0 <= eventX
        && eventX < popupWindow.getWidth()
        && 0 <= eventY
        && eventY < popupWindow.getHeight()) {
      uiHandler.postDelayed(resultTask, 250);
    } else if (action == 1) {
      uiHandler.removeCallbacks(resultTask);
    }
    // Returns false so the event still reaches the view's own handling.
    return false;
  }
}
