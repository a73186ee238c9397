package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Opens web pages and checks and encodes the account fields (user id, password, comment) the
 * save/load and score dialogs send to the game's server.
 */
public final class Navigator {
    /** The running game activity, set by MainActivity.createGameView(). */
    public static Activity activity;

    /**
     * Letters the account fields may not contain: they would break the server's records or the
     * HTML of the dialogs. The dialogs list the first ten to the player.
     */
    public static final char[] invalidLetters = {
        '\t', ',', '<', '>', '&', '"', '\'', '\\', '=', '%', '\n', '\r'
    };

    private Navigator() {
    }

    /** Opens the url in the browser, from the given activity. */
    public static void openUrl(String url, Activity from) {
        if (url == null || from == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log2.log("No activity can open " + url);
        }
    }

    public static boolean hasInvalidChars(String text) {
        if (text == null) {
            return false;
        }
        for (char c : invalidLetters) {
            if (text.indexOf(c) != -1) {
                return true;
            }
        }
        return false;
    }

    /** The form the password is kept in the settings: base64 of its UTF-8 bytes. */
    public static String encodePassword(String password) {
        if (password == null || password.length() == 0) {
            return "";
        }
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Reverses encodePassword; a value that is not in that form is returned as it is. */
    public static String decodePassword(String stored) {
        if (stored == null || stored.length() == 0) {
            return "";
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return stored;
        }
    }
}
