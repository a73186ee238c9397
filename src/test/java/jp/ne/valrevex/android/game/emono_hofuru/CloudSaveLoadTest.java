package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;

import jp.ne.valrevex.util.andr_applet.game.SaveLoadDialogActivity;
import unnamed.GameServers;
import unnamed.MenuScreen;
import unnamed.SaveLoadScreen;
import unnamed.StageScene9;

/**
 * Cloud save / load and reset all data (settings page 2): a setting saved to the stand-in server is gone after
 * "reset all data" and comes back with "load"; the dialog refuses an empty and an over-long id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudSaveLoadTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @After
    public void tearDown() {
        System.clearProperty(GameServers.SETTING);
    }

    @Test
    public void savedSettingsComeBackAfterResetAndLoad() throws Exception {
        System.setProperty(GameServers.SETTING, "local");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        prefs.edit().putBoolean("disable_blood", true).commit();
        MenuScreen.settingsPage = 0;
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, "tap 160 376");   // settings, then two pages on
        PlayGame.step(a, v, "tap 770 250");
        PlayGame.step(a, v, "tap 770 250");
        SaveLoadScreen screen = v.menuScreen.optionScreen;
        assertTrue(screen.visible);

        PlayGame.step(a, v, "tap 100 80");   // save: connection test, then the dialog
        SaveLoadDialogActivity save = dialog(a, v);
        assertTrue(save.saveMode);
        save.nameField.setText("");
        save.submitButton.performClick();
        assertEquals(a.getString(R.string.dlg_error_empty_id), save.statusView.getText().toString());
        save.nameField.setText("kemo_user_name_17");
        save.submitButton.performClick();
        assertEquals(a.getString(R.string.dlg_error_id_too_long), save.statusView.getText().toString());
        save.nameField.setText("kemo");
        save.passwordField.setText("pw1");
        save.submitButton.performClick();
        for (int i = 0; i < 100 && !save.isFinishing(); i++) PlayGame.waitFrames(v, 2);
        String[] kept = GameServers.saves.get(v.getAppId() + "\tkemo");
        assertNotNull("the stand-in keeps the save", kept);
        assertTrue(kept[1], kept[1].contains("\"disable_blood\":\"true\""));

        PlayGame.step(a, v, "tap 100 220");  // reset all data, confirmed
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 120 && PlayGame.page(v) != 8; i++) PlayGame.waitFrames(v, 10); // the restart plays the opening
        assertFalse("reset clears the setting", prefs.contains("disable_blood"));
        assertFalse(prefs.contains("user_id"));

        // Like a fresh install, the game restarts on the opening tutorial: through it, back to settings page 2.
        assertEquals(8, PlayGame.page(v));
        for (String step : "tap 400 300;tap 400 300;tap 400 300;tap 160 376".split(";")) PlayGame.step(a, v, step);
        PlayGame.step(a, v, "tap 190 80");   // load
        SaveLoadDialogActivity load = dialog(a, v);
        assertFalse(load.saveMode);
        load.nameField.setText("kemo");
        load.passwordField.setText("pw1");
        load.submitButton.performClick();
        for (int i = 0; i < 500 && !prefs.contains("disable_blood"); i++) PlayGame.waitFrames(v, 2); // the load runs on its own thread; a loaded machine may take longer
        assertTrue("the loaded setting is imported", prefs.getBoolean("disable_blood", false));
        assertEquals("kemo", prefs.getString("user_id", ""));
    }

    /** The save/load dialog the game asked for, started from the intent it sent. */
    private static SaveLoadDialogActivity dialog(MainActivity a, StageScene9 v) throws Exception {
        Intent sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            PlayGame.waitFrames(v, 2);
            for (Intent next; sent == null && (next = shadowOf(a).getNextStartedActivity()) != null; ) {
                if ("jp.ne.valrevex.SaveLoadDialog".equals(next.getAction())) sent = next;
            }
        }
        assertNotNull("the dialog is asked for", sent);
        return Robolectric.buildActivity(SaveLoadDialogActivity.class, sent).setup().get();
    }
}
