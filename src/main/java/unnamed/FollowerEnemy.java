package unnamed;

/**
 * One of the small figures of the "umanage" wave stage (HeidanStage3; the older world's stage-57
 * Hook). State 0 stands still for delay ticks; state 1 walks to and fro around its spawn point at a
 * speed between minSpeed and maxSpeed for duration ticks and then stands guard; state 2 (the wave
 * is over) turns to its guard pose and fades out; state 3 is caught by the stage's chaser
 * (PatrolEnemy), which carries it in its hand. isTarget marks the figures the player has to pick;
 * a tricky target turns round now and then. Only a clickable figure in state 0 or 1 is hit by a
 * tap. alpha (0 to 255) is the opacity the figure is drawn with.
 */
public final class FollowerEnemy extends Actor2 {
    /** How far a walking figure strays from its spawn x before it turns back. */
    public static final int WANDER_RANGE = 40;

    public int[][] standPose;
    public int[][] standPoseAlt;
    public int[][][] walkFrames;
    public int[][][] attackFrames;
    public int[][] guardPose;
    public int[][] guardPoseAlt;
    public int[][][] fallFrames;
    public int delay;
    public int duration;
    public boolean isTarget;
    public boolean clickable;
    public boolean tricky;
    public boolean selected;
    public double minSpeed;
    public double maxSpeed;
    /** Set by the chaser when it catches this figure. */
    public boolean grabbed;
    public boolean grabbedFromRight;
    public int grabOffsetY;
    public final double homeX;

    public FollowerEnemy(double x, double y, int type) {
        super(x, y, type);
        this.homeX = x;
        this.ignoreBounds = true;
        this.detached = true;
        this.damage = 0;
    }

    @Override
    public boolean containsPoint(double px, double py) {
        return clickable && state <= 1 && super.containsPoint(px, py);
    }

    @Override
    public void onStateEnter(int newState) {
        super.onStateEnter(newState);
        switch (newState) {
            case 1: {
                ProxyHolder random = Game.random;
                double speed = minSpeed + (maxSpeed - minSpeed) * random.nextRandomBelow(101) / 100.0;
                vx = random.nextRandomBelow(2) == 0 ? -speed : speed;
                facingRight = 0.0 < vx;
                break;
            }
            case 2:
                vx = 0.0;
                vy = 0.0;
                if (null != guardPose) {
                    setPose(guardPose);
                }
                break;
            case 3:
                vx = 0.0;
                vy = 0.0;
                selected = false;
                facingRight = grabbedFromRight;
                if (null != fallFrames) {
                    // The last non-empty frame is the limp pose the chaser carries.
                    for (int i = fallFrames.length - 1; i >= 0; i--) {
                        if (null != fallFrames[i] && 0 < fallFrames[i].length) {
                            setPose(fallFrames[i]);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTick() {
        super.onTick();
        switch (state) {
            case 0:
                // Breathes between its two standing poses every 20 ticks until the delay is over.
                if (null != standPose) {
                    setPose(age / 20 % 2 == 0 || null == standPoseAlt ? standPose : standPoseAlt);
                }
                if (delay <= age) {
                    setState(1);
                }
                break;
            case 1:
                if (age < duration) {
                    if (null != walkFrames && 0 < walkFrames.length) {
                        animate(walkFrames, age, 5, true);
                    }
                    // Turns back at the edge of its patch; a tricky target also turns at random.
                    if ((0.0 < vx && homeX + WANDER_RANGE < posX) || (vx < 0.0 && posX < homeX - WANDER_RANGE)
                            || (tricky && Game.random.nextRandomBelow(40) == 0)) {
                        vx = -vx;
                    }
                    facingRight = 0.0 < vx;
                } else {
                    // Walk time is over: it stands guard, switching guard poses every 15 ticks.
                    vx = 0.0;
                    int[][] pose = age / 15 % 2 == 0 || null == guardPoseAlt ? guardPose : guardPoseAlt;
                    if (null != pose) {
                        setPose(pose);
                    }
                }
                break;
            case 2: {
                // Fades out over 15 ticks and is then removed.
                int a = (int) alpha - 17;
                alpha = Math.max(0, a);
                if (a <= 0) {
                    explode();
                }
                break;
            }
            case 3:
                // Struggles in the chaser's hand.
                if (grabbed && null != attackFrames && 0 < attackFrames.length && age % 10 == 0) {
                    setPose(attackFrames[age / 10 % attackFrames.length]);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void drawSprites(Canvas2 canvas) {
        int a = (int) alpha;
        if (255 <= a || 1.0 == alpha) {
            super.drawSprites(canvas);
            return;
        }
        Color2 own = color;
        color = Color2.withAlpha(null != own ? own : Color2.BLACK, Math.max(0, a));
        super.drawSprites(canvas);
        color = own;
    }
}
