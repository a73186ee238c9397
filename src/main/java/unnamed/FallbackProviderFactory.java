/*
 * One class that implements many callback and factory interfaces. Some behaviour depends on the
 * int type: create(Class) returns a different object for type 21. The static instances cover types
 * 0 and 2 to 6, and the JSON constructor fixes type 29. The class also holds a static text helper
 * that deletes around the caret, widened to any GlyphReplacementSpan in range. It has WebView
 * boundary methods that always throw, a settings reset in onComplete and a phase choice in
 * onComplete2.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;
import android.webkit.WebView;

import java.util.concurrent.Executors;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONObject;

public class FallbackProviderFactory implements Key, WebViewFactoryBoundary, StateListener3, CompletionListener, StepCallback, Renderable3, ModelFactory, ControllerFactory {
    public final int type;
    public static final FallbackProviderFactory TYPE_DEFAULT = new FallbackProviderFactory(0);
    public static final FallbackProviderFactory TYPE_2 = new FallbackProviderFactory(2);
    public static final FallbackProviderFactory TYPE_3 = new FallbackProviderFactory(3);
    public static final FallbackProviderFactory TYPE_4 = new FallbackProviderFactory(4);
    public static final FallbackProviderFactory TYPE_5 = new FallbackProviderFactory(5);
    public static final FallbackProviderFactory TYPE_6 = new FallbackProviderFactory(6);

    /**
     * The type is set to 29, which create(Class) handles in its default branch. Missing JSON keys
     * do not throw, because the opt methods return defaults.
     */
    public FallbackProviderFactory(JSONObject offerDetails) {
        this.type = 29;
        String billingPeriod = offerDetails.optString("billingPeriod");
        String priceCurrencyCode = offerDetails.optString("priceCurrencyCode");
        String formattedPrice = offerDetails.optString("formattedPrice");
        long priceAmountMicros = offerDetails.optLong("priceAmountMicros");
        int recurrenceMode = offerDetails.optInt("recurrenceMode");
        int billingCycleCount = offerDetails.optInt("billingCycleCount");
    }

    /**
     * Deletes around a collapsed caret, widened to cover every GlyphReplacementSpan it touches, as one batch
     * edit. Returns false and leaves the text unchanged on null text, a negative count, a
     * non-collapsed selection, a split surrogate pair or no GlyphReplacementSpan.
     */
    public static boolean deleteSpansAround(android.view.inputmethod.InputConnection connection, Editable editable, int selStart, int selEnd, boolean enforceBoundaries) {
        // With enforceBoundaries, selStart and selEnd count code points before and after the
        // caret. Without it, they count chars.
        if (editable == null || selStart < 0 || selEnd < 0) {
            return false;
        }

        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);

        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }

        if (enforceBoundaries) {
            int index = -1;

            // remaining is the number of code points still to step back over.
            int remaining = Math.max(selStart, 0);
            int textLength = editable.length();

            if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                // Example: in "ab😀c" with the caret at 4 and selStart 1, index 3 is a low
                // surrogate and index 2 is its high surrogate. remaining reaches 0 and index
                // becomes 2, so the whole emoji is included.
                int currentIndex = selectionStart;
                boolean completingSurrogate = false;

                // walk back over whole code points; a broken surrogate pair gives -1
                while (true) {
                    if (remaining == 0) {
                        index = currentIndex;
                        break;
                    }
                    currentIndex--;
                    if (currentIndex < 0) {
                        // Running past the start of the text clamps to 0, unless a low surrogate
                        // is still waiting for its high half.
                        if (!completingSurrogate) {
                            index = 0;
                        }
                        break;
                    }

                    char c = editable.charAt(currentIndex);
                    if (completingSurrogate) {
                        // A low surrogate not preceded by a high surrogate leaves index at -1.
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        completingSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        // A high surrogate met first while walking back means the caret splits a
                        // pair, so index stays -1.
                        break;
                    } else {
                        completingSurrogate = true;
                    }
                }
            }
            int indexS = index;

            int indexE = -1;
            remaining = Math.max(selEnd, 0);
            textLength = editable.length();

            if (selectionEnd >= 0 && textLength >= selectionEnd && remaining >= 0) {
                // Example: in "a😀b" with the caret at 1 and selEnd 1, the walk steps over the high
                // surrogate and then the low one, so indexE becomes 3.
                int currentIndex = selectionEnd;
                boolean completingSurrogate = false;

                // walk forward over whole code points; a broken surrogate pair gives -1
                while (true) {
                    if (remaining == 0) {
                        indexE = currentIndex;
                        break;
                    }
                    // Running past the end clamps to the text length, unless a high surrogate is
                    // still waiting for its low half.
                    if (currentIndex >= textLength) {
                        if (!completingSurrogate) {
                            indexE = textLength;
                        }
                        break;
                    }

                    char c = editable.charAt(currentIndex);
                    if (completingSurrogate) {
                        if (!Character.isLowSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        currentIndex++;
                        completingSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        currentIndex++;
                    } else if (Character.isLowSurrogate(c)) {
                        break;
                    } else {
                        currentIndex++;
                        completingSurrogate = true;
                    }
                }
            }

            int indexE2 = indexE;

            // If either walk met a broken surrogate pair, nothing is deleted.
            if (indexS == -1 || indexE2 == -1) {
                return false;
            }

            selStart = indexS;
            selEnd = indexE2;
        } else {
            // The char counts are clamped to the text. For example, caret 5, selStart 2, selEnd 10
            // and length 8 give the range 3 to 8.
            selStart = Math.max(selectionStart - selStart, 0);
            selEnd = Math.min(selectionEnd + selEnd, editable.length());
        }

        GlyphReplacementSpan[] spans = editable.getSpans(selStart, selEnd, GlyphReplacementSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }

        // The range grows to the union of itself and every overlapping span, so a span that is
        // only partly covered is deleted whole.
        for (GlyphReplacementSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            selStart = Math.min(start, selStart);
            selEnd = Math.max(end, selEnd);
        }

        selStart = Math.max(selStart, 0);
        selEnd = Math.min(selEnd, editable.length());

        // Wrapping the delete in a batch edit makes the input method see one change instead of
        // separate updates.
        connection.beginBatchEdit();
        editable.delete(selStart, selEnd);
        connection.endBatchEdit();

        return true;
    }

    @Override
    public void notifyChanged(final MenuBuilder menu, final boolean closeAllMenus) {}

    @Override
    public ResourceBase create(final Class modelClass) {
        // The modelClass argument is ignored; only type decides the result. Type 21 gets an object
        // constructed with true.
        switch (this.type) {
            default: {
                return new DefaultViewModel();
            }
            case 21: {
                return new androidx.fragment.app.o(true);
            }
        }
    }

    @Override
    public DatabaseHandle create(final OpenHelperConfig options) {
        // The holder is built from the config's context, name, callback and noBackup flag.
        return new LazyDatabaseHolder(options.context, options.name, options.callback, options.noBackup);
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView rawInstance) {
        // This always throws UnsupportedOperationException.
        throw new UnsupportedOperationException(
                "This should never happen, if this method was called it means "
                        + "we're trying to reach into WebView APK code on an incompatible device. This "
                        + "most likely means the current method is being called too early, or is "
                        + "being called on start-up rather than lazily");
    }

    public Signature[] getSignatures(
            PackageManager packageManager, String packageName) throws
            PackageManager.NameNotFoundException {
        // GET_SIGNATURES asks the package manager for signature data. A package that is not
        // installed raises NameNotFoundException.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public String[] getFeatures() {
        // The shared empty array avoids allocating a new array on each call.
        return EMPTY_STRINGS;
    }

    public static final String[] EMPTY_STRINGS = new String[0];

    @Override
    public boolean canHandle(final MenuBuilder menu) {
        // This factory never claims a menu.
        return false;
    }

    @Override
    public Object get() {
        // Each call creates a new single-thread executor, wrapped with argument 0.
        return new ExecutorWrapper(
                Executors.newSingleThreadExecutor(),
                0
        );
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        // This always throws UnsupportedOperationException.
        throw new UnsupportedOperationException(
                "This should never happen, if this method was called it means we're"
                        + " trying to reach into WebView APK code on an incompatible "
                        + "device. This most likely means the current method is being called "
                        + "too early, or is being called on start-up rather than lazily");
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        // This always throws UnsupportedOperationException.
        throw new UnsupportedOperationException(
                "This should never happen, if this method was called it means we're"
                        + " trying to reach into WebView APK code on an incompatible "
                        + "device. This most likely means the current method is being called "
                        + "too early, or is being called on start-up rather than lazily");
    }

    @Override
    public void onComplete() {
        GameScene scene = Game.scene;

        StringBuilder builder = new StringBuilder();
        // prefixP is the app id followed by "_".
        String prefixP = Helpers.appendTwo(scene.appId, "_", builder);
        PrefsStore settings = scene.getSettings();
        String[] allKeys = settings.getAllKeys();
        for (int i = allKeys.length - 1; i >= 0; i--) {
            String key = allKeys[i];

            // A key is kept if it is reserved either in full or with the app prefix removed. For
            // example, with app id g, "g_volume" survives if either "volume" or "g_volume" is
            // reserved.
            String subkey = key.startsWith(prefixP) ? key.substring(prefixP.length()) : key;
            if (!(scene.isReservedSetting(subkey) || scene.isReservedSetting(key))) {
                settings.removeKey(key);
            }
        }
        SharedPreferences.Editor editor = settings.editor;
        // Pending removals are committed synchronously before the editor reference is dropped.
        if (editor != null) {
            editor.commit();
            settings.editor = null;
        }
        // The settings are reloaded so the scene's values reflect the cleared store right away.
        Game.scene.loadSettings();

        // The game thread restarts the world (BaseGameView.run), so the screens read the cleared
        // settings again.
        Game.scene.pendingRestart = true;
    }

    @Override
    public void onComplete2() {
        // The cast throws ClassCastException if the current scene is not a StageScene9.
        StageScene9 world = (StageScene9) Game.scene;

        // If either no_ia or no_bia is set, phase action 3 is skipped and the game goes straight
        // to phase 1.
        if (world.getBoolean("no_ia", false) || world.getBoolean("no_bia", false)) {
            world.setNextPhase(1);
            return;
        }

        world.requestPhaseAction(3);
    }

    public FallbackProviderFactory(int type) {
        this.type = type;
    }
}
