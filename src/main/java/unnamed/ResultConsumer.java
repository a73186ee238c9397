/*
 * Delivers a result to a target whose type depends on kind. Font results go to a Strings handler
 * or to every consumer queued under a font key held as a String. Billing responses go to a
 * ResultHandler, a ProxyHolder or a Strings handler.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultConsumer implements Consumer {
   public final int kind;
   public final Object target;

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         FontLoadResult result = (FontLoadResult)value;
         // A null font result becomes a result built with -3, so onFontResult never receives null.
         if(result == null) {
            result = new FontLoadResult(-3);
         }

         ((Strings)this.target).onFontResult(result);
         return;
      case 1:
         FontLoadResult loaded = (FontLoadResult)value;
         ArrayList pending;
         // The key's list is read and removed under the lock, so a second delivery for the same
         // key finds nothing and returns. The consumers are then called in queue order after the
         // lock is released.
         synchronized(FontLoader.fontLock) {
            ArrayMapBacking queue = FontLoader.fontQueue;
            pending = (ArrayList)queue.get((String)this.target);
            if(pending == null) {
               return;
            }

            queue.remove((String)this.target);
         }

         int index = 0;

         while(true) {
            if(index >= pending.size()) {
               break;
            }

            ((Consumer)pending.get(index)).accept(loaded);
            ++index;
         }

         return;
      case 2:
         BillingResponse response = (BillingResponse)value;
         Strings relay = new Strings(new ArrayList(), false, new ArrayList(), 19);
         ((ResultHandler)this.target).onResult(response, relay);
         return;
      case 3:
         ((ProxyHolder)this.target).onConsumeResponse((BillingResponse)value);
         return;
      default:
         ((Strings)this.target).onBillingResult((BillingResponse)value);
         return;
      }
   }

   /**
    * Always builds kind 3, which routes responses to the holder's onConsumeResponse.
    */
   public ResultConsumer(TextMatcher matcher, ProxyHolder holder) {
      this.kind = 3;
      this.target = holder;
   }

   public ResultConsumer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
