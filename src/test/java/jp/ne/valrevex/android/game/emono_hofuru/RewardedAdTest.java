package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Game;
import unnamed.MenuScreen;
import unnamed.StageScene9;

/**
 * Rewarded ad: the bonus button of the names page asks for the one-day name pass video; the
 * stand-in loaded none, so the code's error_load_reward_video message shows and no pass is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardedAdTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void noVideoShowsTheErrorAndGrantsNothing() throws Exception {
        MenuScreen.settingsPage = 0; // static: a fresh process starts on settings page 0
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, "tap 160 376"); // settings
        for (int i = 0; i < 4; i++) {
            PlayGame.step(a, v, "tap 770 250"); // next settings page, up to 4 (names)
        }
        assertEquals(4, MenuScreen.settingsPage);
        PlayGame.step(a, v, "tap " + v.menuScreen.bonusTabButton.pixelX + " " + v.menuScreen.bonusTabButton.pixelY);
        PlayGame.step(a, v, "wait 3");

        assertEquals("reward 1: one-day name pass", 1, v.lastRewardId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the failure is told", dialog);
        assertEquals(Game.texts.get("error_load_reward_video"), shadowOf(dialog).getMessage().toString());
        assertFalse("no pass granted", a.getSharedPreferences("emono_hofuru_pref", 0).contains("nm_odava"));
    }
}
