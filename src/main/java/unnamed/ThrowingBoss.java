/*
 * Boss that winds up and throws either its held BoulderBomb or an attached BarrelBomb at
 * targetX/targetY. State 1 runs two sub-states: wind-up animates throwPatterns while keeping both
 * items at pattern point 8 and drawing a blinking aiming line, and release animates phasePatterns,
 * fires at a fixed tick and then returns to phase 0. When a BarrelBomb is held it is the one sent
 * at the target and the BoulderBomb explodes; otherwise the BoulderBomb itself is launched. The
 * constructor swaps in a larger shield ring and copies the last wind-up pose into the first
 * release pose.
 */
package unnamed;

public final class ThrowingBoss extends BaseEnemy3 {
    public BoulderBomb playerUnit;
    public int skippedSteps;
    public int throwInterval;
    public int phaseInterval;
    public BarrelBomb thrownItem;
    public double targetX, targetY;

    public ThrowingBoss() {
        super(0, 0);
        setBaseSpeed(2.4);
        // The old ring is removed from children before being replaced, so only the new one is
        // drawn and updated; e.g. baseRadius 10 gives a radius of 24.
        children.remove(shieldRing);
        shieldRing = new ShieldUnit((int)(baseRadius * 12.0 / 5.0), this);
        addChild(shieldRing);
        rightFin.disabled = leftFin.disabled = true;
        collidable = true;
        ignoreBounds = true;
        detached = true;
        bulletSpeed = 16;
        throwInterval = 20;
        phaseInterval = 4;
        fillColor = strokeColor = Game.world.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
        // Field initialisers have already run here, so throwPatterns exists and the release starts
        // from the final wind-up pose.
        phasePatterns[0] = throwPatterns[2];
        setPhase(0);
    }

    public final int[][] idlePattern = {
        {-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3},
        {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20},
    };
    public final int[][][] throwPatterns = {
        {
            {-1, -4, -9, -12, 0, -3, -6, -3, -9, -2, 3},
            {20, 16, 18, 6, 13, -7, -9, 9, 18, 17, 20},
        },
        {
            {-1, -2, -4, -6, 0, -1, -1, 3, -4, 0, 3},
            {20, 14, -6, 1, 11, -12, -14, 1, -6, 15, 20},
        },
        {
            {-1, -1, 3, -8, 0, 0, 0, 15, 3, 2, 3},
            {20, 13, -21, -29, 6, -12, -15, -24, -21, 13, 20},
        },
    };
    // The first entry is replaced in the constructor
    public final int[][][] phasePatterns = {
        {
        },
        {
            {1, -1, 4, -4, 3, 2, 3, 10, 4, 3, 3},
            {15, 9, -3, 3, 11, -11, -14, 3, -3, 15, 20},
        },
        {
            {0, -2, 6, -6, 3, 4, 7, 10, 6, 2, 3},
            {13, 7, -4, -3, 10, -12, -14, 0, -4, 14, 20},
        },
        {
            {-9, -7, 0, -7, -2, 1, 0, 13, 12, 1, 4},
            {20, 14, 0, 1, 13, -10, -13, -10, -20, 15, 20},
        },
        {
            {-9, -7, -3, 4, -2, -8, -6, -12, -15, -2, 4},
            {20, 14, 4, 2, 13, -6, -9, -9, -16, 16, 20},
        },
        {
            {-9, -12, 1, 0, -7, -8, -10, -19, -29, -2, -1},
            {20, 16, 6, -2, 13, -6, -8, -3, 1, 16, 12},
        },
        {
            {-9, -11, 8, -1, -6, -10, -12, -16, -8, -3, 0},
            {20, 15, 3, -5, 13, -6, -8, 6, 15, 17, 13},
        },
        {
            {-9, -10, 9, -1, -5, -10, -12, -9, 1, -2, 0},
            {20, 15, 0, -7, 14, -6, -8, 12, 2, 18, 14},
        },
    };

