package unnamed;

/**
 * A runner of EatMouthLevel (the older world's eating.Meteor): it comes in from the right at speed
 * and stops at stopX before the tether (goal), where it strikes the tether again and again, one
 * health a blow. The mouth (TrickTrack) picks it up: held it is in state 3, posed by the mouth;
 * a bite launches a spurt (limb) from its nose and marks it grabbed; a crash gives it crashPose.
 * When the mouth lets it go (stop()) it is dropped: it flies off under gravity and dies where it
 * lands. body is its pick area (the level makes it twice the runner's size).
 */
public final class Bike extends Actor2 {
    /** Ticks between the end of one blow and the next. */
    public static final int REST_TICKS = 30;
    public static final double GRAVITY = 0.8;

    public int[][] upFrames;
    public int[][][] walkFrames;
    /** The blow at the tether. */
    public int[][][] rightFrames;
    public int[][] downFrames;
    public int[][] idleFrames;
    public int[][] crashPose = {
        {-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18},
        {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
    /** Where it stops, short of the tether. */
    public double stopX;
    public ColorWheelPanel goal;
    /** The pick area; follows the runner. */
    public final Hook body;
    public boolean crashed;
    public boolean grabbed;
    public boolean dropped;
    /** The spurt of a bite, set by the mouth; added to the world once. */
    public Limb limb;
    public boolean limbAdded;

    public Bike(double x, double y, int type) {
        super(x, y, type);
        body = new Hook(x, y, 0);
        ignoreBounds = true;
        facingRight = false;
        facingLeft = true;
    }

    /** Takes the size of the figure and starts walking at speed. */
    public void init() {
        width = (int) (20 * scale);
        height = (int) (40 * scale);
        hitWidth = width;
        hitHeight = height;
        body.width = width;
        body.height = height;
        if (gameWorld != null) {
            color = baseColor = gameWorld.getCharacterColor("enemies", GameConstants.COLOR_DARK_ORANGE);
        }
        if (walkFrames != null) {
            setPose(walkFrames[0]);
        }
        vx = -speed;
    }

    /** The head point, where a bite leaves its spurt. */
    public Point3 getNose() {
        return new Point3(pointX(6), pointY(6));
    }

    @Override
    public boolean containsPoint(double px, double py) {
        return Math.abs(px - drawX) <= body.width / 2 && Math.abs(py - drawY) <= body.height / 2;
    }

    /** The mouth lets it go: it is dropped, and the caller gives it its flight. */
    @Override
    public void stop() {
        super.stop();
        dropped = true;
        setState(4);
    }

    @Override
    public void onStateEnter(int newState) {
        super.onStateEnter(newState);
        if (newState == 1) {
            vx = vy = 0;
            if (idleFrames != null) {
                setPose(idleFrames);
            }
        } else if (newState == 3) {
            vx = vy = 0;
            if (!crashed && downFrames != null) {
                setPose(downFrames);
            }
        } else if (newState == 4) {
            if (!crashed && upFrames != null) {
                setPose(upFrames);
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        body.setPosition(posX, posY);
        if (limb != null) {
            grabbed = true;
            if (!limbAdded && gameWorld != null) {
                limbAdded = true;
                gameWorld.addEffect(limb);
            }
        }
        if (state == 0) {
            vx = -speed;
            if (walkFrames != null) {
                animate(walkFrames, age, 4, true);
            }
            if (drawX <= stopX) {
                setX(stopX);
                setState(1);
            }
        } else if (state == 1) {
            if (REST_TICKS <= age) {
                setState(2);
            }
        } else if (state == 2) {
            if (rightFrames != null) {
                animate(rightFrames, age, 4, false);
            }
            int blow = rightFrames == null ? 12 : rightFrames.length * 4;
            if (age == blow) {
                if (goal != null && goal.health != 0) {
                    goal.takeDamage(1, this);
                    if (gameWorld != null) {
                        gameWorld.playSound("hit");
                    }
                }
                setState(1);
            }
        } else if (state == 3) {
            // Held: the mouth places it.
            vx = vy = 0;
        } else if (state == 4) {
            vy += GRAVITY;
            if (0 < vy && 0 <= drawY + height / 2) {
                setY(-height / 2);
                vx = vy = 0;
                die();
            }
        }
    }
}
