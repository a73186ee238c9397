/*
 * Tracks per-slot activity counts and reports which slots flipped between active (a count above
 * zero) and inactive. After callers adjust activeCounts and set needsUpdate, computeChanges fills
 * the shared changes array once and sets updated. While updated stays set, later calls return
 * null.
 */
package unnamed;

import java.util.Arrays;

public final class ChangeTracker {
    public final long[] activeCounts;
    public final boolean[] previousActive;
    public boolean updated;
    public boolean needsUpdate;
    public final int[] changes;

    public ChangeTracker(int size) {
        this.activeCounts = new long[size];
        this.previousActive = new boolean[size];
        this.changes = new int[size];
        Arrays.fill(this.activeCounts, 0L);
        Arrays.fill(this.previousActive, false);
    }

    // Returns 1 for newly active, 2 for newly inactive and 0 for unchanged entries, or null if nothing is pending.
    public final int[] computeChanges() {
        synchronized (this) {
            // The method returns null unless an update is requested and updated is not still set
            // from an earlier computation.
            if (this.needsUpdate && !this.updated) {
                int length = this.activeCounts.length;

                for (int i = 0; i < length; i++) {
                    // Any positive count means active; zero or a negative count means inactive.
                    boolean active = this.activeCounts[i] > 0L;
                    boolean wasActive = this.previousActive[i];

                    try {
                        if (active != wasActive) {
                            short change;
                            if (!active) {
                                change = 2;
                            } else {
                                change = 1;
                            }

                            this.changes[i] = change;
                        } else {
                            this.changes[i] = 0;
                        }
                    } catch (Throwable e) {
                        throw new IllegalMonitorStateException();
                    }

                    // previousActive is refreshed for every slot, so the next call compares
                    // against this computation.
                    this.previousActive[i] = active;
                }

                this.updated = true;
                this.needsUpdate = false;
                // The same array object is returned each time, so the next computation overwrites
                // what earlier callers hold.
                return this.changes;
            } else {
                return null;
            }
        }
    }
}
