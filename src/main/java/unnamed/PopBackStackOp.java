package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Pops back to popId. With a negative id and a non-null w, the child fragment manager is asked
 * first.
 */
public final class PopBackStackOp implements OpGenerator {
   public final androidx.fragment.app.n fragmentManager;
   public final int popId;

   public PopBackStackOp(androidx.fragment.app.n var1, int var2) {
      this.fragmentManager = var1;
      this.popId = var2;
   }

   @Override
   public final boolean generateOps(ArrayList var1, ArrayList var2) {
      androidx.fragment.app.n var3 = this.fragmentManager;
      Fragment var5 = var3.w;
      int var4 = this.popId;
      // A child manager that can pop its own stack consumes the request.
      return var5 != null && var4 < 0 && var5.getChildFragmentManager().N(-1, 0) ? false : var3.O(var1, var2, var4, 1);
   }
}
