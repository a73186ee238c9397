// Stand-in for androidx.emoji2.text.EmojiCompat (AndroidX Emoji2, not served on Maven Central). The app code reads it
// as EmojiCompat, qn (R8 name) and TextProcessor. In this build no emoji font/metadata loader is configured, so
// sInstance stays null: the helpers see "not configured" and leave text as it is, and get() fails as the real class
// does before init. An instance (made by init) answers with its load state and hands out no emoji spans.
package unnamed;

import java.util.ArrayList;

public class EmojiCompat {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;
    public static final int LOAD_STATE_DEFAULT = 3;

    /** The configured instance; null until init(). */
    public static volatile EmojiCompat sInstance;

    private int loadState = LOAD_STATE_DEFAULT;
    private final ArrayList<RefreshCallback> callbacks = new ArrayList<>();

    /** Configures the instance with no metadata loader: loading fails at once. */
    public static synchronized EmojiCompat init() {
        if (sInstance == null) {
            EmojiCompat instance = new EmojiCompat();
            instance.loadState = LOAD_STATE_FAILED;
            sInstance = instance;
        }
        return sInstance;
    }

    public static EmojiCompat get() {
        EmojiCompat instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.\n\nYou must initialize EmojiCompat prior to referencing the EmojiCompat instance.");
        }
        return instance;
    }

    public int getLoadState() {
        return loadState;
    }

    /** Without loaded metadata there are no emoji spans to add: the text comes back as it is. */
    public CharSequence process(CharSequence text, int start, int end) {
        if (loadState != LOAD_STATE_SUCCEEDED) {
            throw new IllegalStateException("Not initialized yet");
        }
        return text;
    }

    /** A callback registered after loading ended is told at once (refresh only on success). */
    public void registerInitCallback(RefreshCallback callback) {
        if (loadState == LOAD_STATE_SUCCEEDED) {
            callback.refresh();
        } else if (loadState == LOAD_STATE_LOADING || loadState == LOAD_STATE_DEFAULT) {
            callbacks.add(callback);
        }
    }
}
