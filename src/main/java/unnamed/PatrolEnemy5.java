/*
 * Runs a non-solid boat enemy with a doubled body, whose behavior after death depends on what
 * killed it. onHit records the killer and a mode once health reaches 0. onReset then launches it
 * at 60 plus a random amount under 30, along a heading for mode 1 or straight away from the killer
 * for mode 3. update moves modes 1 and 3 in a line and accelerates mode 2 by moveStep with a cap
 * on drawY; other modes go to the parent.
 */
package unnamed;

//エネミー操縦クラス
public final class PatrolEnemy5 extends PatrolBoat {

    public int mode;
    public Actor2 target;

    public PatrolEnemy5(double x, double speed, double gunScale, boolean isReturning) {
        super(x, -50d, speed, gunScale, isReturning);
        solid = false;
        mainBody.width *= 2;
        mainBody.height *= 2;
        // The empty first animation slot is filled with the first path shape; the field
        // initializers have already run at this point.
        animFrames[0] = pathShapes[0];
    }

    @Override
    public final void onHit(int amount, Actor2 source) {
        super.onHit(amount, source);
        if (health != 0) return;

        target = source;
        // A kill by a PlayerShip2 credits its owner and takes that ship's unusedCounter as the
        // mode.
        if (source instanceof PlayerShip2) {
            target = ((PlayerShip2) source).owner;
            mode = ((PlayerShip2) source).unusedCounter;
        } else if (source instanceof FadingArcSprite)
            mode = 3;
    }

    @Override
    public final void onReset() {
        super.onReset();
        ProxyHolder r = Game.random;
        double launchSpeed = 60 + r.nextRandomBelow(30);
        final int run = 1;
        final int dead = 3;
        // The run angle is built from headingDeg degrees plus a random signed offset. Heading is -20 when
        // the target is to the left and -160 otherwise.
        if (mode == run && target != null) {
            double headingDeg = target.drawX < this.drawX ? -20 : -160;
            setVelocityPolar(Helpers.divideOffsetScale(r.nextRandomSigned(100), 10d, headingDeg, Math.PI/180d), launchSpeed);
            facingRight = this.drawX < target.drawX;
            setPath(moveTable);
        } else if (mode == dead && target != null) {
            setVelocityPolar(target.angleTo(this), launchSpeed);
            facingRight = this.drawX < target.drawX;
            setPath(moveTable);
        }
    }

    public final int[][] moveTable = {
            {-11, -2, -15, -6,  11,  5,  1, -7, -18, -2, -16},
            { 11,  8,  -1, -3,   2, -6, -9, -7,  -8,  4,   8}};

    public final int[][][] animFrames = {
            {},//パスから取得
            {{ -7,-13,-20,-11, 0,  0, -3, -9, -19,  1, 8},
             { 20, 16, 16, 16, 20, 20, 18, 19,  18, 20, 20}}};

    @Override
    public final void update() {
        int ins = 2;
        final int run = 1;
        final int up = 2;
        final int dead = 3;

        switch (mode) {
            case run:
            case dead:
                advance();
                break;
            case up:
                vy += moveStep;
                advance();
                int top = -this.height / 2;
                // drawY is never left greater than -height/2; with height 40 it is capped at -20
                // and vertical speed is zeroed.
                if (top < drawY) {
                    setY(top);
                    vy = 0;
                }
                playAnimation(animFrames, age, ins, false);
                break;
            default:
                super.update();
        }
    }
}
