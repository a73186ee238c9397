/*
 * Runnable that performs one of two deferred static calls on a banner view for a test-suite
 * activity; the activity and view are captured at construction, and run uses the first call when
 * actionType is 0 and the second for any other value.
 */
package unnamed;

import com.ironsource.Qf;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

public final class BannerActionTask implements Runnable {
   public final int actionType;
   public final TestSuiteActivity activity;
   public final LevelPlayBannerAdView bannerView;
   public BannerActionTask(TestSuiteActivity activity, LevelPlayBannerAdView bannerView, int actionType) {
      this.actionType = actionType;
      this.activity = activity;
      this.bannerView = bannerView;
   }
   @Override
   public final void run() {
      switch(this.actionType) {
      case 0: {
         Qf.c(this.activity, this.bannerView);
         break;
      }
      default: {
         Qf.d(activity, bannerView);
         break;
      }
      }
   }
}
