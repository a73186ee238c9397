/*
 * Seeds the game's settings with saved records, starts the game past the opening, then drives the
 * record page by taps in game coordinates. After each tap it checks the page's stage index,
 * difficulty and parsed list. Each PlayGame.step waits a few frames, so the menu has acted before
 * the assertions read its fields.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PersonalRecordView;
import unnamed.StageScene9;
import unnamed.TaggedValue;

/**
 * Records (menu page 10): the record button opens the saved records of stage 1 (normal); the arrows step through the
 * stages and the buttons at the top pick the difficulty, up to the records of stage 4; back closes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordScreenTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void recordsOpenAndClose() throws Exception {
        // The records are written before launch so the page reads them when it opens. Entries are
        // split by ',' and fields by '+', the first field the score and the second the time text.
        // record_0 is stage index 0 at normal; record_3 and record_easy_3 are stage index 3 at
        // normal and easy.
        RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0).edit()
                .putString("record_0", "120+0'30''00+1600000000000,90+0'45''12+1500000000000")
                .putString("record_3", "75+1'02''50+1400000000000")
                .putString("record_easy_3", "40+0'20''00+1300000000000,30+0'25''00+1300000000000").commit();
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);

        PlayGame.step(a, v, "tap 256 376");
        assertEquals("record button opens page 10", 10, PlayGame.page(v));
        // The same object is read after every later tap, so the arrows and difficulty buttons
        // change it in place rather than replacing it.
        PersonalRecordView records = v.menuScreen.purchaseScreen;
        assertEquals(0, records.stageIndex);
        assertEquals(1, records.difficulty);
        assertEquals("both saved records are listed", 2, records.records.items.size());
        assertEquals(120, ((TaggedValue) records.records.get(0)).score);
        assertEquals("0'45''12", ((TaggedValue) records.records.get(1)).timeText);

        for (int i = 0; i < 3; i++) PlayGame.step(a, v, "tap 770 250"); // the next arrow: stages 2, 3, 4
        // Three taps from index 0 give 0 + 3 = 3. No record_1 or record_2 is seeded, so only this
        // stop has records to count.
        assertEquals("stage 4 (index 3)", 3, records.stageIndex);
        assertEquals("its normal record", 1, records.records.items.size());
        assertEquals(75, ((TaggedValue) records.records.get(0)).score);
        PlayGame.step(a, v, "tap 260 30"); // easy_mode
        assertEquals(0, records.difficulty);
        assertEquals("its easy records", 2, records.records.items.size());
        assertEquals(40, ((TaggedValue) records.records.get(0)).score);

        PlayGame.step(a, v, "tap 400 440");
        assertEquals("back returns to the stage select", 2, PlayGame.page(v));
        assertNull(v.menuScreen.purchaseScreen);
    }
}
