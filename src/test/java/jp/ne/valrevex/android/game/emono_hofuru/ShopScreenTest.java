/*
 * Opens the shop with the default billing client, which reports the store unavailable, and checks
 * the error screen, the empty product list behind it and the way back to the stage select.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PurchaseScreen;
import unnamed.StageScene9;

/**
 * Shop (menu page 5, PurchaseScreen): it opens from the stage select, the billing stand-in answers that the
 * store is unavailable (error shown, nothing granted), ok shows the (empty) list, back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopScreenTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    @Test
    public void shopOpensAndCloses() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);

        PlayGame.step(a, v, "tap 649 376");
        // Five frames give the billing answer time to arrive before the sub-screen is read.
        PlayGame.step(a, v, "wait 5");
        PurchaseScreen shop = v.menuScreen.shopScreen;
        assertEquals("shop button opens page 5", 5, PlayGame.page(v));
        assertEquals("the store's error is shown", 4, shop.currentSubIndex);
        assertTrue(shop.message, shop.message.contains("Error code: 3"));

        // The same spot, (400, 440), is ok on the error screen and back on the list, so two taps
        // leave the shop.
        PlayGame.step(a, v, "tap 400 440");
        assertEquals("ok shows the product list", 1, shop.currentSubIndex);
        assertEquals(0, shop.rows.items.size());

        PlayGame.step(a, v, "tap 400 440");
        assertEquals("back returns to the stage select", 2, PlayGame.page(v));
        SharedPreferences prefs = a.getSharedPreferences("emono_hofuru_pref", 0);
        // Each flag is read with a default of false, so only a stored true fails.
        for (String flag : new String[] {"no_ba", "no_ia", "no_bia", "nm_ava", "st_ava"}) {
            assertFalse(flag + " stays unpaid", prefs.getBoolean(flag, false));
        }
    }
}
