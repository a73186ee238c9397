/*
 * Handles menu callbacks for a MenuScreen, choosing the behaviour from mode. onComplete2 posts a
 * DeleteAction to the screen's game scene. onResult either sets the screen's pendingIndex or
 * starts a support dialog or a reward-ad request, each reporting back through a CompatWrapper
 * around this object.
 */
package unnamed;

public final class DelayedAction implements StepCallback, ClickListener {
   public final int mode;
   public final MenuScreen owner;

   public DelayedAction(MenuScreen owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public void onComplete2() {
      MenuScreen screen = this.owner;
      int mode = this.mode;
      // Mode 0 posts DeleteAction kind 1 and every other mode posts kind 2. getClass() throws
      // NullPointerException first if the scene is missing.
      if (mode == 0) {
         StageScene9 scene = screen.game;
         scene.getClass();
         scene.postAction(new DeleteAction(1, scene), true);
      } else {
         StageScene9 scene = screen.game;
         scene.getClass();
         scene.postAction(new DeleteAction(2, scene), true);
      }

   }

   @Override
   public void onResult(String message) {
      int mode = this.mode;
      MenuScreen screen = this.owner;
      // Mode 2 only sets pendingIndex 5. Mode 3 shows a confirmation dialog with the "support_ad"
      // text. Every other mode sets pendingIndex 12 before requesting a reward ad.
      if (mode == 2) {
         screen.pendingIndex = 5;
      } else if (mode == 3) {
         BannerLoader loader = new BannerLoader("", Game.texts.get("support_ad"));
         loader.listener = new CompatWrapper(this, 25);
         loader.showConfirmDialog();
      } else {
         screen.pendingIndex = 12;
         RewardAdLoader rewardAds = Game.rewardAds;
         rewardAds.request(new CompatWrapper(this, 26));
      }

   }
}
