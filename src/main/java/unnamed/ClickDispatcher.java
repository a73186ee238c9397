/*
 * Sends a view click to one of two static methods on the held target: kind 0 calls b, any other
 * kind calls a, each with the target and the clicked view.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {

   public final int kind;

   public final com.applovin.impl.r target;

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            com.applovin.impl.r.b(this.target, view);
            return;
         default:
            com.applovin.impl.r.a(this.target, view);
            return;
      }
   }

   public ClickDispatcher(com.applovin.impl.r target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
