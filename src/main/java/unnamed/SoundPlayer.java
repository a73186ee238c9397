package unnamed;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Plays the sound effects through the SoundPool of its SoundManager. Effects are raw resources
 * loaded into the pool by name when the game view starts (SoundManager.loadedSounds: name ->
 * sound id); each stream started is kept under its name in SoundManager.playingStreams so that
 * it can be stopped later.
 */
public final class SoundPlayer extends AudioComponent {
    public SoundManager soundManager;
    /** SoundPool priority of the effects played from now on; a higher one is cut off last. */
    public int priority = 1;

    /** Streams kept per name; older ones of a name are forgotten (they have ended long ago). */
    private static final int MAX_STREAMS_PER_NAME = 8;

    /** Stream ids of the looping effects started, which are never forgotten from the lists. */
    private final ArrayList loopStreams = new ArrayList();

    public SoundPlayer(Context context) {
        super(context);
    }

    /** Plays the named effect once, or repeating until stopped when loop is true. */
    public void play(String name, boolean loop) {
        SoundManager mgr = this.soundManager;
        if (!this.enabled || mgr == null || !mgr.enabled || name == null) {
            return;
        }
        SoundPool pool = mgr.soundPool;
        if (pool == null || mgr.loadedSounds == null) {
            return;
        }
        Integer soundId = (Integer) mgr.loadedSounds.get(name);
        if (soundId == null) {
            return;
        }
        int streamId = pool.play(soundId, 1.0f, 1.0f, this.priority, loop ? -1 : 0, 1.0f);
        if (streamId == 0 || mgr.playingStreams == null) {
            return;
        }
        ArrayList streams = (ArrayList) mgr.playingStreams.get(name);
        if (streams == null) {
            streams = new ArrayList();
            mgr.playingStreams.put(name, streams);
        }
        streams.add(streamId);
        if (loop) {
            loopStreams.add(streamId);
        }
        if (!loop && streams.size() > MAX_STREAMS_PER_NAME) {
            for (int i = 0; i < streams.size(); i++) {
                if (!loopStreams.contains(streams.get(i))) {
                    streams.remove(i);
                    break;
                }
            }
        }
    }

    public void play(String name) {
        play(name, false);
    }

    public void playSound(String name) {
        play(name, false);
    }

    /** Sets the priority (channel) of the effects played next: 0 is the lowest. */
    public void setChannel(int channel) {
        this.priority = Math.max(0, channel);
    }

    /** Switches effects on or off, for the player and its pool together. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.soundManager != null) {
            this.soundManager.enabled = enabled;
        }
        if (!enabled) {
            reset();
        }
    }

    /** Stops every stream still playing. */
    public void reset() {
        SoundManager mgr = this.soundManager;
        if (mgr == null || mgr.playingStreams == null || mgr.soundPool == null) {
            return;
        }
        for (Iterator it = mgr.playingStreams.values().iterator(); it.hasNext(); ) {
            mgr.stopStreams((ArrayList) it.next());
        }
    }
}
