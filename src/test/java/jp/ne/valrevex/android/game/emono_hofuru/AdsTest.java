package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import unnamed.LabelBox;
import unnamed.MenuScreen;
import unnamed.StageIntroScreen;
import unnamed.StageScene9;

/**
 * Ads over the stand-ins: the banner sits in ad_bottom_id, shown (nothing bought) and empty (its
 * load failed); retry on the result screen passes the interstitial point (no ad loaded) and goes on to play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void emptyBannerAndInterstitialPoint() throws Exception {
        MenuScreen.selectedStage = 0; // static: a fresh process starts on page 0
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        assertSame("banner in ad_bottom_id", a.findViewById(R.id.ad_bottom_id), a.adView.getParent());
        assertEquals(View.VISIBLE, a.adView.getVisibility());
        assertEquals("no ad in it", 0, a.adView.getChildCount());
        assertTrue(logged("AdView.onAdFailedToLoad"));

        PlayGame.step(a, v, "tap 210 190"); // stage 1
        StageIntroScreen intro = (StageIntroScreen) v.eventManager.entries.get(0);
        PlayGame.step(a, v, "tap 746 469"); // start -> character choice
        PlayGame.step(a, v, "tap " + intro.normalButton.pixelX + " " + intro.normalButton.pixelY);
        for (int i = 0; i < 10 && v.phase != 2; i++) {
            PlayGame.step(a, v, "wait 10");
        }
        v.nextPhase = 5; // game over
        for (int i = 0; i < 10 && v.resultPanel == null; i++) {
            PlayGame.step(a, v, "wait 10");
        }
        PlayGame.step(a, v, "wait 5");
        LabelBox retry = v.resultPanel.retryButton;
        PlayGame.step(a, v, "tap " + retry.pixelX + " " + retry.pixelY);
        assertTrue("the interstitial was asked for", logged("The interstitial ad wasn't ready yet."));
        assertNull(a.interstitialAd);
        assertEquals("retry goes on to play", 2, v.phase);
    }

    /** A banner removal bought earlier (no_ba, or no_bia for banner and interstitial) hides the banner from the start. */
    @Test
    public void savedNoBannerHidesBanner() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0).edit()
                .putBoolean("no_ba", true).commit();
        MenuScreen.selectedStage = 0;
        MainActivity a = PlayGame.launch();
        PlayGame.start(a);
        assertSame(a.findViewById(R.id.ad_bottom_id), a.adView.getParent());
        assertEquals("bought: banner hidden", View.GONE, a.adView.getVisibility());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
