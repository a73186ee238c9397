package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.StageScene9;

/** Phase 2 of stage 0: the pause button pauses (pause row shown) and a second tap resumes play. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseResumeTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void pauseButtonPausesAndResumes() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        // Stage 0 started as the stage start screen starts it (the program's own next-phase request)
        v.setStage(0);
        v.setNextPhase(2);
        PlayGame.waitFrames(v, 10);
        assertEquals("playing", 2, v.phase);
        assertTrue("pause button shown in play", v.pauseButton.isVisible());

        tap(v, 60, 60);
        assertTrue("paused", v.inGameMode);
        assertTrue("pause row shown", v.retryButton.isVisible() && v.toTitleButton.isVisible());
        double x = v.mine.posX;
        Thread.sleep(300);
        assertEquals("the stage stands still while paused", x, v.mine.posX, 0.0);

        tap(v, 60, 60);
        assertFalse("resumed", v.inGameMode);
        assertFalse("pause row hidden", v.retryButton.isVisible());
        assertEquals("still playing", 2, v.phase);
    }

    /**
     * The window's surface going and coming back (the app leaving the screen and returning) leaves one game loop:
     * the old surface's loop has ended before the new one starts. Without the mend the old loop, still in its frame
     * when running was set again, went on beside the new one, both updating and drawing the game.
     */
    @Test
    public void aNewSurfaceLeavesOneGameLoop() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.FrameHolder holder = (PlayGame.FrameHolder) v.getHolder();
        Thread old = v.gameThread;
        holder.close();
        holder.open(800, 500);
        PlayGame.waitFrames(v, 5);
        assertFalse("the old loop has ended", old.isAlive());
        assertTrue("the new loop runs", v.gameThread.isAlive());
    }

    /** A tap given in wall-clock time: while paused the loop counts no frames to wait on. */
    static void tap(StageScene9 v, float x, float y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * v.viewScale + v.viewMarginX, y * v.viewScale + v.viewMarginY, 0));
        Thread.sleep(150);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x * v.viewScale + v.viewMarginX, y * v.viewScale + v.viewMarginY, 0));
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
