/*
 * Runnable that forwards to the Dispatcher chosen by kind: kind 0 calls setActive(false), and
 * every other kind calls refresh().
 */
package unnamed;

public final class CallbackRunner2 implements Runnable {
   public final int kind;
   public final Dispatcher target;

   public CallbackRunner2(Dispatcher target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      Dispatcher dispatcher = this.target;
      switch(this.kind) {
         case 0: dispatcher.setActive(false); break;
         default: dispatcher.refresh();
      }

   }
}
