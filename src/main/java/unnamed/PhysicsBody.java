package unnamed;

/**
 * The balanced unit of the "umanage" stage (older world: fort.Cannon, the mine's main bullet; its
 * source is absent). ChallengeScene builds it at (0, 45), hands it to the mine (attach), and steers
 * it by taps: a tap that hits no enemy changes turnSpeed by 30 * turnStep, a tap on an enemy makes
 * it the target (state 1). Each tick it turns by turnSpeed plus its random turnDrift, and the lean
 * pushes it sideways with baseStrength; AnimatedSprite stomps push it further (offsetX, pushFactor).
 * Leaving leftLimit..rightLimit costs one of stats.lives and rebounds it with reboundSpeed; with no
 * lives left its health drops to 0 (isDefeated).
 */
public final class PhysicsBody extends Actor2 {
    /** Lives and other counters of the unit. */
    public static final class Stats {
        public int lives;
    }

    public final Stats stats = new Stats();
    public int[][][] stancePoses;
    public int[][][] swingPoses;
    public int[][][] recoverPoses;
    public int[][] hurtPose;
    public int[][] guardPose;
    public int[][] leapPose;
    public int leftLimit;
    public int rightLimit;
    public int topLimit;
    public double turnDrift;
    public double turnSpeed;
    public double turnStep;
    public int baseStrength;
    public int strength;
    public int reboundSpeed;
    public int hitCount;
    public boolean assisted;
    public double speedX;
    public double pushFactor = 1.0;
    public Color2 accentColor;
    public Color2 bladeColor;
    private final double homeXd;

    public PhysicsBody(double x, double y) {
        super(x, y, 0);
        this.homeXd = x;
        this.ignoreBounds = true;
        this.health = 1;
    }

    public void setBladeColor(Color2 color) {
        this.bladeColor = color;
    }

    @Override
    public void update() {
        if (health == 0) {
            return;
        }
        damage = strength;
        angle += turnSpeed + turnDrift;
        // The lean pushes the unit sideways.
        speedX = Math.sin(angle) * baseStrength;
        offsetX += speedX * pushFactor * 0.1;
        if (offsetX < leftLimit || rightLimit < offsetX || Math.abs(angle) > Math.PI / 2) {
            int side = offsetX < 0 ? 1 : -1;
            hitCount++;
            stats.lives--;
            angle = 0.0;
            turnSpeed = 0.0;
            offsetX = Math.max(leftLimit, Math.min(rightLimit, offsetX)) + side * reboundSpeed;
            if (stats.lives <= 0) {
                health = 0;
                if (hurtPose != null) setPose(hurtPose);
                return;
            }
            setState(2);
        }
        setX(homeXd + offsetX);
        switch (state) {
            case 1:
                // Turning to the new target.
                if (swingPoses != null) {
                    animate(swingPoses, age, 4, false);
                    if (swingPoses.length * 4 <= age) setState(3);
                } else {
                    setState(0);
                }
                break;
            case 2:
                if (hurtPose != null) setPose(hurtPose);
                if (30 <= age) setState(0);
                break;
            case 3:
                if (recoverPoses != null) {
                    animate(recoverPoses, age, 4, false);
                    if (recoverPoses.length * 4 <= age) setState(0);
                } else {
                    setState(0);
                }
                break;
            default:
                if (stancePoses != null) setPose(stancePoses[Math.max(0, Math.min(variant, stancePoses.length - 1))]);
                break;
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        canvas.save();
        canvas.rotate(angle, renderX, renderY);
        super.draw(canvas);
        canvas.restore();
    }
}
