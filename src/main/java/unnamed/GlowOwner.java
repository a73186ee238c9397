package unnamed;

/**
 * The giant of stage 59 (older world: stage59.BigOne, whose source is absent). StageScene builds it
 * as a type 3 Enemy2 blown up with setBaseSize(60), drops its two arms, speeds up its engine and
 * gives it five walking poses (poseFrames); a GlowEffect beam it owns shines from it, and when its
 * health reaches 0 the GlowEffect poses it, halts it and tilts its head. The Hunter hangs under it.
 */
public final class GlowOwner extends Enemy2 {
    /** Side parts at points 0-1 and 10-9, built like the side turrets of a type 2 Enemy2. */
    public PlayerShip2 leftArm;
    public PlayerShip2 rightArm;
    /** The part that carries the body: its speed is the distance of one stride. */
    public final PlayerShip2 engine;
    /** The head part at point 6; GlowEffect tilts it when the giant falls. */
    public final PlayerShip2 head;
    /** The pose of poseFrames on which a stride lands (the body moves forward by engine.speed). */
    public int attackPattern;
    /** Ticks each pose of poseFrames is held. */
    public int attackInterval = 10;
    public GlowEffect glowEffect;

    public GlowOwner(double x, double y, int type) {
        super(x, y, type);
        int side = (int) (5.0 * sizeFactor);
        leftArm = new PlayerShip2(side, side, this);
        rightArm = new PlayerShip2(side, side, this);
        world.onEnemyAdded(leftArm);
        world.onEnemyAdded(rightArm);
        engine = new PlayerShip2(side, side, this);
        engine.speed = 1.0;
        head = new PlayerShip2(side, side, this);
        head.passive = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (poseFrames != null && poseFrames.length > 0) {
            int interval = attackInterval < 1 ? 1 : attackInterval;
            int index = (age / interval) % poseFrames.length;
            setPose(poseFrames[index]);
            // Each time the landing pose comes round the giant takes one stride left.
            if (index == attackPattern && age % interval == 0) {
                setX(posX - engine.speed);
            }
        }
    }

    @Override
    public void updateTurrets() {
        super.updateTurrets();
        if (leftArm != null) {
            double x1 = getPartX(10);
            double y1 = getPartY(10);
            leftArm.setPosition(x1 - (x1 - getPartX(9)) / 5.0, y1 - (y1 - getPartY(9)) / 5.0);
        }
        if (rightArm != null) {
            double x1 = getPartX(0);
            double y1 = getPartY(0);
            rightArm.setPosition(x1 - (x1 - getPartX(1)) / 5.0, y1 - (y1 - getPartY(1)) / 5.0);
        }
        engine.setPosition(posX, posY);
        head.setPosition(getPartX(6), getPartY(6));
    }
}
