/*
 * Consumer bound to a FragmentActivity that ignores the accepted value and forwards each call to
 * the activity's t field; kind picks a branch, and both branches call v.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class ActivityConsumer implements Consumer {
   public final FragmentActivity activity;
   public final int kind;

   public ActivityConsumer(FragmentActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         // configuration changed
         this.activity.t.v();
         return;
      default:
         // new intent received
         this.activity.t.v();
      }
   }
}
