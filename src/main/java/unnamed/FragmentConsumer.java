/*
 * Passes a value to one of four calls on the target, chosen by kind: 0 a Configuration, 1 an
 * Integer level, 2 a FlagHolder2 and any other kind a FlagHolder, whose enabled value is passed
 * on. Each call happens only when target.I() returns true.
 */
package unnamed;

import android.content.res.Configuration;

public final class FragmentConsumer implements Consumer {
   public final int kind;
   public final androidx.fragment.app.n target;

   @Override
   public final void accept(Object value) {
      // The kind is fixed at construction, and a value of the wrong type for it fails its cast
      // with a ClassCastException.
      switch(this.kind) {
      case 0:
         Configuration configuration = (Configuration)value;
         if(this.target.I()) {
            this.target.h(false, configuration);
         }
         break;
      case 1:
         Integer level = (Integer)value;
         // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE.
         if(this.target.I() && level.intValue() == 80) {
            this.target.l(false);
         }
         break;
      case 2:
         FlagHolder2 modeInfo = (FlagHolder2)value;
         if(this.target.I()) {
            this.target.m(modeInfo.enabled, false);
         }
         break;
      default:
         FlagHolder flagInfo = (FlagHolder)value;
         if(this.target.I()) {
            this.target.r(flagInfo.enabled, false);
         }
      }

   }

   public FragmentConsumer(androidx.fragment.app.n target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
