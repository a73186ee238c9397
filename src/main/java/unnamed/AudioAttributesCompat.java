/*
 * Static helpers that turn spatial audio off on an AudioAttributes.Builder, one through the
 * never-spatialize behavior and one by marking content as not spatialized.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesCompat {
    public static void disableSpatialization(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER);
    }

    public static void disableContentSpatialization(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
