/*
 * Opens the shop from the stage select with the billing client's connection swapped for TestStore,
 * then buys products by scrolling the list and tapping rows. startWith launches the game and puts
 * TestStore under the billing helper the menu's shop created. openShop taps the shop button and
 * checks the list, and buy scrolls to one row and taps it. Game.billing is static, so it is
 * cleared before and after each test to keep one test's store out of the next.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BillingBuilder;
import unnamed.BillingConnection;
import unnamed.BillingHelper;
import unnamed.BillingResponse;
import unnamed.Game;
import unnamed.GameConstants;
import unnamed.ProductInfo;
import unnamed.PurchaseFlowParams;
import unnamed.PurchaseRecord;
import unnamed.PurchaseScreen;
import unnamed.ResultHandler;
import unnamed.SpriteInfo;
import unnamed.StageScene9;
import unnamed.Strings;

/**
 * Buying in the shop (menu page 5, PurchaseScreen) over a store that lists the products. The store here is
 * TestStore, a test-only subclass of the billing stand-in: it connects and lists the eleven products; an unpaid
 * one leaves the purchase answer to the stand-in (billing unavailable), a paid one reports the purchase. The rows
 * are drawn inside the list area only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopPurchaseTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    private static final String PREFS = "emono_hofuru_pref";

    @After
    public void forgetStore() {
        Game.billing = null; // static: the next test's shop builds its own billing client again
    }

    @Test
    public void eachProductStaysNotPurchased() throws Exception {
        MainActivity a = startWith(false);
        StageScene9 v = (StageScene9) a.gameView;
        PurchaseScreen shop = openShop(a, v);
        // Saves the last rendered frame to a temporary PNG and decodes it, so single drawn pixels
        // can be compared.
        File png = File.createTempFile("shop", ".png");
        ((PlayGame.FrameHolder) v.getHolder()).save(png);
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap screen = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The pixel at (5, 5) serves as the background colour; a row drawn past the list at (64,
        // 440) would make the two differ.
        assertEquals("rows are clipped to the list: none drawn below it, by the information button",
                screen.getPixel(5, 5), screen.getPixel(64, 440));
        SharedPreferences prefs = a.getSharedPreferences(PREFS, 0);
        for (int i = 0; i < GameConstants.UNLOCK_PRODUCT_IDS.length; i++) {
            buy(a, v, shop, i);
            // Sub-screen 4 shows the store's message and sub-screen 1 the product list; with an
            // unpaid store every product ends on the error screen with code 3.
            assertEquals("product " + i + ": the store's answer is shown", 4, shop.currentSubIndex);
            assertTrue(shop.message, shop.message.contains("Error code: 3"));
            assertFalse(GameConstants.UNLOCK_KEYS[i] + " not purchased", prefs.getBoolean(GameConstants.UNLOCK_KEYS[i], false));
            PlayGame.step(a, v, "tap 400 440"); // ok: back to the list
            assertEquals(1, shop.currentSubIndex);
        }
        assertEquals("banner still shown", View.VISIBLE, a.adView.getVisibility());
    }

    @Test
    public void buyingRemoveAdsHidesTheBanner() throws Exception {
        MainActivity a = startWith(true);
        StageScene9 v = (StageScene9) a.gameView;
        PurchaseScreen shop = openShop(a, v);
        assertEquals(View.VISIBLE, a.adView.getVisibility());
        buy(a, v, shop, 2); // emono_hofuru_remove_ad_banner
        assertEquals("bought: message shown", 3, shop.currentSubIndex);
        assertTrue(a.getSharedPreferences(PREFS, 0).getBoolean("no_ba", false));
        assertEquals("the banner is hidden", View.GONE, a.adView.getVisibility());
    }

    private static MainActivity startWith(boolean paid) throws Exception {
        Game.billing = null;
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        // The menu's shop built its billing client over the stand-in; the test puts its store under it.
        BillingHelper billing = Game.billing;
        TestStore store = new TestStore(paid, a, v.menuScreen.shopScreen);
        billing.connection = store;
        store.startConnection(billing.connectionListener);
        return a;
    }

    private static PurchaseScreen openShop(MainActivity a, StageScene9 v) throws Exception {
        PlayGame.step(a, v, "tap 649 376");
        PlayGame.step(a, v, "wait 3");
        PurchaseScreen shop = v.menuScreen.shopScreen;
        assertEquals(5, PlayGame.page(v));
        assertEquals("the product list is shown", 1, shop.currentSubIndex);
        assertEquals(GameConstants.PRODUCT_IDS.length, shop.rows.items.size());
        return shop;
    }

    /** Scrolls the list (dragging beside the rows) until row i is inside it, then taps the row's icon. */
    private static void buy(MainActivity a, StageScene9 v, PurchaseScreen shop, int i) throws Exception {
        SpriteInfo row = (SpriteInfo) shop.rows.get(i);
        // Scroll offset that puts the row's minX 40 pixels below listTop + 60, clamped to
        // 0..maxScroll; for example, minX 500 and listTop 100 give 500 + 40 - 160 = 380, which is
        // cut to 300 if maxScroll is 300.
        int want = Math.max(0, Math.min(shop.maxScroll, row.minX + 40 - (shop.listTop + 60)));
        if (want != shop.scrollOffset) {
            // Drags at x = 700, beside the rows, upward by the missing offset (from offset 0 to
            // 380 the drag ends at y = -80), so the drag itself taps no row.
            PlayGame.drag(v, 700, 300, 700, 300 - (want - shop.scrollOffset));
        }
        // The row's stored y does not include scrolling, so the current offset is subtracted to
        // tap where the row is drawn.
        PlayGame.step(a, v, "tap " + row.bounds.pixelX + " " + (row.bounds.pixelY - shop.scrollOffset));
        PlayGame.step(a, v, "wait 3");
    }

    /** Test-only store over the billing stand-in: connected, lists every product asked for; paid or not. */
    static final class TestStore extends BillingConnection {
        private final boolean paid;

        TestStore(boolean paid, Activity activity, PurchaseScreen listener) {
            // Passes null as the first base-class argument and a fresh BillingBuilder; paid
            // decides below whether purchase and acknowledge are answered here or by the base
            // class.
            super(null, activity, listener, new BillingBuilder(activity));
            this.paid = paid;
        }

        private static BillingResponse ok() {
            BillingResponse response = new BillingResponse();
            // Code 0 is read as success by every answer this store gives.
            response.responseCode = 0;
            response.debugMessage = "";
            return response;
        }

        @Override
        public void startConnection(Strings listener) {
            // Kept in the inherited field, then setup finishes synchronously with success.
            this.connectionListener = listener;
            listener.onBillingSetupFinished(ok());
        }

        @Override
        public void queryProductDetails(String productType, List<String> productIds, ResultHandler handler) {
            List<ProductInfo> products = new ArrayList<>();
            try {
                for (String id : productIds) {
                    // One ProductInfo for each id asked for, built from product JSON with a
                    // one-time price of 100 JPY; priceAmountMicros 100000000 is 100 × 1,000,000.
                    products.add(new ProductInfo("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"" + id
                            + " (game)\",\"description\":\"-\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"100\","
                            + "\"priceAmountMicros\":100000000,\"priceCurrencyCode\":\"JPY\",\"offerIdToken\":\"o\"}}"));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Strings items = new Strings(19);
            // The product list reaches the handler through the Strings object's target field.
            items.target = products;
            handler.onResult(ok(), items);
        }

        @Override
        public BillingResponse launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
            if (!paid) {
                return super.launchPurchaseFlow(activity, params); // the stand-in's answer: not bought
            }
            final String id = params.productParamsList.get(0).product.productId;
            // Posted on the handler so the purchase update arrives on a later turn, after
            // launchPurchaseFlow has already returned success to its caller.
            handler.post(() -> {
                try {
                    // A purchased (state 1), not yet acknowledged record for the product being
                    // bought, delivered through the broadcast manager's listener.
                    PurchaseRecord bought = new PurchaseRecord("{\"productId\":\"" + id
                            + "\",\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"t\"}", "");
                    broadcastManager.listener.onPurchasesUpdated(ok(), Collections.singletonList(bought));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            return ok();
        }

        @Override
        public void acknowledge(unnamed.TextMatcher params, Strings listener) {
            if (!paid) {
                // Unpaid, the base class answers as usual; paid, acknowledgement succeeds at once.
                super.acknowledge(params, listener);
                return;
            }
            listener.onBillingResult(ok());
        }
    }
}
