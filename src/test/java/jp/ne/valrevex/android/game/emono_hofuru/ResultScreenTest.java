package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.StageScene9;

/**
 * Game over in stage 0 (phase 5): the result screen opens with its buttons; record opens the personal
 * record panel and back closes it; share sends ACTION_SEND; to_title goes back to the title menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void gameOverResultScreenAndBackToTitle() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        v.setStage(0);
        v.setNextPhase(2);
        PlayGame.waitFrames(v, 5);
        // The program's own end-of-stage request (GameScene sets phase 5 when the player is down)
        v.setNextPhase(5);
        PlayGame.waitFrames(v, 5);
        assertEquals("game over", 5, v.phase);
        assertTrue("result screen shown", v.resultPanel != null && v.resultPanel.visible && v.resultPanel.retryButton.isVisible());

        PlayGame.step(a, v, "tap 332 430");
        assertNotNull("record opens the personal record panel", v.personalRecordView);
        PlayGame.step(a, v, "tap 430 455");
        assertNull("back closes it", v.personalRecordView);
        assertTrue("result screen again", v.resultPanel.visible);

        PlayGame.step(a, v, "tap 468 430");
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("share", Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("emonohofuru"));
        assertTrue("the time follows a space (share_time)", sent.getStringExtra(Intent.EXTRA_TEXT).matches(".* time \\d+'.*"));

        PlayGame.step(a, v, "tap 604 365");
        PlayGame.step(a, v, "wait 5");
        assertEquals("back to the title menu", 0, v.phase);
        assertNotNull(v.menuScreen);
    }
}
