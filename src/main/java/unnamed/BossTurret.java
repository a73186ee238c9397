/*
 * Runs one enemy through a tick-driven state machine: state 0 glides in, state 1 tracks the target
 * and fires twice, state 2 moves at speed 12 and explodes once off screen, and state 3 stands
 * still hidden. tick() moves between states through setState, and onStateEnter swaps the frame set
 * and velocity for the state entered. onStateChanged maps its flag to state 3 or 1. The static
 * nextPattern picks which of three initial and aim frame sets each new turret uses. updateFrames
 * rewrites the aim frames in place, which stays per instance because every constructor call builds
 * fresh arrays.
 */
package unnamed;

import android.graphics.Color;

// Enemy that drifts in, aims at the player, fires two shots and then bashes.
public class BossTurret extends Enemy2 implements StateListener2 {
    /**
     * Shared by all instances and must stay in 0..2; each constructor uses it and then advances it
     * modulo 3, so the fourth turret built reuses pattern 0.
     */
    public static int nextPattern;
    public final Actor2 target;
    public final double homeX;
    public final double homeY;
    public final int aimSpeed;
    public int firstAttackTime;
    public int secondAttackTime;
    public int thirdAttackTime;
    public final int[][] bashFrames;
    public final int[][] hideFrames;
    public final int[][] restFrames;
    public int[][] currentFrames;

    public BossTurret(double initialX, double initialY, double spawnX, double spawnY) {
        super(0.0, 0.0, 6);
        int[][][] initialFrameSets = {
            {{-4, -10, -13, -6, 1, 0, 0, 9, 14, 12, 2},
             {17, 10, -3, 4, 9, -3, -6, -9, -17, 14, 20}},
            {{1, -8, -7, -7, 1, 0, 0, 11, 17, 11, 1},
             {13, 18, -8, 4, 9, -2, -6, -10, -19, 14, 11}},
            {{-15, -8, -16, -10, 1, 2, 0, 10, 11, 12, 1},
             {23, 14, -20, -11, 9, -3, -7, 0, -11, 14, 17}}
        };
        int[][][] aimFrameSets = {
            {{-3, -6, 20, -1, 3, -1, -3, -1, 20, 8, 2},
             {15, 5, -3, -7, 3, -7, -10, -7, -3, 10, 21}},
            {{-16, -7, 17, 0, 4, 0, -2, 0, 17, -4, -10},
             {13, 9, -2, -5, 5, -5, -9, -5, -2, 12, 19}},
            {{-15, -6, 16, 2, 5, 2, 0, 2, 16, 0, 13},
             {15, 7, -3, -6, 6, -6, -10, -6, -3, 12, 17}}
        };
        bashFrames = new int[][] {
            {2, -7, -16, -13, -1, -6, -9, 5, 17, 5, 12},
            {10, 4, 4, -4, 1, -12, -13, -12, -7, 8, 16}
        };
        hideFrames = new int[][] {
            {1, -10, 7, -3, -5, -2, 3, 13, 22, 0, 10},
            {18, 11, -23, -16, 4, -7, -9, -12, -14, 11, 18}
        };
        restFrames = new int[][] {
            {-15, -9, -12, -5, 0, 4, 8, 13, 23, 1, 7},
            {15, 7, -18, -9, 4, -7, -11, -4, -3, 13, 20}
        };
        // The entry velocity is five times the home velocity, and the start point is pushed back
        // by five times that velocity; e.g. spawnX 2 gives vx 10 and a start x of initialX − 50.
        vx = spawnX * 5.0;
        vy = spawnY * 5.0;
        setPosition(initialX - vx * 5.0, initialY - vy * 5.0);
        homeX = spawnX;
        homeY = spawnY;
        setBaseSize(1.2);
        mainBody.resetState();
        health = 90;
        bulletSpeed = 15.0;
        aimSpeed = 22;
        target = Game.world.getMine();
        setFrames(initialFrameSets[nextPattern]);
        int pattern = nextPattern;
        currentFrames = aimFrameSets[pattern];
        nextPattern = (pattern + 1) % 3;
        // Timings are compared with age: state 1 begins at 30 plus nextRandomBelow(20), the first
        // shot at 50 plus nextRandomBelow(30), and the second shot 20 plus nextRandomBelow(20)
        // after the first.
        int delay = 30;
        firstAttackTime = delay + Game.random.nextRandomBelow(20);

        int burstDelay = 50 + Game.random.nextRandomBelow(30);
        secondAttackTime = burstDelay;

        int finalDelay = burstDelay + (20 + Game.random.nextRandomBelow(20));
        thirdAttackTime = finalDelay;
    }

    @Override
    public final void setBaseSize(double size) {
        super.setBaseSize(size);
        Actor2 wrapper = mainBody;
        if (wrapper == null) {
            return;
        }
        // The wrapper's draw box is the size plus 40, doubled, and its hit box is the size plus
        // 20; e.g. width 50 gives a wrapper width of 180 and a hitWidth of 70.
        wrapper.width = (width + 40) * 2;
        wrapper.height = (height + 40) * 2;
        wrapper.hitWidth = width + 20;
        wrapper.hitHeight = height + 20;
    }

