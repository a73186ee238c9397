/*
 * Keeps a manager and a pop id so that generateOps can feed the given record lists to the
 * manager's O call. It returns false instead when the child check on the manager's w fragment
 * succeeds.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class PopBackStackOp implements OpGenerator {
   public final androidx.fragment.app.n fragmentManager;
   public final int popId;

   public PopBackStackOp(androidx.fragment.app.n fragmentManager, int popId) {
      this.fragmentManager = fragmentManager;
      this.popId = popId;
   }

   @Override
   public final boolean generateOps(ArrayList records, ArrayList isRecordPop) {
      androidx.fragment.app.n manager = this.fragmentManager;
      Fragment primaryNav = manager.w;
      // Only a negative popId reaches the child check; any other id goes straight to O.
      int id = this.popId;
      // A child manager that can pop its own stack consumes the request.
      return primaryNav != null && id < 0 && primaryNav.getChildFragmentManager().N(-1, 0) ? false : manager.O(records, isRecordPop, id, 1);
   }
}
