/*
 * Mutable record of session flags, a level, an ObserverSet and start and end times, with value
 * equality over all of them. The no-argument constructor gives level 1, times of -1 and a fresh
 * ObserverSet. The int constructor leaves every field at its Java default (level 0, data null).
 * DEFAULT is built with that constructor and then filled in by the static block with the same
 * values the no-argument constructor sets.
 */
package unnamed;

import java.util.HashSet;

public final class SessionState {
    public boolean enabled;
    public boolean paused;
    public int level;
    public boolean visible;
    public boolean locked;
    public ObserverSet data;
    public long startTime;
    public long endTime;

    public static final SessionState DEFAULT;

    static {
        ObserverSet defaultData = new ObserverSet();
        SessionState state = new SessionState(0);
        state.level = 1;
        state.startTime = -1L;
        state.endTime = -1L;
        new HashSet<>();
        state.enabled = false;
        state.paused = false;
        state.level = 1;
        state.visible = false;
        state.locked = false;
        state.data = defaultData;
        state.startTime = -1L;
        state.endTime = -1L;
        DEFAULT = state;
    }

    public SessionState() {
        level = 1;
        startTime = -1L;
        endTime = -1L;
        data = new ObserverSet();
    }

    public SessionState(int i) {
    }

    public final boolean equals(Object obj) {
        boolean sameClass;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class rather than instanceof, so only SessionState instances compare
        // equal.
        sameClass = SessionState.class == obj.getClass();
        if (!sameClass) {
            return false;
        }
        SessionState that = (SessionState) obj;
        if (this.enabled == that.enabled &&
            this.paused == that.paused &&
            this.visible == that.visible &&
            this.locked == that.locked &&
            this.startTime == that.startTime &&
            this.endTime == that.endTime) {
            // The level and the data set are compared only after all flags and times match.
            return this.level == that.level &&
                this.data.equals(that.data);
        }
        return false;
    }

    public final int hashCode() {
        // The seed comes from Helpers.decrementNonZero applied to level; each later field is
        // folded in with the usual multiply-by-31 step.
        int h = Helpers.decrementNonZero(this.level);
        h = h * 31 + (this.enabled ? 1 : 0);
        h = h * 31 + (this.paused ? 1 : 0);
        h = h * 31 + (this.visible ? 1 : 0);
        h = h * 31 + (this.locked ? 1 : 0);
        long startTime = this.startTime;
        // Folds the 64-bit time into 32 bits by XORing its high and low halves, the same mixing
        // Long.hashCode uses.
        h = h * 31 + (int) (startTime ^ (startTime >>> 32));
        long endTime = this.endTime;
        h = h * 31 + (int) (endTime ^ (endTime >>> 32));
        return h * 31 + this.data.entries.hashCode();
    }
}
