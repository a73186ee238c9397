package unnamed;

/**
 * An action of the title menu that runs on the game thread, posted with world.post(action, true)
 * or run by a tapped shop button (onComplete2). kind: 0 free one-day trial of the name setting
 * (rewarded ad, reward 1), 1 free one-day trial of the story setting (rewarded ad, reward 2), 2
 * open the shop (menu page 5), 3 open the support page in the browser, 4 restore in-app purchases
 * (menu page 12 waits until the billing client reports a message).
 */
public final class SceneAction implements Runnable, StepCallback, MessageListener {
  public final MenuScreen screen;
  
  public final int kind;
  
  public SceneAction(MenuScreen screen, int kind) {
    this.screen = screen;
    this.kind = kind;
  }
  
  @Override
  public final void run() {
    MenuScreen menu = this.screen;
    StageScene9 world = menu.game;
    switch (this.kind) {
      case 0:
        // Reward 1 is the one-day name pass; StageScene9.getReward opens settings page 4 after it.
        world.post(new RewardRequest(1, world), true);
        return;
      case 1:
        // Reward 2 is the one-day story pass; getReward opens settings page 5 after it.
        world.post(new RewardRequest(2, world), true);
        return;
      case 2:
        menu.pendingIndex = 5;
        world.playSound("dosu");
        return;
      case 3:
        Browser.openUrl(world.getSupportMeUrl());
        return;
      case 4:
        // MenuScreen cleared mPendingMessage before posting, so page 12 shows the wait animation
        // until onMessage delivers the result.
        menu.pendingIndex = 12;
        Game.billing.restorePurchases(this);
        return;
      default:
        return;
    }
  }
  
  /**
   * Called when a shop button carrying this action is tapped.
   */
  @Override
  public final void onComplete2() {
    run();
  }
  
  /**
   * The result of a purchase restore; page 12 shows it and returns to the settings after 140
   * frames.
   */
  @Override
  public final void onMessage(String message) {
    this.screen.mPendingMessage = message;
    if (this.screen.activeTask == this) {
      this.screen.activeTask = null;
    }
  }
  
  /**
   * Ends this action's wait (called by the host activity on resume). A purchase restore (kind 4)
   * whose answer has not arrived leaves the wait page 12 for the settings, where page 12 would
   * have gone after showing the answer; the restore can be started again from there.
   */
  public final void finish() {
    MenuScreen menu = this.screen;
    if (menu.activeTask == this) {
      menu.activeTask = null;
    }
    if (this.kind == 4 && menu.mPendingMessage == null
        && (menu.activeIndex == 12 || menu.pendingIndex == 12)) {
      menu.pendingIndex = 3;
    }
  }
}
