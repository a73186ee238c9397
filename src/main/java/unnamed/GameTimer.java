package unnamed;

/**
 * The play-time clock of a stage. While enabled, the game loop adds the wall-clock time since
 * lastTime to elapsed every frame (BaseGameView.run), so time spent paused or stopped is not
 * counted.
 */
public final class GameTimer {
    /** Counting; stages clear it to stop the clock (for example when the stage is won). */
    public boolean enabled;
    /** Milliseconds counted so far. */
    public long elapsed;
    /** Wall-clock time up to which elapsed is counted. */
    public long lastTime;

    public GameTimer() {
        this.lastTime = System.currentTimeMillis();
    }

    /** Starts or resumes counting from now, keeping the time counted so far. */
    public void start() {
        this.lastTime = System.currentTimeMillis();
        this.enabled = true;
    }

    public void restart() {
        start();
    }
}
