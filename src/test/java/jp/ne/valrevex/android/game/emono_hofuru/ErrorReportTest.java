/*
 * Writes a known two-line error log into the app's files directory, opens the help page and taps
 * its error report button. It then waits until the log file is gone and checks three things:
 * GameServers.reports gained exactly one entry, that entry's app_name and data fields are correct,
 * and the latest alert dialog carries the received title.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.GameServers;
import unnamed.LabelBox;
import unnamed.StageScene9;

/** The help page's error report button posts the error log to the report stand-in, which keeps it; the log is then deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorReportTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @After
    public void tearDown() {
        // Clears the property so that later tests in the same JVM do not inherit the local server
        // setting.
        System.clearProperty(GameServers.SETTING);
    }

    @Test
    public void errorLogReachesTheServer() throws Exception {
        System.setProperty(GameServers.SETTING, "local");
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        File log = new File(a.getFilesDir(), "valrevex_error_log.txt");
        try (FileWriter w = new FileWriter(log)) {
            w.write("java.lang.Error: test\n\tat Foo.bar\n");
        }
        // The reports list is shared by every test in the process, so the new report is located by
        // the count taken here rather than at index 0.
        int before = GameServers.reports.size();

        PlayGame.step(a, v, "tap 565 376");
        LabelBox b = v.menuScreen.helpScreen.errorReportButton;
        PlayGame.step(a, v, "tap " + b.pixelX + " " + b.pixelY);
        // Polls up to 50 times, two frames each, because the game deletes the log only after it
        // has handled the reply.
        for (int i = 0; i < 50 && log.exists(); i++) PlayGame.waitFrames(v, 2);
        PlayGame.waitFrames(v, 2);

        assertEquals(before + 1, GameServers.reports.size());
        Map<String, String> report = GameServers.reports.get(before);
        assertEquals("the word after # in the tweet_tag resource", "Game", report.get("app_name"));
        assertEquals("java.lang.Error: test\n\tat Foo.bar\n", report.get("data"));
        assertFalse("a report received (-99) deletes the log", log.exists());
        assertEquals("the received message shows", a.getString(R.string.http_error_title_m99),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
