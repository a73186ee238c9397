/*
 * Creates a MediaPlayer for resourceId on a background thread while holding lock. If the task was
 * cancelled meanwhile, the new player is released; otherwise it is handed to holder and started.
 * context, resourceId, holder and lock must be set before execute.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

public final class SoundPlayerTask extends AsyncTask<Integer, Void, Void> {
    public int resourceId;
    public Context context;
    public boolean looping;
    public MusicPlayer holder;
    public boolean paused;
    public Object lock;

    @Override
    public final Void doInBackground(Integer... nums) {
        // Holding the shared lock keeps this creation from overlapping other code that locks the
        // same object.
        synchronized (this.lock) {
            MediaPlayer mp = MediaPlayer.create(this.context, this.resourceId);
            // When creation fails, nothing is stored and holder keeps its previous state.
            if (mp != null) {
                mp.setLooping(this.looping);

                // The cancel check comes after the slow create, so a cancelled task never leaves a
                // live player behind.
                if (this.isCancelled()) {
                    try {
                        mp.stop();
                        mp.reset();
                        mp.release();
                    } catch (Exception e) {

                    }
                } else {
                    // Store player data in holder
                    this.holder.mediaPlayer = mp;
                    // The holder now owns the player and no longer refers to this task.
                    this.holder.soundTask = null;
                    try {
                        mp.start();
                        // Starting then pausing at once leaves the player prepared and ready to
                        // resume; any exception from start or pause is swallowed.
                        if (this.paused) {
                            mp.pause();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }

        return null;
    }
}
