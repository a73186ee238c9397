/*
 * Stores "en" as the saved language before launch, then opens settings, picks the first language
 * button (ja) and presses back. The game must show page 7 and then restart. The test waits up to
 * 120 rounds of 10 frames for page 2. It then checks that a new MenuScreen was built and that the
 * preference, MenuScreen's static language and the view's locale all read "ja".
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuScreen;
import unnamed.StageScene9;

/** Settings: choosing another language and Back shows page 7, then the game restarts in that language. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageChangeTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void languageChangeRestartsInThatLanguage() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        // Committed before launch, so the game starts in English and choosing ja is a real change.
        prefs.edit().putString("lang", "en").commit();
        MenuScreen.settingsPage = 0; // static: a fresh process starts on page 0
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        MenuScreen before = v.menuScreen;
        PlayGame.step(a, v, "tap 160 376");   // settings
        PlayGame.step(a, v, "tap 225 255");   // the first language button: ja
        PlayGame.step(a, v, "tap 400 436");   // back
        assertEquals("changing settings", 7, PlayGame.page(v));
        // Each round waits 10 frames, up to 1200 in all, and stops early once page 2 appears.
        for (int i = 0; i < 120 && PlayGame.page(v) != 2; i++) PlayGame.waitFrames(v, 10); // the restart plays the opening
        assertEquals(2, PlayGame.page(v));
        // An identity check: only a rebuilt world replaces the MenuScreen object.
        assertNotSame("the world restarted with a new menu", before, v.menuScreen);
        assertEquals("ja", prefs.getString("lang", null));
        assertEquals("ja", MenuScreen.currentLanguage());
        assertEquals("ja", v.getLocale().getLanguage());
    }
}
