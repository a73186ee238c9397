/*
 * Runs one of two static calls on Fa with the stored target, request and info, picking the call by
 * type.
 */
package unnamed;

import com.ironsource.Fa;
import com.ironsource.L2;
import com.ironsource.f3;

public final class DispatchRunnable4 implements Runnable {
   public final L2 request;
   public final f3 info;
   public final Fa target;
   public final int type;

   public DispatchRunnable4(Fa target, L2 request, f3 info, int type) {
      this.type = type;
      this.target = target;
      this.request = request;
      this.info = info;
   }

   @Override
   public final void run() {
      // Type 0 calls Fa.d; every other value, negative ones included, falls to Fa.d.b.
      switch(this.type) {
      case 0:
         Fa.d(this.target, this.request, this.info);
         break;
      default:
         Fa.d.b(this.target, this.request, this.info);
      }
   }
}
