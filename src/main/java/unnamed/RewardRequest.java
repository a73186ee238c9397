package unnamed;

/**
 * Asks for a rewarded video that grants a one-day pass. rewardId 1 is the name setting, 2 the
 * story setting (StageScene9.getReward grants the pass once the video has been watched). Posted to
 * the UI thread with world.post(request, true), from the bonus tab of the settings (1) and from
 * the bonus button of the story setting (2).
 */
public final class RewardRequest implements Runnable {
  public final int rewardId;
  
  public final StageScene9 scene;
  
  public RewardRequest(int rewardId, StageScene9 scene) {
    this.rewardId = rewardId;
    this.scene = scene;
  }
  
  /**
   * CompatWrapper kind 22 records rewardId on the scene and shows the loaded rewarded ad, or an
   * error dialog when none is loaded.
   */
  @Override
  public final void run() {
    new CompatWrapper(this, 22).onComplete();
  }
}
