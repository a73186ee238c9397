/*
 * Casts the three combine arguments to an ad format, an Integer and a String, and returns what the
 * static s.b method makes of them.
 */
package unnamed;

import com.unity3d.mediation.LevelPlay;

import java.io.Serializable;

public final class LevelPlayKeyFunction implements ObjectCombiner {
    @Override
    public final Object combine(Object format, Object value, Serializable key) {
        return com.ironsource.mediationsdk.s.b(((LevelPlay.AdFormat)format), ((Integer)value), ((String)key));
    }
}
