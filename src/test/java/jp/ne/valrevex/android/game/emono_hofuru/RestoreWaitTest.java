package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuScreen;
import unnamed.StageScene9;
import unnamed.StageStoryScreen;

/**
 * Purchase restore (settings page 4 -> menu page 12): the wait page shows the store's answer (unavailable),
 * grants nothing, and returns to the settings; the stage story page's restore (settings page 5) waits and answers
 * in its own state 2 and returns to its list; back leads to the stage select.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestoreWaitTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void restoreWaitsShowsTheAnswerAndCloses() throws Exception {
        MenuScreen.settingsPage = 4;
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);

        PlayGame.step(a, v, "tap 160 376");
        assertEquals(3, PlayGame.page(v));
        PlayGame.step(a, v, "tap 272 418");
        assertEquals("restore opens the wait page 12", 12, PlayGame.page(v));
        String message = v.menuScreen.mPendingMessage;
        assertTrue(message, message.contains("Error code: 3"));
        assertNull(v.menuScreen.activeTask);
        assertFalse(a.getSharedPreferences("emono_hofuru_pref", 0).getBoolean("no_ba", false));

        PlayGame.step(a, v, "wait 140");
        assertEquals("the answer closes back to the settings", 3, PlayGame.page(v));

        PlayGame.step(a, v, "tap 770 250");   // settings page 5: the stage story, whose restore waits in its own state 2
        StageStoryScreen story = v.menuScreen.nameEditor;
        PlayGame.step(a, v, "tap " + story.restoreButton.pixelX + " " + story.restoreButton.pixelY);
        assertEquals("the story page's restore waits", 2, story.activeIndex);
        assertTrue(story.message, story.message.contains("Error code: 3"));
        PlayGame.step(a, v, "wait 140");
        assertEquals("the answer closes back to the story list", 0, story.activeIndex);
        PlayGame.step(a, v, "tap 400 440");
        assertEquals(2, PlayGame.page(v));
    }
}
