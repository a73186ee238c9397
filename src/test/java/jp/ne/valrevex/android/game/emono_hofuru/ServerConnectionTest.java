/*
 * Launches the game against the local server and checks the first two requests it makes, then
 * checks that the vote answer ends up stored under vote_new.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GameServers;
import unnamed.StageScene9;

/** The start tests the connection (connection_test.json), then reads the vote info (vote.php) into vote_new. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerConnectionTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @After
    public void tearDown() {
        // The system property is JVM-wide; clearing it keeps the local server choice out of later
        // tests.
        System.clearProperty(GameServers.SETTING);
    }

    @Test
    public void startTestsTheConnectionAndStoresTheVoteInfo() throws Exception {
        System.setProperty(GameServers.SETTING, "local");
        // The request record is static and shared, so it is emptied first; indexes 0 and 1 below
        // are then this launch's first two requests.
        GameServers.requests.clear();
        MainActivity a = PlayGame.open(Robolectric.buildActivity(MainActivity.class));
        StageScene9 v = PlayGame.start(a);
        // Waits in 2-frame steps, at most 50, until vote_new is non-empty; a timeout only shows up
        // as the asserts below failing.
        for (int i = 0; i < 50 && v.getString2("vote_new", "").isEmpty(); i++) PlayGame.waitFrames(v, 2);

        List<String> paths = new ArrayList<>();
        for (String[] r : GameServers.requests) paths.add(r[0]);
        assertEquals("/soft/game/common/connection_test.json", paths.get(0));
        assertEquals("/soft/game/common/vote.php", paths.get(1));
        String body = GameServers.requests.get(1)[1];
        assertTrue(body, body.contains("game_id=" + v.getAppId()) && body.contains("com=get_info"));
        // The server side keeps the last vote update for each app id, and the game must have
        // stored that same value.
        String last = GameServers.votes.get(v.getAppId());
        assertNotNull(last);
        assertEquals("the stand-in's last_update is kept", last, v.getString2("vote_new", ""));
    }
}
