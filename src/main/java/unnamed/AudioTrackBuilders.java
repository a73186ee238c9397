/*
 * Passes a Context to an AudioTrack.Builder through a static helper.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;

public abstract class AudioTrackBuilders
{
	public static void applyContext(AudioTrack.Builder builder, Context context)
	{
		builder.setContext(context);
	}
}
