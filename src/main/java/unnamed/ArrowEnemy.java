package unnamed;

/**
 * The arrow enemy of KemonoStage2's wave script (the last quarter of the waves; the older world's
 * stage71 Flyer71, absent). It drops in through AbstractPatternLevel's ring, landing and pose
 * states; the stage gives it its two poses (defaultPose, fallPose) and ends the landing on
 * defaultPose through chosenPattern[1]. Unlike the spinner (PatrolEnemy4) it is handed no player,
 * enemy list or spin frames.
 */
public final class ArrowEnemy extends AbstractPatternLevel {

    public ArrowEnemy(double x, double y) {
        super(x, y);
    }
}
