package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.util.HashMap;

/**
 * Plays one BGM track at a time with MediaPlayer. Tracks are raw resources registered by name in
 * tracks (name -> resource id, filled when the game view loads its sounds). The player is created
 * off the UI thread by a SoundPlayerTask, which stores it here through mediaPlayer and clears
 * soundTask once it is running.
 */
public final class MusicPlayer extends AudioComponent {
    /** BGM name -> raw resource id. */
    public HashMap tracks;
    /** Held while a task creates and starts a player, so only one does at a time. */
    public Object lock;
    /** Whether the current track repeats. */
    public boolean loop;
    /** Name of the current track; null when none. */
    public String currentPath;
    public boolean paused;
    public MediaPlayer mediaPlayer;
    /** The task still creating the player of the current track, or null. */
    public SoundPlayerTask soundTask;

    public MusicPlayer(Context context) {
        super(context);
        this.tracks = new HashMap();
        this.lock = new Object();
    }

    /**
     * Starts the named track from the beginning, replacing the one playing. While disabled the
     * name is only remembered, and setEnabled(true) starts it.
     */
    public void play(String path, boolean loop) {
        releasePlayer();
        this.currentPath = path;
        this.loop = loop;
        this.paused = false;
        if (!this.enabled || path == null) {
            return;
        }
        Integer resourceId = this.tracks == null ? null : (Integer) this.tracks.get(path);
        if (resourceId == null) {
            return;
        }
        SoundPlayerTask task = new SoundPlayerTask();
        task.resourceId = resourceId;
        task.context = this.context;
        task.looping = loop;
        task.holder = this;
        task.paused = false;
        task.lock = this.lock == null ? (this.lock = new Object()) : this.lock;
        this.soundTask = task;
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, resourceId);
        } catch (Exception e) {
            this.soundTask = null;
            e.printStackTrace();
        }
    }

    /**
     * Stops the named track if it is the current one. The stopped player is kept (not started
     * again) until the next play(), so its loop setting can still be read.
     */
    public void stop(String path) {
        if (path == null || !path.equals(this.currentPath)) {
            return;
        }
        SoundPlayerTask task = this.soundTask;
        if (task != null) {
            task.cancel(false);
            this.soundTask = null;
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.paused = false;
    }

    /** Switching off stops the music; switching on starts the current track again. */
    public void setEnabled(boolean enabled) {
        boolean was = this.enabled;
        this.enabled = enabled;
        String path = this.currentPath;
        if (!enabled && was) {
            if (path != null) {
                stop(path);
            }
        } else if (enabled && !was && path != null && !this.paused) {
            play(path, this.loop);
        }
    }

    public void releasePlayer() {
        SoundPlayerTask task = this.soundTask;
        if (task != null) {
            task.cancel(false);
            this.soundTask = null;
        }
        MediaPlayer player = this.mediaPlayer;
        this.mediaPlayer = null;
        if (player != null) {
            try {
                try {
                    player.stop();
                } catch (Exception ignored) {
                }
                player.reset();
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
