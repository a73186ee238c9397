/*
 * Runnable that hands a fixed owner and item to one of two static Da methods, chosen by mode: 0
 * selects Da.c, and any other value selects Da.s.
 */
package unnamed;

import com.ironsource.Aa;
import com.ironsource.Da;

public final class DispatchTask3 implements Runnable {
   public final int mode;
   public final Da owner;
   public final Aa item;

   public DispatchTask3(Da owner, Aa item, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.item = item;
   }

   public final void run() {
      switch(this.mode) {
      case 0:
         Da.c(this.owner, this.item);
         return;
      default:
         Da.s(this.owner, this.item);
         return;
      }
   }
}
