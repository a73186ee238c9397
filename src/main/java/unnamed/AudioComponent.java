package unnamed;

import android.content.Context;

/**
 * Base of the game's audio parts (BGM player and controller, sound-effect player and pool):
 * the application context they load from and whether they may sound.
 */
public abstract class AudioComponent {
    public Context context;
    /** False while the player switched this audio off in the menu. */
    public boolean enabled;

    public AudioComponent(Context context) {
        this.context = context;
        this.enabled = true;
    }
}
