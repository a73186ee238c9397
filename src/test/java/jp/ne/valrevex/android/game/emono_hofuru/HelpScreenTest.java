/*
 * Starts the game on the stage select page (page 2) and opens help (page 4). It checks that the
 * FAQ and material list links are enabled, that the version name matches, and that tapping the FAQ
 * link fires an ACTION_VIEW intent for the FAQ page. Back then returns to page 2 and disables the
 * links again.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuPage;
import unnamed.StageScene9;

/** Help (menu page 4): the help button of the stage select opens it with its links, back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpScreenTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void helpOpensAndCloses() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        assertEquals(2, PlayGame.page(v));

        PlayGame.step(a, v, "tap 565 376");
        MenuPage help = v.menuScreen.helpScreen;
        assertEquals("help button opens page 4", 4, PlayGame.page(v));
        assertTrue(help.visible);
        assertTrue("its links can be tapped", help.faqButton.enabled && help.materialListButton.enabled);
        // An exact match, so this line must change whenever the app's version name changes.
        assertEquals("1.144.0", v.getVersionName());
        PlayGame.step(a, v, "tap 503 127");
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be read only once.
        Intent faq = shadowOf(a).getNextStartedActivity();
        assertEquals("the faq link opens its page", Intent.ACTION_VIEW, faq.getAction());
        assertTrue(faq.getDataString(), faq.getDataString().contains("faq_app.html"));

        PlayGame.step(a, v, "tap 400 440");
        assertEquals("back returns to the stage select", 2, PlayGame.page(v));
        assertFalse(help.visible);
        // Back disables the FAQ link as well as hiding the page.
        assertFalse(help.faqButton.enabled);
    }
}
