/*
 * Enemy whose beforeUpdate moves it from state 0 to a timed wait in state 1 and then to state 2,
 * while update moves it for the separate bouncing and pendingJump modes. The mine, fetched once
 * from the world, sets its initial facing and jump speed and decides whether state 2 may be
 * entered.
 */
package unnamed;

public abstract class ShipBase extends Enemy2 {
    public final int[][][] frameSets;
    public final int[][] idleFrames;
    public final int[][] altFrames;
    public final int[][] landFrames;
    public final ArmoredBoss mine;
    public double jumpVelocity;
    public int waitFrames;
    public boolean bouncing;
    public boolean holding;
    public boolean pendingJump;

    public ShipBase(double X, double y) {
        super(X, -1200.0, y, 1);

        int[][] frames = {
                {-1, -1, -4, -3, 0, 0, 0, 3, 4, 0, 1},
                {20, 11, 6, 0, 3, -8, -13, 0, 7, 11, 20}
        };
        altFrames = new int[][]{
                {-3, -2, -6, -5, 0, 0, 0, 3, 4, 2, 5},
                {20, 11, 3, 5, 3, -8, -12, 0, 7, 11, 20}
        };
        frameSets = new int[][][]{
                {
                        {-14, -6, -14, -7, 1, 5, 1, -7, -13, -5, -14},
                        {11, 7, -3, -3, 7, -5, -8, -7, -7, 11, 19}
                },
                {
                        {-14, -6, -3, 2, 1, 11, 9, 5, -1, -5, -15},
                        {4, 7, 5, 9, 20, 17, 12, 7, 1, 11, 14}
                },
                {
                        {-19, -9, -4, 4, 1, 11, 14, 6, -3, -6, -16},
                        {20, 18, 19, 19, 20, 19, 21, 19, 20, 16, 20}
                }};
        idleFrames = new int[][]{
                {-17, -8, 6, 8, 1, 5, 9, -2, -10, -9, -3},
                {7, 5, 8, 2, 7, -5, -9, -8, -9, 7, 15}
        };

        landFrames = new int[][]{
                {13, 4, 16, 11, -4, -2, 2, 9, 17, 6, 14},
                {15, 9, -5, -5, 5, -2, -4, -1, -2, 7, 11}
        };

        isGameRunning = false;
        // The hit body stays disabled until the first state entry, because onStateEnter re-enables
        // it on every transition.
        mainBody.disabled = true;
        mainBody.width = mainBody.hitWidth = width;
        mainBody.height = mainBody.hitHeight = height;

        speed = 22;
        vy = 6;
        mine = (ArmoredBoss) world.getMine();

        // Starts flipped when it is left of the mine.
        flipped = drawX < mine.drawX;

        initFrames();
        setFrames(frames);

        baseColor = color = world.loadImage("shiso", GameConstants.COLOR_SHISO);
        mainBody.tag = "hit";
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] x, int[] y, double scale) {
        drawHitbox(canvas, x, y, scale);
    }

    @Override
    public void beforeUpdate() {
        preUpdate();

        switch (state) {
            case 0: {
                // State 0 ends once drawY has come down to minus half the height; super.setState
                // skips the mine-health redirect.
                if (-(int) ((double) height / 2) <= drawY)
                    super.setState(1);
                break;
            }
            case 1: {
                // While held, age is decremented each frame, holding back the waitFrames check
                // below.
                if (holding)
                    --age;
                else {
                    updateFacingToPlayer();
                    if (waitFrames < age)
                        setState(2);
                }
                break;
            }
        }
    }

    @Override
    public void onStateEnter(int state) {
        mainBody.disabled = false;
        if (state == 1) {
            // The wait is 50 plus a random draw below 100, and each entry to state 1, including a
            // redirected state 2, rolls a new wait.
            waitFrames = 50 + Game.random.nextRandomBelow(100);
            vy = vx = 0;
            setFrames(altFrames);
        }
    }

    // State 2 falls back to state 1 while the mine has no health left
    @Override
    public final void setState(int state) {
        super.setState(state == 2 && mine.health == 0 ? 1 : state);
    }

    @Override
    public final void updateSprite() {
        // Only a ship with zero health uses the base sprite update; otherwise just the hit body
        // follows the draw position.
        if (health == 0) {
            super.updateSprite();
        } else {
            mainBody.setPosition(drawX, drawY);
        }
    }

    public final void setHolding(boolean holding) {
        this.holding = holding;
        if (!holding) {
            // Releasing snaps the ship to minus half its height and restarts state 1, which rolls
            // a fresh wait.
            setY(-(int) ((double) height / 2));
            super.setState(1);
        }
    }

    @Override
    public final void update() {
        if (bouncing) {
            // Once landed, vx is decayed by 1.0 per frame, and the frames switch when
            // decayVelocity returns true or vx reaches 0.
            if (vy == 0) {
                if (vx != 0 && (decayVelocity(1.0) || vx == 0)) {
                    setFrames(frameSets[2]);
                }
            } else {
                --age;
                // While falling, the ship lands when drawY reaches minus a quarter of its height
                // and is then snapped up to minus half.
                if (-(int) ((double) height / 4) <= drawY) {
                    // stop falling
                    vy = 0;
                    setY(-(int) ((double) height / 2));

                    setFrames(frameSets[1]);
                }
            }
        } else if (pendingJump) {
            --age;
            // While pending, the ship rides beside the mine at an offset of jumpVelocity.
            setX(mine.drawX + jumpVelocity);

            // Launches once the mine leaves state 5, reaches subState 2 or has no health.
            if (mine.state != 5 || 2 <= mine.subState || mine.health == 0) {
                pendingJump = false;
                ProxyHolder random = Game.random;

                double scale = 0 < jumpVelocity ? 1 : -1;
                // scale carries jumpVelocity's sign; vy = -(1 + r/10) with r below 30, e.g. r = 15
                // gives -2.5.
                vx = Helpers.divideOffsetScale(random.nextRandomBelow(20), 10.0, 3 * mine.speed, scale);
                vy = -(1. + (double) random.nextRandomBelow(30) / 10);
            }
        }
        advance();
        updateSprite();
    }
}
