package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.IntroScene;
import unnamed.LayoutItem;
import unnamed.MenuScreen;
import unnamed.StageIntroScreen;
import unnamed.StageScene9;

/**
 * Stage 3 (index 2, IntroScene) played from the stage select to its result: a tap while the counter
 * looks round sends the flyer at the aim, the round is lost and the stage ends with its result screen,
 * without a cleared flag or a record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StagePlayTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void stage3FromSelectToResult() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        MenuScreen.selectedStage = 0;
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);

        tapCenter(a, v, v.menuScreen.stageButton[2]);
        assertEquals("stage start screen", 1, v.phase);
        StageIntroScreen intro = (StageIntroScreen) v.eventManager.entries.get(0);
        PlayGame.step(a, v, "tap 746 469"); // start -> character choice
        tapCenter(a, v, intro.normalButton);
        assertEquals("playing", 2, v.phase);
        assertTrue(v.stageInfo instanceof IntroScene);

        IntroScene scene = (IntroScene) v.stageInfo;
        for (int i = 0; i < 80 && !scene.bomb.isPlaying(); i++) {
            StageRulesTest.frames(v, 5); // the counter counts, then looks round (its state 3)
        }
        PlayGame.tap(v, 400, 250); // a tap while it looks: the flyer takes the aim
        for (int i = 0; i < 40 && v.phase == 2; i++) {
            StageRulesTest.frames(v, 5);
        }
        assertEquals("the stage ended with its result", 3, v.phase);
        for (int i = 0; i < 20 && v.resultPanel == null; i++) {
            StageRulesTest.frames(v, 5); // the result panel opens a little after the stage ends
        }
        assertEquals("the round was lost: no value", 0, v.stageValues[2]);
        assertNotNull(v.resultPanel);
        assertTrue("result screen shown", v.resultPanel.visible);
        assertFalse(prefs.getBoolean("stage3PerfectCleared", false) || prefs.getBoolean("stage3Cleared", false));
        assertNull("no record for a lost round", prefs.getString("record_2", null));
    }

    static void tapCenter(MainActivity a, StageScene9 v, LayoutItem b) throws InterruptedException {
        PlayGame.tap(v, b.getX() + b.getWidth() / 2f, b.getY() + b.getHeight() / 2f);
        StageRulesTest.frames(v, 6);
    }
}
