/*
 * Moves a flying enemy horizontally at speed 4, turns it round at two horizontal bounds or at a
 * random tick, and knocks it out on contact. update() plays a looping walk cycle, moves, then
 * applies at most one reversal per tick. canCollide() changes the normal collision result for two
 * kinds of actor: it returns false and disables this enemy after taking the matching reaction.
 */
package unnamed;

/** Enemy that walks back and forth between two bounds. */
public final class BouncingEnemy extends Actor2 {
    public final int[][][] pathOffsets;
    public final int[][] bounceFrames;
    public int nextTurnTick;
    public final double leftBound;
    public final double rightBound;

    public BouncingEnemy(double x, double leftBound, double rightBound) {
        super(x, 0.0d, 0);
        // Five poses, each an x array and a y array of 11 joints; the first and last poses are
        // equal, so the looped animation wraps without a jump.
        this.pathOffsets = new int[][][]{new int[][]{new int[]{-7, -10, -12, -9, 0, 0, 1, 11, 18, 3, 12}, new int[]{16, 6, -22, -11, 4, -8, -11, -9, -20, 12, 20}}, new int[][]{new int[]{1, -1, -10, -8, 0, 0, 2, 11, 17, -1, -1}, new int[]{20, 12, -23, -13, 1, -10, -13, -13, -22, 12, 20}}, new int[][]{new int[]{12, 3, 18, 11, 0, 0, 1, -9, -12, -10, -7}, new int[]{20, 12, -20, -9, 4, -8, -11, -11, -22, 6, 16}}, new int[][]{new int[]{-1, -1, 17, 11, 0, 0, 2, -8, -10, -1, 1}, new int[]{20, 12, -22, -13, 1, -10, -13, -13, -23, 12, 20}}, new int[][]{new int[]{-7, -10, -12, -9, 0, 0, 1, 11, 18, 3, 12}, new int[]{16, 6, -22, -11, 4, -8, -11, -9, -20, 12, 20}}};
        this.bounceFrames = new int[][]{new int[]{-12, -6, -15, -9, 0, 0, 0, 9, 15, 6, 12}, new int[]{20, 12, -20, -15, 4, -8, -14, -15, -20, 12, 20}};
        this.leftBound = leftBound;
        this.rightBound = rightBound;
        this.flying = true;
        setY(-this.height / 2);
        this.hitWidth = this.width;
        this.hitHeight = this.height;
        this.vx = 4.0d;
        // The first turn comes 100 plus a random amount of ticks in, and the starting tick is also
        // random, so enemies created together do not walk in step.
        ProxyHolder capture = Game.random;
        int nextRandomBelow = 100 + capture.nextRandomBelow(100);
        this.nextTurnTick = nextRandomBelow;
        this.tick = capture.nextRandomBelow(100);
        this.bodyColor = Color2.shade;
    }

    @Override
    public final void draw(Canvas2 widget2) {
        drawBody(widget2);
    }

    @Override

    public final boolean canCollide(Actor2 general1) {
        boolean checkCollision = super.canCollide(general1);
        if (checkCollision) {
            // A PursuitStage that touches the enemy takes it as its sidekick and is put into state
            // 2, while the enemy freezes in its bounce pose.
            if (general1 instanceof PursuitStage) {
                PursuitStage pursuitStage = (PursuitStage) general1;
                int[][] iArr = this.bounceFrames;
                pursuitStage.sidekick = this;
                pursuitStage.setState(2);
                setPose(iArr);
                setDisabled(true);
                return false;
            } else if (general1 instanceof PlayerCharacter2) {
                int[][] iArr2 = this.bounceFrames;
                setPose(iArr2);
                // The launch angle is -135 degrees (-2.356 rad) plus a signed random number of
                // degrees converted by pi/180, at speed 40.
                double nextRandomSigned = (Game.random.nextRandomSigned(10) * 0.017453292519943295d) + -2.356194490192345d;
                setVelocityPolar(nextRandomSigned, 40.0d);
                setDisabled(true);
                Game.main.playSound("sakebi");
                return false;
            }
        }
        return checkCollision;
    }

    @Override

    public final void onDefeat() {
        explode();
    }

    @Override

    public final void update() {
        animate(this.pathOffsets, this.tick, 10, true);
        move();
        // The vx sign test matters because setX only moves the centre to one unit inside the
        // bound, so the edge can still be past it; without the test the enemy would reverse again
        // on every tick.
        if (this.posX - (this.width / 2) < this.leftBound && this.vx < 0.0d) {
            setX(this.leftBound + 1.0d);
            this.vx = this.vx * -1.0d;
        } else if (this.rightBound < this.posX + (this.width / 2) && this.vx > 0.0d) {
            setX(this.rightBound - 1.0d);
            this.vx = this.vx * -1.0d;
        } else if (this.nextTurnTick < this.tick) {
            this.nextTurnTick = this.tick + 80 + Game.random.nextRandomBelow(100);
            this.vx *= -1.0d;
        }
    }
}