    @Override
    public final void tick() {
        if (state == 1) {
            switch (subState) {
            case 0:
                // Wind-up: keep the held projectile (and bomb) in the hand
                animate(throwPatterns, age, throwInterval, false);
                // The held item is moved every tick, so it follows the hand through the whole
                // wind-up.
                playerUnit.setPosition(pointX(8), pointY(8));
                if (thrownItem != null) {
                    thrownItem.setPosition(playerUnit.drawX, playerUnit.drawY);
                }
                // With three wind-up poses, an interval of 20 and skippedSteps 0, the wind-up
                // lasts 60 ticks; each skipped step cuts 20.
                if ((throwPatterns.length - skippedSteps) * throwInterval <= age) {
                    setSubState(1);
                }
                break;
            case 1:
                animate(phasePatterns, age, phaseInterval, false);
                // With eight release poses and an interval of 4 this is tick 16; skippedSteps does
                // not change it.
                int fireTick = (phasePatterns.length - 4) * phaseInterval;
                if (age < fireTick) {
                    playerUnit.setPosition(pointX(8), pointY(8));
                    if (thrownItem != null) {
                        thrownItem.setPosition(playerUnit.drawX, playerUnit.drawY);
                    }
                } else if (age == fireTick) {
                    if (thrownItem == null) {
                        playerUnit.setPosition(drawX + 32, drawY);
                        playerUnit.launch(targetX, targetY);
                        // The launched unit's hit box shrinks by 10 in each dimension, so each
                        // throw of the same unit makes it smaller.
                        playerUnit.hitWidth -= 10;
                        playerUnit.hitHeight -= 10;
                        playerUnit.activate();
                        playerUnit.rapidFire = true;
                    } else {
                        // Send the bomb toward the target at speed 16
                        thrownItem.setPosition(drawX + 32, drawY);
                        BarrelBomb bomb = thrownItem;
                        double destX = targetX;
                        double destY = targetY;
                        bomb.triggerX = destX;
                        bomb.triggerY = destY;
                        bomb.speed = 16.0;
                        // The stored aim angle matches the direction of the new velocity.
                        bomb.setVelocityPolar(bomb.aimAngle = bomb.angleTo(destX, destY), bomb.speed);
                        bomb.armed = true;
                        // Clearing the reference stops later wind-ups from pulling this bomb back
                        // to the hand, and the next throw launches the BoulderBomb instead.
                        thrownItem = null;
                        playerUnit.explode();
                    }
                    Game.world.playSound("throw_ahead");
                } else if ((phasePatterns.length + 1 - skippedSteps) * phaseInterval <= age) {
                    setPhase(0);
                }
                break;
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        // The aiming line is shown only during the wind-up.
        if (state != 1 || subState != 0) {
            return;
        }
        // Blinking dashed aiming line from the hand to the target
        canvas.save();
        canvas.setScale(2.0F);
        double phase = age * 0.1;
        // Alpha is |cos(age * 0.1)| * 255: fully opaque at age 0 and nearly invisible around age
        // 16.
        Helpers.setColor(255, 100, 0, (int)(MathUtil.abs(Math.cos(phase)) * 255), canvas);
        double x = drawX + 32, y = drawY;
        double angle = MathUtil.angleBetween(x, y, targetX, targetY);
        // Each dash is 20 units long, and the start of the next is moved another 20, leaving gaps
        // of the same length.
        double stepX = Math.cos(angle) * 20, stepY = Math.sin(angle) * 20;
        while (true) {
            boolean reachedX = false, reachedY = false;
            double nextX = x + stepX, nextY = y + stepY;
            // A dash that would pass the target on either axis is cut at the target value, and the
            // loop stops after drawing it.
            if (0 < stepX ? targetX < nextX : nextX < targetX) {
                nextX = targetX;
                reachedX = true;
            }
            if (0 < stepY ? targetY < nextY : nextY < targetY) {
                nextY = targetY;
                reachedY = true;
            }
            canvas.drawLine((int)x, (int)y, (int)nextX, (int)nextY);
            if (reachedX || reachedY) {
                break;
            }
            x = nextX + stepX;
            y = nextY + stepY;
        }
        canvas.restore();
    }

    @Override
    public final void onStateEnter(int state) {
        // Only state 0 applies a pose here; other states keep the current one.
        switch (state) {
        case 0:
            applyPattern(idlePattern);
            break;
        }
    }
}
