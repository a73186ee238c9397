/*
 * Plays stage 0 to a forced clear, follows the result panel's send-score button into
 * ScoreFrameActivity, and checks what that screen sends, shows and refuses. Robolectric only
 * records the intent the game starts, so the test builds ScoreFrameActivity from that intent and
 * drives its buttons directly. GameServers.requests records what reached the local server.
 * Comparing its size before and after shows that the refused submissions never reached the server.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity;
import unnamed.GameServers;
import unnamed.LabelBox;
import unnamed.MenuScreen;
import unnamed.StageIntroScreen;
import unnamed.StageScene9;

/**
 * A cleared stage's send-score button opens ScoreFrameActivity; its submit reaches the score stand-in and
 * the rank message shows; the same score again within 60 s is refused, as is an over-long password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreRegistrationTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @After
    public void tearDown() {
        // The server choice is a JVM-wide system property, so it is removed here or it would leak
        // into later test classes in the same run.
        System.clearProperty(GameServers.SETTING);
    }

    @Test
    public void scoreSentShowsItsRank() throws Exception {
        // Set before launch so the game's requests go to the local server whose record,
        // GameServers.requests, is read back below.
        System.setProperty(GameServers.SETTING, "local");
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        // Static field: stage 0 is chosen up front, which is why the ranking address checked at
        // the end must end in stage=0.
        MenuScreen.selectedStage = 0;
        PlayGame.step(a, v, "tap 210 190");
        // The cast assumes the stage intro is the first event entry after the stage tap; anything
        // else fails here with a ClassCastException.
        StageIntroScreen intro = (StageIntroScreen) v.eventManager.entries.get(0);
        PlayGame.step(a, v, "tap 746 469");
        PlayGame.step(a, v, "tap " + intro.normalButton.pixelX + " " + intro.normalButton.pixelY);
        // Waits in 10-frame steps, at most 10 of them, for phase 2; if phase 2 never comes the
        // loop just stops and the asserts below fail instead.
        for (int i = 0; i < 10 && v.phase != 2; i++) PlayGame.step(a, v, "wait 10");
        v.stageValues[v.stage] = 4321; // the stage's counted value at its clear
        v.nextPhase = 3;
        for (int i = 0; i < 10 && v.resultPanel == null; i++) PlayGame.step(a, v, "wait 10");
        PlayGame.step(a, v, "wait 5");
        LabelBox send = v.resultPanel.sendScoreButton;
        assertTrue("the cleared stage can send its score", send.enabled);
        PlayGame.step(a, v, "tap " + send.pixelX + " " + send.pixelY);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("jp.ne.valrevex.ScoreFrame", intent.getAction());

        ScoreFrameActivity s = Robolectric.buildActivity(ScoreFrameActivity.class, intent).setup().get();
        s.nameField.setText("tester");
        s.submitButton.performClick();
        // Polls at most 100 times, 20 ms apart (about 2 s), and idles the main looper each time so
        // results posted back to it are delivered; the extra sleep and idle below catch a last
        // post.
        for (int i = 0; i < 100 && s.submitting; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        String[] sent = GameServers.requests.get(GameServers.requests.size() - 1);
        assertTrue(sent[0].endsWith("/" + v.getAppId() + "/register_score.cgi"));
        assertEquals("argc=tester\t\t" + s.score + "\t" + s.detail, sent[1]);
        assertEquals("first place shows its rank message", "rank_update_first_message", s.statusView.getText().toString());

        int before = GameServers.requests.size();
        s.submitButton.performClick();
        assertEquals("the same score within 60 s is refused", "http_error_title_0", s.statusView.getText().toString());
        s.passwordField.setText("12345678901234567");
        // Forgets the remembered detail so the 60 s same-score check cannot answer first; the
        // refusal seen next then comes from the 17-character password.
        ScoreFrameActivity.lastDetail = null;
        s.submitButton.performClick();
        assertEquals("an over-long password is refused", s.getString(R.string.dlg_error_password_too_long), s.statusView.getText().toString());
        assertEquals("neither reached the server", before, GameServers.requests.size());

        s.rankingButton.performClick();
        String ranking = shadowOf(s).getNextStartedActivity().getDataString();
        assertTrue(ranking, ranking.contains("/print_score.cgi?") && ranking.endsWith("&stage=0&rank=1"));
        s.adminButton.performClick();
        assertTrue(shadowOf(s).getNextStartedActivity().getDataString().contains("admin_user.html"));
        s.explainButton.performClick();
        assertTrue("explain opens its dialog", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        s.closeButton.performClick();
        assertTrue(s.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
