package unnamed;

/**
 * The figure the player moves in StageSetup variant 7 behind the back of its partner, the
 * ExclamationUnit that keeps turning round (written from StageSetup; no older source). Each tap
 * advances {@link #step} (StageSetup does the counting: odd steps are the strikes that play
 * "damaged", step 9 scores) and sets {@link #frame} to 2, the ticks the step's pose is shown
 * before the figure falls back to {@link #baseFrames}. A tap while the partner looks sets
 * stopped; the figure then freezes in state 0 and ignores further taps (StageSetup tests state).
 */
public final class ChaserEnemy extends Actor2 {
    /** Rest pose (two rows of 11 joint offsets). */
    public int[][] baseFrames;
    /** Poses shown for the steps, cycled by step. */
    public int[][][] frameSets;
    /** The turning watcher it creeps up on. */
    public ExclamationUnit partner;
    /** Tap count, wrapped at 11 by StageSetup. */
    public int step;
    /** Easy difficulty: every tap lands on a strike. */
    public boolean easyMode;

    public ChaserEnemy(double x, double y) {
        super(x, y, 0);
        setScale(1.6);
        this.ignoreBounds = true;
        setState(1);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.stopped) {
            // Caught while the partner looked: frozen in the rest pose.
            if (this.state != 0) {
                setState(0);
                if (this.baseFrames != null) {
                    setFrames(this.baseFrames);
                }
            }
            return;
        }
        if (this.partner != null) {
            this.facingRight = this.drawX < this.partner.drawX;
        }
        if (this.frame > 0) {
            if (this.frameSets != null && this.frameSets.length > 0) {
                setFrames(this.frameSets[this.step % this.frameSets.length]);
            }
            this.frame--;
        } else if (this.baseFrames != null) {
            setFrames(this.baseFrames);
        }
    }
}
