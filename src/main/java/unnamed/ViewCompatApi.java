/*
 * Wraps single Android framework calls on TextView, VelocityTracker, ActivityOptions,
 * AccessibilityNodeInfo and ViewConfiguration. Each static method forwards its arguments unchanged
 * and returns the framework result as is, with no checks of its own. The class is abstract and has
 * only static members.
 */
package unnamed;

import android.app.ActivityOptions;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public abstract class ViewCompatApi {

  /**
   * Forwards the unit i and value f unchanged to TextView.setLineHeight.
   */
  public static void setLineHeight(TextView textView, int i, float f) {
    textView.setLineHeight(i, f);
  }

  public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
    return velocityTracker.getAxisVelocity(i);
  }

  /**
   * Returns the framework constant for the scroll-in-direction accessibility action.
   */
  public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
  }

  public static void setPendingIntentBackgroundActivityStartMode(ActivityOptions activityOptions, int i) {
    activityOptions.setPendingIntentBackgroundActivityStartMode(i);
  }

  /**
   * Fills the caller's rect in place; nothing is returned.
   */
  public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
    accessibilityNodeInfo.getBoundsInWindow(rect);
  }

  public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
    return accessibilityNodeInfo.getContainerTitle();
  }

  /**
   * The three ints pass straight through in order, as for the minimum lookup below.
   */
  public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int i, int j, int k) {
    return viewConfiguration.getScaledMaximumFlingVelocity(i, j, k);
  }

  public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int i, int j, int k) {
    return viewConfiguration.getScaledMinimumFlingVelocity(i, j, k);
  }

  public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
    return accessibilityNodeInfo.isAccessibilityDataSensitive();
  }
}
