/*
 * Layout item holding an input field and a container, and showing the container as its view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

public final class InputOverlay extends LayoutItem {
  
   public EditText inputField;
   public RelativeLayout container;

   @Override
   public final View getView() {
      // Null until a caller assigns container, because the field has no initializer.
      return container;
   }
}
