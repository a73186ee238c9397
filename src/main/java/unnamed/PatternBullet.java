package unnamed;

/**
 * A figure thrown in from the top edge in ScriptedStage2's volleys (older Stage4Info's
 * weapon.FortSpear): the stage gives it a pose, a velocity and a hit box, and it flies in a
 * straight line through the enemy list, hurting what it touches, until it leaves the view and
 * explodes (Actor2's off-screen rule). Drawn as a Sprite figure.
 */
public final class PatternBullet extends Sprite {

    public PatternBullet(double x, double y) {
        super(x, y);
    }
}
