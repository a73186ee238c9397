package unnamed;

/**
 * The stand-in figure that BossLevel (the stage-9 cat) carries and throws in its finishing
 * sub-states: knocked away up and left in sub-states 2 and 3, dropped from above in sub-state 4.
 * BossLevel moves it with update(null) and draws it with render(canvas).
 */
public class Boss extends Actor2 {
    /** The pose the figure is reset to when it is knocked away. */
    public int[][] basePattern;
    /** Set once the figure has been knocked away. */
    public boolean knockedAway;
    /** Set once the figure falls in from above. */
    public boolean dropping;

    public Boss(double x, double y, int[][] basePattern) {
        super(x, y, 0);
        this.basePattern = basePattern;
        setPattern(basePattern);
    }
}
