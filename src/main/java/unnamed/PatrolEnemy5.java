package unnamed;

//エネミー操縦クラス
public final class PatrolEnemy5 extends PatrolBoat {

    public int mode;
    public Actor2 target;

    /**
     * Passes -50 as the second base argument. The body is made non-solid and its hit area is
     * doubled in both dimensions.
     */
    public PatrolEnemy5(double a, double b, double c, boolean b3) {
        super(a, -50d, b, c, b3);
        solid = false;
        mainBody.width *= 2;
        mainBody.height *= 2;
        animFrames[0] = pathShapes[0];
    }

    @Override
    public final void onHit(int id, Actor2 s2) {
        super.onHit(id, s2);
        // Nothing changes until health reaches 0. Only a fatal hit records who struck it and picks
        // the next mode.
        if (health != 0) return;

        target = s2;
        // A PlayerShip2 hit is credited to its owner, and the mode is taken from the ship's
        // unusedCounter. A FadingArcSprite hit selects mode 3.
        if (s2 instanceof PlayerShip2) {
            target = ((PlayerShip2) s2).owner;
            mode = ((PlayerShip2) s2).unusedCounter;
        } else if (s2 instanceof FadingArcSprite)
            mode = 3;
    }

    @Override
    public final void onReset() {
        super.onReset();
        ProxyHolder r = Game.random;
        // Launch speed is 60 plus a random value below 30.
        double d = 60 + r.nextRandomBelow(30);
        final int run = 1;
        final int dead = 3;
        // The run angle is built from d2 degrees plus a random signed offset. Heading is -20 when
        // the target is to the left and -160 otherwise.
        if (mode == run && target != null) {
            double d2 = target.drawX < this.drawX ? -20 : -160;
            setVelocityPolar(Helpers.divideOffsetScale(r.nextRandomSigned(100), 10d, d2, Math.PI/180d), d);
            facingRight = this.drawX < target.drawX;
            setPath(moveTable);
        } else if (mode == dead && target != null) {
            // Dead mode flies straight along the line from the target through this actor, so it is
            // thrown away from the hitter.
            setVelocityPolar(target.angleTo(this), d);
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
                // Vertical speed grows by moveStep every frame. drawY is then capped at minus half
                // the height, where it stops with vy zeroed.
                vy += moveStep;
                advance();
                int top = -this.height / 2;
                if (top < drawY) {
                    setY(top);
                    vy = 0;
                }
                playAnimation(animFrames, age, ins, false);
                break;
            default:
                // Any other mode keeps the normal patrol behaviour.
                super.update();
        }
    }
}
