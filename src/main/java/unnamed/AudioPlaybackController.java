/*
 * Controls playback of the MusicPlayer held in current. play() starts a track on it and records it
 * in last, and pause(), resume() and stop() act only while last and current are the same
 * reference. A null currentPath makes those three return without effect. Pausing sets flags on
 * both the player and its SoundPlayerTask, so resume() can tell a paused track from a stopped one.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

public final class AudioPlaybackController extends AudioComponent
{
    public MusicPlayer current;
    public MusicPlayer last;
    
    public AudioPlaybackController(final Context context) {
        super(context);
    }
    
    public final void pause() {
        if (this.last == this.current) {
            final MusicPlayer current = this.current;
            if (current.currentPath == null) {
                return;
            }
            // The flag is set before the player calls, so resume() still takes the unpause branch
            // even if MediaPlayer.pause() throws and is caught.
            current.paused = true;
            final MediaPlayer mediaPlayer = this.current.mediaPlayer;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.pause();
                }
                catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
            final SoundPlayerTask task = this.current.soundTask;
            if (task != null) {
                try {
                    task.paused = true;
                }
                catch (final Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }
    
    public final void resume() {
        if (this.last == this.current) {
            final MusicPlayer current = this.current;
            if (current.currentPath == null) {
                return;
            }
            final MediaPlayer mediaPlayer = current.mediaPlayer;
            // A player that is already playing is left alone, and a null MediaPlayer means there
            // is nothing to resume.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                if (this.current.paused) {
                    this.current.paused = false;
                    final SoundPlayerTask task = this.current.soundTask;
                    // With no task, the MediaPlayer itself is restarted; with a task, clearing its
                    // paused flag is the only step taken here.
                    if (task == null) {
                        this.current.mediaPlayer.start();
                    }
                    else {
                        try {
                            task.paused = false;
                        }
                        catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                else {
                    // Not paused but stopped: start the same track again.
                    final MusicPlayer current2 = this.current;
                    final String path = current2.currentPath;
                    // Looping is read before play() is called, so the restart keeps the same
                    // looping setting.
                    final boolean looping = current2.mediaPlayer.isLooping();
                    current2.play(path, looping);
                }
            }
        }
    }
    
    public final void play(final String path, final boolean loop) {
        final MusicPlayer current = this.current;
        current.play(path, loop);
        this.last = current;
    }
    
    public final void setEnabled(final boolean enabled) {
        // The flag is stored on this controller and also forwarded to the current player.
        this.enabled = enabled;
        this.current.setEnabled(enabled);
    }

    public final void setBgmEnabled(final boolean enabled) {
        setEnabled(enabled);
    }

    public final void playTrack(final String path, final boolean loop) {
        play(path, loop);
    }
    
    public final void stop(final boolean clear) {
        if (this.last == this.current) {
            final String path = this.current.currentPath;
            if (path != null) {
                this.current.stop(path);
            }
            // With clear true, the path is dropped, so later pause() and resume() return early
            // until a path is set again; with false, resume() can restart the same path.
            if (clear) {
                this.current.currentPath = null;
            }
        }
    }
}
