package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuScreen;
import unnamed.StageScene9;

/** First-run opening tutorial: after the intro, menu page 8 runs its three steps and leads to stage select. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpeningTutorialTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void firstRunTutorialEndsOnStageSelectAndIsRemembered() throws Exception {
        MenuScreen.selectedStage = 0; // static: a fresh process starts on page 0
        MainActivity a = PlayGame.open(Robolectric.buildActivity(MainActivity.class));
        // The game keeps its settings in appId + "_pref" (BaseGameView.setAppId("emono_hofuru")).
        SharedPreferences prefs = a.getSharedPreferences("emono_hofuru_pref", 0);
        StageScene9 v = PlayGame.start(a);
        assertEquals("first run: the opening tutorial", 8, PlayGame.page(v));
        assertFalse(prefs.getBoolean("tutorial_opening_done", false));
        PlayGame.step(a, v, "tap 400 300"); // stage button panel -> settings panel
        PlayGame.step(a, v, "tap 400 300"); // -> help panel
        assertEquals(8, PlayGame.page(v));
        PlayGame.step(a, v, "tap 400 300"); // done
        assertEquals("the tutorial leads to stage select", 2, PlayGame.page(v));
        assertTrue(prefs.getBoolean("tutorial_opening_done", false));
        assertTrue(v.menuScreen.stageButton[0].isVisible());
    }
}
