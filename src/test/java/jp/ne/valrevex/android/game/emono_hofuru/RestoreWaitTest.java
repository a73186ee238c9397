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

/**
 * Purchase restore (settings page 4 -> menu page 12): the wait page shows the store's answer (unavailable),
 * grants nothing, and returns to the settings, whose back leads to the stage select.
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
        PlayGame.step(a, v, "tap 400 440");
        assertEquals(2, PlayGame.page(v));
    }
}
