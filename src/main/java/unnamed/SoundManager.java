/*
 * Audio component around a SoundPool, holding maps of loaded sounds and playing streams.
 */
package unnamed;

import android.content.Context;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;

public final class SoundManager extends AudioComponent {
  public final void stopStreams(ArrayList paramArrayList) {
    // Walks the list from the end, unboxing each element as an Integer stream ID. A stream that
    // throws is skipped, and the list is cleared regardless.
    for (int i = paramArrayList.size() - 1; i >= 0; i--) {
      try {
        this.soundPool.stop((Integer)paramArrayList.get(i));
      } catch (Exception exception) {
        // a stream that cannot be stopped is skipped
      }
    } 
    paramArrayList.clear();
  }
  
  public SoundManager(Context paramContext) {
    super(paramContext);
  }
  
  public HashMap loadedSounds;
  
  public HashMap playingStreams;
  
  public SoundPool soundPool;
}