    @Override
    public void tick() {
        if (state == 0) {
            // At age 5 the entry velocity drops to the home velocity, one fifth of it.
            if (age == 5) {
                vx = homeX;
                vy = homeY;
            }
            updateFacingToPlayer();
            if (age == firstAttackTime) {
                setState(1);
            }
        } else {
            Actor2 wrapper = target;
            if (state == 1) {
                updateFacingToPlayer();
                updateFrames();
                if (age == secondAttackTime) {
                    // The first shot leaves from gun point 2 and the second from gun point 8, each
                    // aimed at the target's draw position.
                    double dx = getGunX(2);
                    double dy = getGunY(2);

                    double angle = Actor2.angleBetween(dx, dy, wrapper.drawX, wrapper.drawY);
                    BurstEffect effect0 = new BurstEffect(dx, dy, angle, bulletSpeed, this);
                    addChild(effect0);
                    gameWorld.addParticle(new Effect2(dx, dy));
                    gameWorld.queueSound("gun");
                } else if (age == thirdAttackTime) {

                    double dx = getGunX(8);
                    double dy = getGunY(8);

                    double angle = Actor2.angleBetween(dx, dy, wrapper.drawX, wrapper.drawY);
                    BurstEffect effect1 = new BurstEffect(dx, dy, angle, bulletSpeed, this);
                    addChild(effect1);
                    gameWorld.addParticle(new Effect2(dx, dy));
                    gameWorld.queueSound("gun");
                } else if (age == thirdAttackTime + (thirdAttackTime - secondAttackTime) * 2) {
                    setState(2);
                }
            } else if (state == 2) {
                updateFacing();
                if (isOffScreen()) {
                    explode();
                }
            } else if (state == 3) {
                updateFacingToPlayer();
                // Hiding ends only when the target is a CarSprite whose own target is no longer
                // this turret; any other kind of target keeps it in state 3.
                if (wrapper instanceof CarSprite && ((CarSprite) wrapper).target != this) {
                    setState(1);
                }
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        Player.drawAim(canvas, this, vx * vx + vy * vy);
        super.drawBody(canvas);
    }

    @Override
    public void onStateEnter(int state) {
        if (state == 1) {
            setFrames(currentFrames);
        } else if (state == 2) {
            setFrames(bashFrames);
            // The bash speed is fixed at 12, along the angle returned by target.angleTo(this).
            double angle = target.angleTo(this);
            setVelocityPolar(angle, 12.0);
            gameWorld.queueSound("bash");
        } else if (state == 3) {
            vx = 0.0;
            vy = 0.0;
            setFrames(hideFrames);
        }
    }

    @Override
    public final void onStateChanged(boolean switchState) {
        setState(switchState ? 3 : 1);
    }

    @Override
    public void draw(Canvas2 g, int elevation) {
        // Alpha falls by 3 per tick of age, e.g. 135 at age 40; from age 85 it is zero or less and
        // nothing is drawn.
        int dist2 = 255 - age * 3;
        if (dist2 <= 0) {
            return;
        }

        Color2 c = tint;
        g.setColor(new Color2(Color.red(c.argb), Color.green(c.argb), Color.blue(c.argb), dist2));

        drawBodyAt(g, drawX, drawY, subState, facingLeft);
    }

    @Override
    public final void updateSprite() {
        // A dead turret pins mainBody to gun point 6 moved 10 down; a living one puts it at the
        // draw position.
        if (health == 0) {
            mainBody.setPosition(getGunX(6), getGunY(6) + 10.0);
        } else {
            Actor2 wrapper = mainBody;
            int handleX = drawX;
            int handleY = drawY;
            wrapper.setPosition(handleX, handleY);
        }
    }

    public final void updateFrames() {
        double dx = getGunX(5);
        double dy = getGunY(5);
        Actor2 wrapper = target;
        // Aiming uses the target's posX/posY rather than the draw position used for firing, and
        // facing left mirrors the angle to π − angle.
        double angle = Actor2.angleBetween(dx, dy, wrapper.posX, wrapper.posY);

        if (facingLeft) {
            angle = Math.PI - angle;
        }
        // Index 2 of both rows follows the aim angle and index 8 follows the angle plus 0.08 rad.
        // Each is computed from aimSpeed and the row's index-5 value, row 0 through
        // Easing.cosineAffine and row 1 through Geometry.lerpAngle, and the result is truncated to
        // int.
        int[] row = currentFrames[0];
        double curVal = row[5];
        double result = Easing.cosineAffine(angle, aimSpeed, curVal);
        row[2] = (int) result;

        row = currentFrames[1];
        result = Geometry.lerpAngle(angle, aimSpeed, row[5]);
        row[2] = (int) result;

        row = currentFrames[0];
        curVal = row[5];
        result = Easing.cosineAffine(angle + 0.08, aimSpeed, curVal);
        row[8] = (int) result;

        row = currentFrames[1];
        result = Geometry.lerpAngle(angle + 0.08, aimSpeed, row[5]);
        row[8] = (int) result;

        // Indices 3 and 7 are set equal to index 5 in both rows before the frames are applied
        // again.
        currentFrames[0][7] = currentFrames[0][3] = currentFrames[0][5];
        currentFrames[1][7] = currentFrames[1][3] = currentFrames[1][5];
        setFrames(currentFrames);
    }

    @Override
    public void onInit() {
        if (state == 0) {
            vx = homeX;
            vy = homeY;
        }
    }

    @Override
    public void onTick() {
        super.onTick();
        setFrames(restFrames);
    }
}
