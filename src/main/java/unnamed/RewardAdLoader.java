package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAd;

import jp.ne.valrevex.android.game.emono_hofuru.MainActivity;

/**
 * The game's rewarded-video source (Game.rewardAds): shows the rewarded ad the activity has
 * loaded and reports an earned reward to the caller (DelayedAction asks it for the support video).
 */
public final class RewardAdLoader {
    public final MainActivity activity;

    public RewardAdLoader(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the loaded rewarded ad; onReward.onComplete2() runs once the user has earned the
     * reward. With no ad loaded, the "error_load_reward_video" message is shown instead, as the
     * reward button of the settings does (CompatWrapper kind 22).
     */
    public void request(final StepCallback onReward) {
        final MainActivity activity = this.activity;
        RewardedAd ad = activity.rewardedAd;
        if (ad != null) {
            ad.show(activity, item -> onReward.onComplete2());
        } else {
            BaseGameView.showMessage("", Game.texts.get("error_load_reward_video"));
        }
    }
}
