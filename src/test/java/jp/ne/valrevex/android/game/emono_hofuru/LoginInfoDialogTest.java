/*
 * Launches the game and then starts LoginInfoDialogActivity from an intent carrying its action, an
 * explicit class and an activityClass extra. The test first submits an empty id and then a
 * 17-character id, checking each refusal message and that the dialog stays open. Register must
 * fire a view intent to the view's sign-up URL. A valid id and password must be written to
 * preferences, with the password stored in encoded form. The dialog then finishes and starts an
 * intent with ok set to true.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.ne.valrevex.util.andr_applet.game.LoginInfoDialogActivity;
import unnamed.Navigator;
import unnamed.StageScene9;

/**
 * Login info dialog, started from its manifest action: an empty and an over-long id are
 * refused with their messages, register opens the sign-up page, a good id and password are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginInfoDialogTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void loginChecksAndStoresTheAccount() throws Exception {
        // Builds the activity controller here and hands it to PlayGame.open, rather than using
        // PlayGame.launch.
        MainActivity a = PlayGame.open(Robolectric.buildActivity(MainActivity.class));
        StageScene9 v = PlayGame.start(a);
        // The explicit class name lets Robolectric resolve the activity. The activityClass extra
        // names the activity that the dialog's reply intent targets.
        Intent intent = new Intent("jp.ne.valrevex.LoginInfoDialog")
                .setClassName(a.getPackageName(), LoginInfoDialogActivity.class.getName())
                .putExtra("activityClass", MainActivity.class.getName());
        LoginInfoDialogActivity d = Robolectric.buildActivity(LoginInfoDialogActivity.class, intent).setup().get();

        d.userIdField.setText("");
        d.loginButton.performClick();
        assertEquals(a.getString(R.string.dlg_error_empty_id), d.messageView.getText().toString());
        // The id is 17 characters long, which is refused as too long.
        d.userIdField.setText("a_seventeen_chars");
        d.loginButton.performClick();
        assertEquals(a.getString(R.string.dlg_error_id_too_long), d.messageView.getText().toString());
        // Neither refusal closes the dialog.
        assertFalse(d.isFinishing());

        d.registerButton.performClick();
        // Read from the dialog's shadow, because the dialog started the view intent, not
        // MainActivity.
        Intent page = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(v.getRegisterUserUrl(), page.getDataString());

        d.userIdField.setText("kemo");
        d.passwordField.setText("pw1");
        d.loginButton.performClick();
        SharedPreferences prefs = a.getSharedPreferences("emono_hofuru_pref", 0);
        assertEquals("kemo", prefs.getString("user_id", ""));
        // The password is stored encoded, so it is compared after Navigator.decodePassword.
        assertEquals("pw1", Navigator.decodePassword(prefs.getString("password", "")));
        Intent back = shadowOf(d).getNextStartedActivity();
        // A successful login both finishes the dialog and sends back an intent with ok set to
        // true.
        assertTrue(d.isFinishing() && back.getBooleanExtra("ok", false));
    }
}
