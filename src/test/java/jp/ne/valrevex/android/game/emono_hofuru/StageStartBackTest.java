package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuScreen;
import unnamed.StageIntroScreen;
import unnamed.StageScene9;

/** Stage start screen: back on the character choice returns to the stage page, back there to stage select. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageStartBackTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void backReturnsToStageSelect() throws Exception {
        MenuScreen.selectedStage = 0; // static: a fresh process starts on page 0
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, "tap 210 190"); // stage 1
        StageIntroScreen intro = (StageIntroScreen) v.eventManager.entries.get(0);
        PlayGame.step(a, v, "tap 715 469"); // start -> character choice
        assertEquals(1, intro.activeIndex);
        PlayGame.step(a, v, "tap 715 469"); // back -> stage page
        assertEquals(0, intro.activeIndex);
        assertEquals(1, v.phase);
        PlayGame.step(a, v, "tap 600 469"); // back
        assertEquals("back to the menu", 0, v.phase);
        assertEquals("on the stage select page", 2, PlayGame.page(v));
    }
}
