/*
 * Sets the run counter to 19 so this launch counts as run 20, then picks the review intent out of
 * the activities the game asked to start. It builds the dialog activity from that intent three
 * times, once per button, and reads the shared settings after each press. All three dialogs share
 * one settings file, so the done flag is removed before the download case to show that this button
 * sets it by itself.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.ne.valrevex.util.andr_applet.game.RequestReviewDialogActivity;
import unnamed.StageScene9;

/**
 * Review request: on the 20th run the title asks for a review; "later" leaves without
 * marking it done, "close" marks it done, "download" marks it done and opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewRequestTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void reviewButtonsDoWhatTheySay() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        // launch() writes only the tutorial flag, so this counter survives into the game's start.
        prefs.edit().putInt("run_count", 19).commit();
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        Intent sent = null;
        // Other started intents may come before or after it; the loop drains them until one
        // carries the review action, and leaves sent null if none does.
        for (Intent next; sent == null && (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            if ("jp.ne.valrevex.RequestReviewDialog".equals(next.getAction())) sent = next;
        }
        assertNotNull("run 20 asks for a review", sent);

        // Each dialog is built straight from the intent, outside PlayGame's started list, so end()
        // never pauses or destroys it.
        RequestReviewDialogActivity later = Robolectric.buildActivity(RequestReviewDialogActivity.class, sent).setup().get();
        later.laterButton.performClick();
        assertTrue(later.isFinishing());
        assertFalse("later asks again another time", prefs.getBoolean("request_review_done", false));
        assertEquals("back to the game", MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());

        RequestReviewDialogActivity close = Robolectric.buildActivity(RequestReviewDialogActivity.class, sent).setup().get();
        close.closeButton.performClick();
        assertTrue(close.isFinishing());
        assertTrue("close: asked for good", prefs.getBoolean("request_review_done", false));

        // Clearing the flag that close left behind means the next check can only pass if download
        // writes it.
        prefs.edit().remove("request_review_done").commit();
        RequestReviewDialogActivity download = Robolectric.buildActivity(RequestReviewDialogActivity.class, sent).setup().get();
        download.downloadButton.performClick();
        Intent store = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(v.getDownloadUrl(), store.getDataString());
        assertTrue(prefs.getBoolean("request_review_done", false));
        assertFalse("the dialog stays until pressed again", download.isFinishing());
        download.downloadButton.performClick();
        assertTrue(download.isFinishing());
    }
}
