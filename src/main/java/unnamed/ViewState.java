/*
 * Field-only holder for a view's four edge coordinates, its related views and objects, five state
 * flags and a saved Bundle, with no behaviour of its own.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewState {
  public int leftEdge;
  public int topEdge;
  public int rightEdge;
  public int bottomEdge;
  public Object controller;
  public View anchorView;
  public View contentView;
  public Object dataSource;
  public DialogContentLayout attachment;
  public Object adapterHolder;
  public boolean enabled;
  public boolean focused;
  public boolean pressed;
  public boolean visible;
  public boolean dismissed;
  public Bundle savedState;
}
