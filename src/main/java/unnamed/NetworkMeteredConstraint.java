/*
 * Work constraint controller for metered networks: it applies only when the required network type
 * equals 5, and it judges a NetworkState supplied by its tracker.
 */
package unnamed;

import android.os.Build;

public final class NetworkMeteredConstraint extends ConstraintController {
   public static final String TAG = WorkLogger.createTag("NetworkMeteredCtrlr");

   public NetworkMeteredConstraint(ConstraintTracker tracker) {
      super(tracker);
   }

   @Override
   public boolean hasConstraint(ConstraintState value) {
      return value.constraints.requiredNetworkType == 5;
   }

   @Override
   public boolean isConstraintMet(Object o) {
      NetworkState state = (NetworkState) o;
      // Below API 26 only connectivity counts, so the result is true exactly when disconnected;
      // from API 26 on it is true when disconnected or metered.
      if (Build.VERSION.SDK_INT < 26) {
         WorkLogger.getInstance().verbose(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
         return !state.isConnected;
      } else {
         return !state.isConnected || !state.isMetered;
      }
   }
}
