package jp.ne.valrevex.android.game.emono_hofuru;

import static jp.ne.valrevex.android.game.emono_hofuru.StageRulesTest.frames;
import static jp.ne.valrevex.android.game.emono_hofuru.StageRulesTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CorpBattlePhase;
import unnamed.StageScene9;

/** Rules that kept stages from staying in play: the player never dies out off screen; a boss stage ends on the boss's death. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageStartRulesTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void playerStaysOffScreenAndBossDeathEndsStage() throws Exception {
        // Stage 68 (index 67): the intro holds the camera away from the player.
        StageScene9 v = play(67);
        frames(v, 10);
        assertEquals("still playing", 2, v.phase);
        assertFalse("the player off screen does not die out", v.mine.dead);

        // Stage 52 (index 51): plays while the house boss stands, ends once it is dead.
        v = play(51);
        frames(v, 10);
        assertEquals("boss standing: still playing", 2, v.phase);
        ((CorpBattlePhase) v.stageInfo).stage.explode();
        for (int i = 0; i < 20 && v.phase == 2; i++) frames(v, 1);
        assertEquals("boss dead: stage over", 3, v.phase);
    }
}
