/*
 * An enemy that starts just above the top edge with no collisions for its first 50 ticks, then
 * walks sideways toward the actor from Game.scene.getMine() at a random speed, spinning as it
 * ages. canCollide records the actor it touched in target, and onDeath reads that record, or the
 * chased actor if none, to fling the body when it dies. update explodes the chaser when it is more
 * than 10000 drawX units from the chased actor horizontally.
 */
package unnamed;

public final class Chaser2 extends Actor2 {
    public final Actor2 playerTarget;
    public Actor2 target;
    public final double speedScale;
    public final int variant;
    /**
     * Indexed by variant; each variant holds five frames of two 11-value rows, and the fifth frame
     * repeats the first so the cycle closes.
     */
    public final int[][][][] animationTable = {
            {
                    {{-4, -9, -8, -7, 0, 0, 2, 11, 17, 3, 12}, {17, 10, -20, -11, 4, -8, -12, -7, -14, 13, 20}},
                    {{1, 0, -11, -8, 0, 0, 2, 10, 17, -1, 0},  {20, 13, -19, -10, 3, -7, -11, -6, -13, 13, 19}},
                    {{12, 3, -8, -7, 0, 0, 2, 11, 17, -9, -4}, {20, 13, -20, -11, 4, -8, -12, -7, -14, 10, 17}},
                    {{0, -1, -11, -8, 0, 0, 2, 10, 17, 0, 1},  {19, 13, -19, -10, 3, -7, -11, -6, -13, 13, 20}},
                    {{-4, -9, -8, -7, 0, 0, 2, 11, 17, 3, 12}, {17, 10, -20, -11, 4, -8, -12, -7, -14, 13, 20}}
            },
            {
                    {{1, -3, -18, -11, 1, -5, -1, 6, 13, 6, 14},  {18, 13, -1, 2, 6, -1, -6, 3, 8, 15, 20}},
                    {{2, -3, -5, -1, 1, -4, 0, 3, 2, -2, 0},      {20, 11, 12, 3, 3, -3, -7, 3, 9, 14, 19}},
                    {{14, 6, 13, 6, 1, -5, -1, -11, -18, -3, 1},  {20, 15, 8, 3, 6, -1, -6, 2, -1, 13, 18}},
                    {{0, -2, 2, 3, 1, -4, 0, -1, -5, -3, 2},      {19, 14, 9, 3, 3, -3, -7, 3, 12, 11, 20}},
                    {{1, -3, -18, -11, 1, -5, -1, 6, 13, 6, 14},  {18, 13, -1, 2, 6, -1, -6, 3, 8, 15, 20}}
            }
    };

    /**
     * A single two-row frame swapped in by onDeath in place of the animation table.
     */
    public final int[][] walkFrames = {
            {-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18},
            {16, 7,  -21, -12,  4, -8, -15, -12, -20, 7, 16}
    };

    public Chaser2(double time) {
        super(time, 0, 0);
        ProxyHolder random = Game.random;
        // Base size is 1.2 plus a random number of hundredths drawn from nextRandomBelow(20).
        setBaseSize(1.2 + random.nextRandomBelow(20) / 100.0);
        this.ignoreBounds = true;
        this.circular = true;
        // Collisions stay off until update clears this flag at age 50.
        this.disabled = true;
        this.tileCount = 1;
        this.damage = 0;
        // Widened after setBaseSize so the doubling applies to the final size.
        this.width *= 2;
        this.color = Color2.secondary;
        // Places the centre half a height above y = 0, so the body begins just out of view.
        setY(-this.height / 2);
        // The random range is divided by 10, giving a speed of roughly 2.0 to 3.5 per tick.
        this.speedScale = random.nextRandomInRange(20, 35) / 10.0;
        this.playerTarget = Game.scene.getMine();
        this.variant = random.nextRandomBelow(2);
    }

    @Override
    public final boolean canCollide(Actor2 actor) {
        // Only actors the base class accepts are considered; its refusal is returned unchanged
        // below.
        boolean isTarget = super.canCollide(actor);
        if (isTarget) {
            if (actor instanceof PlayerShip2) {
                // A hit from a PlayerShip2 is credited to that ship's owner.
                Actor2 owner = ((PlayerShip2) actor).owner;
                // The hit is refused when the owner is an ArmoredMine already locked onto this
                // chaser.
                boolean ignore = owner instanceof ArmoredMine && ((ArmoredMine) owner).lockedTarget == this;
                if (ignore) {
                    return false;
                }
                // The credited actor supplies the velocity onDeath uses to fling the body.
                this.target = owner;
            } else {
                this.target = actor;
            }
            return true;
        }
        return isTarget;
    }

    @Override
    public final void update() {
        int age = this.age;
        // An exact match, so collisions are switched on once, at age 50.
        if (age == 50) {
            this.disabled = false;
        }
        Actor2 player = this.playerTarget;
        int stateValue = this.drawX;
        int targetX = player.drawX;
        // Example: drawX 10500 against a target at 300 gives 10200, which is over 10000, so the
        // chaser explodes before super.update runs.
        int distance = stateValue - targetX;
        ProxyHolder random = MathUtil.defaultRandom;
        int length = distance < 0 ? -distance : distance;
        if (10000 < length) {
            explode();
            return;
        }
        super.update();
        // vx is rewritten every tick after super.update, so speed never builds up; with speedScale
        // 2.5, vx is +2.5 or -2.5.
        int direction = this.posX < targetX ? 1 : -1;
        this.vx = direction * speedScale;
        // The variant's frames are animated from the current age, passing 9 and true.
        animate(animationTable[variant], this.age, 9, true);
    }

    /**
     * Draws this chaser using a mirrored rotation and the normal sprite pipeline.
     */
    @Override
    public final void draw(Canvas2 canvas) {
        canvas.save();
        // The spin runs opposite to the direction of travel and grows with age; at age 100 moving
        // right the angle is -40.
        double rotation = vx > 0.0 ? -1 : 1;
        rotation *= age * 0.4;
        // save and restore keep the rotation from affecting later drawing.
        canvas.rotate(rotation, renderX, renderY);
        drawBody(canvas);
        canvas.restore();
    }

    @Override
    public final void onDeath() {
        // From here the body uses the static walk frame instead of the animation.
        setFrames(walkFrames);
        ProxyHolder random = Game.random;
        Actor2 target = this.target;
        Actor2 ref = target;
        if (target == null) {
            // When nothing was recorded by canCollide, the chased actor supplies the velocity.
            ref = playerTarget;
        }
        double vx = ref.vx;
        // A motionless source leaves the body motionless.
        if (vx == 0.0) {
            this.vx = 0.0;
            this.vy = 0.0;
        } else {
            // Example: source vx 3 and a range result of 12 give 3 * 12 / 10 = 3.6; vy is a random
            // upward value of up to about -1.9.
            this.vx = vx * random.nextRandomInRange(10, 14) / 10;
            this.vy = -random.nextRandomBelow(20) / 10.0;
        }
        // Credits tileCount, set to 1 in the constructor, to the scene's stage value.
        Game.scene.addStageValue(this.tileCount);
    }

    @Override
    public final void onDeathTick() {
        // Each death tick only advances position by the velocity set in onDeath.
        advance();
    }
}
