/*
 * Walks the settings screen page by page with its next arrow and checks at each stop which
 * controls are enabled or visible. A second test then checks the stage order editor's down arrow
 * at the bottom of its list. MenuScreen.settingsPage is static, so each test resets it before
 * launch and reads it after each tap to learn the page reached.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BarTextLabel;
import unnamed.Button2;
import unnamed.LayoutItem;
import unnamed.MenuScreen;
import unnamed.OverlayInput;
import unnamed.StageOrderMenu;
import unnamed.StageScene9;

/** Settings: the arrows step through the six settings pages and each shows its own controls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void eachSettingsPageOpens() throws Exception {
        // Read through the application context from the same preferences file the game writes, so
        // the values left after leaving settings can be checked.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        MenuScreen.settingsPage = 0; // static: a fresh process starts on page 0
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, "tap 160 376");   // settings
        MenuScreen m = v.menuScreen;
        // Menu page 3 is the settings screen; page 2, checked after back, is the stage select.
        assertEquals(3, PlayGame.page(v));
        assertEquals(0, MenuScreen.settingsPage);
        assertTrue("page 0: toggles", m.soundToggle.enabled && m.hitBoxToggle.enabled && m.langButtons[0].enabled);
        for (Button2 lang : m.langButtons) {
            assertTrue("a label on the language button " + lang.tag, lang.text.length() > 0);
        }
        // The arrow at (770, 250) moves one settings page forward; checks such as the disabled
        // sound toggle show that the previous page's controls were switched off.
        PlayGame.step(a, v, "tap 770 250");
        assertTrue("page 1: colour editor", MenuScreen.settingsPage == 1 && m.incRed.enabled && m.colorPreset[1].enabled && !m.soundToggle.enabled);
        PlayGame.step(a, v, "tap 770 250");
        assertTrue("page 2: save / load", MenuScreen.settingsPage == 2 && m.optionScreen.visible && m.optionScreen.resetButton.enabled);
        PlayGame.step(a, v, "tap 770 250");
        // The first row must sit at or below the panel top and the default-order button at a
        // positive x, which shows that page 3 was laid out and not only made visible.
        LayoutItem firstRow = (LayoutItem) m.rgbEditor.stageButtons.get(0);
        assertTrue("page 3: stage order, laid out", MenuScreen.settingsPage == 3 && m.rgbEditor.visible
                && firstRow.getY() >= m.rgbEditor.panelTop && m.rgbEditor.defaultOrderButton.getX() > 0);
        PlayGame.step(a, v, "tap 770 250");
        OverlayInput name1 = (OverlayInput) m.nameFields.get(0);
        // The name field lives in an Android view container, so it must be attached and visible on
        // page 4 and hidden again (GONE) on page 5.
        assertTrue("page 4: names", MenuScreen.settingsPage == 4 && m.nameCheck.enabled && m.iapRestoreButton.enabled && !m.rgbEditor.visible
                && name1.container.getParent() != null && name1.container.getVisibility() == View.VISIBLE);
        PlayGame.step(a, v, "tap 770 250");
        assertTrue("page 5: stage story", MenuScreen.settingsPage == 5 && m.nameEditor.visible && m.nameEditor.defaultToggle.enabled
                && name1.container.getVisibility() == View.GONE);
        PlayGame.step(a, v, "tap 400 436");   // back
        assertEquals(2, PlayGame.page(v));
        // Leaving without touching the order keeps the default order and the story mode.
        assertEquals(0, prefs.getInt("stage_order_mode", -1));
        assertEquals(0, prefs.getInt("stage_story_mode", -1));
    }

    /**
     * Stage order (page 3): the down arrow moves the selected row from the last but one place into the last, and
     * once the row is unselected again it moves nothing. Without the mend the row stays where it is, and the arrow
     * with no row selected throws an IndexOutOfBoundsException.
     */
    @Test
    public void stageOrderDownArrowReachesTheLastPlaceAndNeedsASelection() throws Exception {
        MenuScreen.settingsPage = 0;
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, "tap 160 376");   // settings
        for (int page = 1; page <= 3; page++) {
            PlayGame.step(a, v, "tap 770 250");
        }
        StageOrderMenu order = v.menuScreen.rgbEditor;
        // Index of the bottom row; the selected row starts one above it.
        int last = order.stageButtons.items.size() - 1;
        BarTextLabel row = (BarTextLabel) order.stageButtons.get(last - 1);
        // Selects the row in code instead of tapping it, so only the arrow tap is under test.
        order.selectStage(row, true);
        // Taps the centre of the down arrow as it is currently laid out, so the test does not
        // depend on where page 3 places it.
        String down = "tap " + (order.moveDownButton.getX() + order.moveDownButton.getWidth() / 2)
                + " " + (order.moveDownButton.getY() + order.moveDownButton.getHeight() / 2);
        PlayGame.step(a, v, down);
        assertSame(row, order.stageButtons.get(last));
        order.selectStage(row, false);
        // The same tap with nothing selected: the row must stay last and the list must keep its
        // size, with nothing dropped or doubled.
        PlayGame.step(a, v, down);
        assertSame(row, order.stageButtons.get(last));
        assertEquals(last + 1, order.stageButtons.items.size());
    }
}
