/*
 * Turns sound off and blood off on settings page 0, leaves settings, and checks the preference
 * values and the sound player. It then ends the activity, opens a new one, and checks that the
 * game state and both toggles come back from the saved values.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MenuScreen;
import unnamed.StageScene9;

/** Settings: a toggle switched on settings page 0 is saved and survives a restart of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsToggleTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void soundOffAndBloodOffSurviveARestart() throws Exception {
        // The game keeps its settings in appId + "_pref" (BaseGameView.setAppId("emono_hofuru")).
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        // commit() writes at once, so the value is in place before the activity opens.
        prefs.edit().putBoolean("tutorial_opening_done", true).commit();
        MenuScreen.settingsPage = 0; // static: a fresh process starts on page 0
        MainActivity a = PlayGame.open(Robolectric.buildActivity(MainActivity.class));
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, "tap 160 376");   // settings
        assertEquals(3, PlayGame.page(v));
        PlayGame.step(a, v, "tap 104 116");   // sound
        PlayGame.step(a, v, "tap 104 156");   // disable blood
        PlayGame.step(a, v, "tap 400 436");   // back
        assertEquals(2, PlayGame.page(v));
        // Each default is the opposite of the expected value, so a key that was never written also
        // fails.
        assertFalse(prefs.getBoolean("isSoundEnabled", true));
        assertTrue(prefs.getBoolean("disable_blood", false));
        assertFalse("sound off stops the effects", v.getSoundPlayer().enabled || v.getSoundPlayer().soundManager.enabled);
        // Ends the first game before a second MainActivity is opened over the same preferences
        // file.
        PlayGame.end();

        MainActivity b = PlayGame.open(Robolectric.buildActivity(MainActivity.class));
        StageScene9 w = PlayGame.start(b);
        // The second launch opens on page 2, not on settings.
        assertEquals(2, PlayGame.page(w));
        assertFalse(w.getSoundPlayer().enabled);
        assertFalse(w.menuScreen.soundToggle.checked);
        assertTrue(w.bloodDisabled);
        assertTrue(w.menuScreen.bloodToggle.checked);
    }
}
