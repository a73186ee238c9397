package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ImageSprite;
import unnamed.MenuScreen;
import unnamed.StageData;
import unnamed.StageIntroScreen;
import unnamed.StageScene9;

/**
 * Stage select and the stage start screen: the page arrows wrap to the own stages of
 * my_stages; a stage button opens phase 1 (StageIntroScreen); start, then a character sets the difficulty and plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageSelectTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void stageButtonOpensStartScreenAndEasyStartsPlay() throws Exception {
        // One own stage, saved the way the editor saves it (StageData.save plus an id "my<slot>"); slot 0 is unused.
        StageData own = new StageData();
        own.stageTitle = "Mine";
        own.clearMessageKey = "";
        own.gameOverMessageKey = "";
        JSONObject entry = new JSONObject();
        assertTrue(own.save(entry));
        entry.put("id", "my1");
        JSONObject myStages = new JSONObject().put("stage_data", new JSONArray().put(new JSONObject()).put(entry));
        RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0).edit()
                .putString("my_stages", myStages.toString()).commit();
        MenuScreen.selectedStage = 0; // static: a fresh process starts on page 0
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        assertEquals(2, PlayGame.page(v));

        MenuScreen menu = v.menuScreen;
        PlayGame.step(a, v, "tap 40 250"); // previous page wraps to the last: own stages
        assertEquals(menu.ownStagePageStart, MenuScreen.selectedStage);
        ImageSprite ownButton = menu.stageButton[menu.stageButton.length - 1];
        assertEquals("my1", ownButton.tag);
        assertTrue(ownButton.isVisible());
        PlayGame.step(a, v, "tap 760 250"); // next page wraps to the first
        assertEquals(0, MenuScreen.selectedStage);

        PlayGame.step(a, v, "tap 210 190"); // stage 1
        assertEquals("the stage start screen", 1, v.phase);
        assertEquals(0, v.stage);
        assertTrue(v.eventManager.entries.get(0) instanceof StageIntroScreen);
        PlayGame.step(a, v, "tap 715 469"); // start -> character choice
        PlayGame.step(a, v, "tap 300 167"); // easy
        assertEquals("playing", 2, v.phase);
        assertEquals(0, v.difficulty);
    }
}
