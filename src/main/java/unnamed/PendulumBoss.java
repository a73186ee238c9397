/*
 * Sets up and runs a two-phase boss: the constructor scales built-in pose tables by scale, picks
 * distance and radius tuning by difficulty, stores everything in inherited fields and enters state
 * 0. tick drives the state machine: state 0 walks left until targetX, state 1 waits out
 * attackDelay and then picks attack state 2, 3 or 4 from the partner's state or at random, and
 * state 4 falls back to 1 after retreatThreshold. setState seeds vx and attackDelay per state.
 * While armed is true, render, update and drawSprite replace the posed figure with a swinging
 * cannon drawing.
 */
package unnamed;

public final class PendulumBoss extends BattleStage {

    public PendulumBoss() {
        super(570D, 150D);
//        @formatter:off

        final int ENTER_SCALE = 20;

        // Each frame is two rows of 11 values, one per point index 0 to 10; the last walk frame
        // repeats the first, so the looped cycle ends on the pose it starts from.
        final int[][][] enterPatterns = {
            { { -4, -3, -3, -1, 0, 0, -1, 3, 3, 2, 4 }, { ENTER_SCALE, 11, 7, 1, 3, -8, -14, 0, 7, 11, ENTER_SCALE } },

            { { 1, -1, -3, 0, 0, 0, -1, 2, 0, -1, 0 }, { ENTER_SCALE, 11, 9, 2, 3, -10, -15, 1, 9, 11, ENTER_SCALE } },

            { { 4, 2, 3, 3, 0, 0, -1, -1, -3, -3, -4 }, { ENTER_SCALE, 11, 7, 0, 3, -8, -14, 1, 7, 11, ENTER_SCALE } },

            { { 0, -1, 0, 2, 0, 0, -1, 0, -3, -1, 1 }, { ENTER_SCALE, 11, 9, 1, 3, -10, -15, 2, 9, 11, ENTER_SCALE } },

            { { -4, -3, -3, -1, 0, 0, -1, 3, 3, 2, 4 }, { ENTER_SCALE, 11, 7, 1, 3, -8, -14, 0, 7, 11, ENTER_SCALE } } };

        final int FIRE_A_SCALE = 20;

        final int[][][] fireAPatterns = {
            { { -4, -6, 5, 7, 0, -2, -4, 3, -5, 2, 4 }, { FIRE_A_SCALE, 11, -16, -12, 3, -9, -12, 0, 2, 11, FIRE_A_SCALE } },

            { { -4, -8, -19, -10, 0, -5, -6, 4, -2, 2, 7 }, { FIRE_A_SCALE, 11, -17, -16, 3, -9, -12, -2, 1, 11, FIRE_A_SCALE } },

            { { -9, -9, -31, -22, -3, -8, -11, 3, -4, -2, 7 }, { FIRE_A_SCALE, 10, -12, -13, 5, -8, -11, -7, -4, 11, FIRE_A_SCALE } } };

        final int FIRE_B_SCALE = 20;

        final int[][][] fireBPatterns = {
            { { -8, -7, 5, 5, -2, -6, -7, 3, -6, 1, 4 }, { FIRE_B_SCALE, 11, -16, -10, 2, -10, -12, 1, -3, 11, FIRE_B_SCALE } },

            { { -8, -15, -27, -23, -8, -13, -14, -4, -3, -7, -1 }, { FIRE_B_SCALE, 10, -11, -13, 2, -8, -10, -1, 6, 12, FIRE_B_SCALE } },

            { { -5, -9, -22, -18, -7, -9, -11, -4, -3, -18, -6 }, { FIRE_B_SCALE, 12, -8, -11, 3, -10, -12, -1, 6, 4, 9 } },

            { { -4, -8, -22, -18, -9, -10, -12, -4, -3, -17, -12 }, { FIRE_B_SCALE, 11, -6, -9, 4, -9, -11, -1, 6, -2, 6 } } };

        final int FLY_A_SCALE = 20;

        final int[][][] flyAPatterns = {
            { { -8, -7, -12, -5, -1, -1, -2, 8, 1, -3, 4 }, { FLY_A_SCALE, 10, -11, -5, 1, -11, -14, -4, 3, 12, FLY_A_SCALE } },

            { { -8, -7, -12, -6, -1, 4, 5, 9, 5, -3, 4 }, { FLY_A_SCALE, 10, -12, -9, 1, -11, -14, -4, 2, 12, FLY_A_SCALE } },

            { { -8, -7, -8, -3, 1, 7, 9, 11, 6, -3, 4 }, { FLY_A_SCALE, 10, -17, -11, 1, -10, -14, -4, 2, 12, FLY_A_SCALE } } };

        final int HIT_A_SCALE = 20;

        final int[][][] hitAPatterns = {
            { { -8, -7, -12, -5, -1, -1, -2, 8, 1, -3, 4 }, { HIT_A_SCALE, 10, -11, -5, 1, -11, -14, -4, 3, 12, HIT_A_SCALE } },

            { { -8, -7, -10, -2, 0, 5, 7, 7, -3, -2, 4 }, { HIT_A_SCALE, 10, -17, -13, 2, -11, -15, -5, -2, 12, HIT_A_SCALE } },

            { { -8, -7, -10, 2, 6, 9, 13, 5, -6, -2, 4 }, { HIT_A_SCALE, 10, -23, -20, 2, -12, -15, -10, -11, 12, HIT_A_SCALE } },

            { { -8, -7, -4, 8, 6, 15, 20, 10, -5, -2, 4 }, { HIT_A_SCALE, 10, -25, -20, 1, -12, -14, -11, -13, 12, HIT_A_SCALE } } };

        final int HIT_B_SCALE = 20;

        final int[][][] hitBPatterns = {
            { { -12, -15, -17, -17, -6, -6, -3, -1, -3, -7, -1 }, { HIT_B_SCALE, 10, -14, -6, 3, -8, -11, -1, 6, 12, HIT_B_SCALE } },

            { { -12, -15, -17, -14, -3, -1, 3, -4, -12, -7, -1 }, { HIT_B_SCALE, 10, -14, -6, 3, -9, -12, -3, 1, 12, HIT_B_SCALE } },

            { { -12, -12, -15, -4, 2, 5, 9, 0, -9, -7, -1 }, { HIT_B_SCALE, 11, -11, -9, 2, -9, -12, -4, 0, 12, HIT_B_SCALE } } };

        // A single frame rather than a list of frames, so it is scaled below with scalePattern
        // instead of scalePatterns.
        final int[][] spriteFrames = { { -4, -4, -5, -2, 0, -2, -3, 4, 0, 1, 4 }, { 20, 11, 7, 3, 4, -7, -11, 1, 4, 13, 20 } };

        final int[][][] dashPatterns = {
            { { -4, -7, -9, -2, 0, -4, -6, -15, -17, 1, 4 }, { 20, 11, 3, 3, 6, -7, -10, -5, -12, 13, 20 } },

            { { -4, -7, 11, 6, 0, -4, -6, -15, -17, 1, 4 }, { 20, 11, -16, -10, 6, -7, -10, -5, -12, 13, 20 } },

            { { -14, -11, 5, 0, -4, -4, -6, -15, -17, 1, 4 }, { 20, 11, 8, 4, 6, -7, -10, -5, -12, 13, 20 } },

            { { -14, -11, -24, -16, -5, -9, -9, -18, -17, -3, 4 }, { 20, 11, -9, -7, 5, -8, -10, -5, -12, 13, 20 } },

            { { -14, -14, -29, -22, -6, -10, -11, -4, -13, -4, 4 }, { 20, 11, -19, -12, 6, -7, -10, 0, 1, 12, 20 } } };

        final int[][] hurtPattern = { { -12, -15, -17, -17, -7, -12, -11, -4, -3, -7, -1 }, { 20, 10, -14, -6, 3, -8, -11, -1, 6, 12, 20 } };

//        @formatter:on

        bodyRadius = 105;
        // Defaults for difficulty 1 and any other value not handled below.
        closeRange = 30;
        retreatThreshold = 40;

        {
            // Difficulty 0 widens retreatThreshold to 60; difficulty 2 tightens closeRange to 20
            // and retreatThreshold to 30, so attack follow-ups and the state 4 exit come sooner.
            final int DIFFICULTY = difficulty;

            if (DIFFICULTY == 0) {
                retreatThreshold = 60;
                bodyRadius = 150;

            } else if (DIFFICULTY == 2) {
                closeRange = 20;
                retreatThreshold = 30;
                bodyRadius = 45;
            }
        }

        {
            final int SHAPE_SIZE = 40;

            final double SIZE_UP = scale;

            // Each table is scaled in place and then stored as the same array, so the size factor
            // is applied once here and never again.
            Sprite.scalePatterns(enterPatterns, SIZE_UP);

            this.enterPatterns = enterPatterns;

            Sprite.scalePatterns(fireAPatterns, SIZE_UP);

            this.fireAPatterns = fireAPatterns;

            Sprite.scalePatterns(fireBPatterns, SIZE_UP);

            this.fireBPatterns = fireBPatterns;

            Sprite.scalePatterns(flyAPatterns, SIZE_UP);

            this.flyAPatterns = flyAPatterns;

            Sprite.scalePatterns(hitAPatterns, SIZE_UP);

            this.recoilAPatterns = hitAPatterns;

            Sprite.scalePatterns(hitBPatterns, SIZE_UP);

            this.recoilBPatterns = hitBPatterns;

            Sprite.scalePattern(spriteFrames, SIZE_UP);

            this.spriteFrames = spriteFrames;

            Sprite.scalePatterns(dashPatterns, SIZE_UP);

            this.dashPatterns = dashPatterns;

            Sprite.scalePattern(hurtPattern, SIZE_UP);

            this.hurtPattern = hurtPattern;

            // (setHeightRatio(2D / 3D) of the lost BossBase: no such member in the tree.)

            width = (int) (SHAPE_SIZE * 3D / 5D * SIZE_UP);

            // With scale 1, width is 40 * 3 / 5 = 24 and height is 40; offsetY below becomes -20,
            // centring the box vertically on the anchor.
            height = (int) (SIZE_UP * SHAPE_SIZE);

            // Integer division rounds toward zero, e.g. height 41 gives offsetY -20.
            offsetY = -height / 2;
        }

        {
            // (font = getFont(18, false) of the lost BossBase: no such member; drawHud sets its own text style.)

            color = baseColor = world.getMainColor();
        }

        // Starts in the walk-in state, which takes its vx and first pose from setState case 0.
        changeState(0);
    }

    /**
     * When true, render, update and drawSprite draw the cannon body instead of the posed figure.
     */
    public boolean armed;

    /**
     * spinAngle is the cannon's vertical centre while armed; spinVelocity grows by 0.4 per update
     * until the angle returns to zero or above.
     */
    public double spinAngle, spinVelocity;

    /**
     * State 1 does nothing until age passes this value; setState sets it to 60 to 109 in state 4
     * and 0 to 29 in other states.
     */
    public int attackDelay;

    /**
     * State 1 follows up on the partner's attack only once partner.age exceeds this value.
     */
    public int closeRange;

    /**
     * State 4 hands back to state 1 once age exceeds this value.
     */
    public int retreatThreshold;

    /** Radius of the armed cannon body (rx: 105, 150 on difficulty 0, 45 on difficulty 2). */
    public int bodyRadius;

    /** Anchor shift along the facing (offset) and its scale (zoom) for getAnchorX/Y; read only, no caller sets them. */
    public double offset, zoom = 1D;

    /**
     * Point 6 shifted along the facing: the offset is negated unless flipped, so the shift points
     * the way the boss faces.
     */
    public final double getAnchorX() {
        final double x = getPointX(6);

        return Helpers.scaledOffset((flipped ? 1 : -1) * offset, zoom, 2D, x);
    }

    public final double getAnchorY() {
        final double y = getPointY(6);

        return Helpers.scaledOffset(offset, zoom, 2D, y);
    }

    @Override
    public final void tick() {
        // The base tick runs before the state logic, so everything below sees this tick's age and
        // position.
        super.tick();

        switch (state) {
        case 0: {
            // A zero vx holds state 0 still, with no animation and no sound.
            if (vx == 0D) {
                break;
            }

            animate(enterPatterns, age, 46, true);

            // Sound every 92 ticks, starting at age 46, e.g. ages 46, 138 and 230.
            if (age % 92 == 46) {
                world.playDoonSound();
            }

            // vx is negative, so drawX falls toward targetX; the first tick at or past it ends the
            // walk.
            if (drawX <= targetX) {
                changeState(10);
            }
            break;
        }
        case 1: {
            if (attackDelay >= age) {
                break;
            }

            if (partner.health <= 0) {
                break;
            }

            // A full gauge hands control to the stage guard and returns, skipping the attack
            // choice this tick.
            if (gauge == maxGauge) {
                ((BossStageScene2) world.getStageInfo()).setGuard(this, partner, true);
                return;
            }

            final int partnerState = partner.state;

            // Follow up on the partner's current attack, otherwise pick one at random
            if (partnerState != 1 && closeRange < partner.age) {
                switch (partnerState) {
                case 2: {
                    changeState(3);
                    break;
                }
                case 3: {
                    changeState(4);
                    break;
                }
                case 4: {
                    changeState(2);
                    break;
                }
                }
                break;
            }

            // Values 0, 1 and 2 map to attack states 2, 3 and 4 with equal weight.
            final int r = Game.random.nextRandomBelow(3);

            if (r == 0) {
                changeState(2);

            } else if (r == 1) {
                changeState(3);

            } else if (r == 2) {
                changeState(4);
            }

            break;
        }
        case 4: {
            // With the default threshold 40, state 4 ends on the first tick with age 41 or more.
            if (retreatThreshold >= age) {
                break;
            }

            changeState(1);
            break;
        }
        default:
        }
    }

    @Override
    public final void setState(final int scene) {
        super.setState(scene);

        switch (scene) {
        case 0: {
            // Walks left 0.6 per step; tick state 0 stops the walk at targetX.
            vx = -0.6D;

            setPose(enterPatterns[0]);
            break;
        }
        case 4: {
            // 60 to 109 if nextRandomBelow(50) yields 0 to 49.
            attackDelay = 60 + Game.random.nextRandomBelow(50);
            break;
        }
        case 10: {
            // Snaps to targetX, since the walk may overshoot it by up to one vx step.
            moveToX(targetX);

            vx = 0D;
            break;
        }
        default: {
            // Every state not listed above, including 1, 2 and 3, gets a delay of 0 to 29.
            attackDelay = Game.random.nextRandomBelow(30);
        }
        }
    }

    @Override
    public final void render(final Canvas2 g) {
        if (armed) {
            g.setColor(color);

            drawBodyAt(g, drawX, drawY, scale, flipped);

        } else {
            super.render(g);
        }
    }

    @Override
    public final void playStageBgm() {
        // The armed phase also switches the frame-rate mode to 45.
        super.playStageBgm();

        if (armed) {
            world.setFpsMode(45, false);
        }
    }

    @Override
    public final void update() {
        // While armed, the base update is skipped entirely; only the swing advances.
        if (armed) {
            // Accelerate the swing until it comes back to rest at zero
            if (spinVelocity != 0D) {
                spinVelocity += 0.4D;

                // Example: angle -3, velocity 1 gives velocity 1.4 and angle -1.6, then 1.8 and
                // 0.2; at 0.2 the sound plays and both reset. A velocity of exactly 0 leaves any
                // angle untouched.
                if (0 <= (spinAngle += spinVelocity)) {
                    world.playDoonSound();

                    spinAngle = 0;
                    spinVelocity = 0;
                }
            }
        } else {
            super.update();
        }
    }

    @Override
    public final double getShotX(final int i) {
        // Shot index 3 fires from point 9; every other index fires from point 2.
        return i != 3 ? getPointX(2) : getPointX(9);
    }

    @Override
    public final double getShotY(final int i) {
        return i != 3 ? getPointY(2) : getPointY(9);
    }

    @Override
    public final void fireBurst() {
        // Three ticks per frame, not looped.
        animate(fireBPatterns, age, 3, false);

        if (age == 3) {
            // Shots happen only at age 3 and only when the partner accepts this state; otherwise
            // the boss takes the hurt pose and sub-state 2.
            if (partner.canSwitchTo(state)) {
                addGauge(3);

                lowerGun.disabled = false;

                // Hand the projectile over from this boss's launch point, then restore its position
                final double temp_x = lowerGun.drawX, temp_y = lowerGun.drawY;

                // The move must come before spawnAimedShots so the shots start from point 1;
                // restoring afterwards leaves lowerGun where it was.
                lowerGun.setPosition(getPointX(1), getPointY(1));

                partner.spawnAimedShots(state, lowerGun);

                lowerGun.setPosition(temp_x, temp_y);

            } else {
                setPose(hurtPattern);

                setSubState(2);
            }

        } else if (age == 6) {
            // lowerGun is enabled only from age 3 through age 5.
            lowerGun.disabled = true;

        } else if (30 < age) {
            // Ages 7 to 30 only animate; the burst ends back in state 1 after age 30.
            changeState(1);
        }
    }

    @Override
    public final void drawSprite(final Canvas2 g, final int[] drawPoint0, final int[] drawPoint1, final double sizeRate) {
        // Truncated to int, e.g. bodyRadius 105 at sizeRate 0.5 gives 52.
        int cannonRadius = (int) (bodyRadius * sizeRate);

        // While armed, spinAngle replaces point 6's vertical position, so the swing moves the
        // whole cannon.
        int cannonCenterY = armed ? (int) spinAngle : drawPoint1[6];

        if (armed) {
            if (flipped) {
                // The flipped branch mirrors the unflipped one: start angles 0 and 270 instead of
                // 270 and 180.
                g.fillArc(drawPoint0[6] - cannonRadius, cannonCenterY - cannonRadius, cannonRadius * 2, cannonRadius * 2, 0, 270);

                g.fillArc(drawPoint0[6] - cannonRadius, cannonCenterY + cannonRadius / 5, cannonRadius * 2, cannonRadius, 270, 90);

            } else {
                g.fillArc(drawPoint0[6] - cannonRadius, cannonCenterY - cannonRadius, cannonRadius * 2, cannonRadius * 2, 270, 270);

                g.fillArc(drawPoint0[6] - cannonRadius, cannonCenterY + cannonRadius / 5, cannonRadius * 2, cannonRadius, 180, 90);
            }
        } else {
            drawBody(g, drawPoint0, drawPoint1, sizeRate);
        }

        final float DEF_LINE_WIDTH = 10F;

        Helpers.applyColorWidth(g, Color2.LINE, DEF_LINE_WIDTH);

        // Flipped facing rotates the quarter arcs by 90.
        int startAngle = 0;

        if (flipped) {
            startAngle += 90;
        }

        int cannonCenterX = drawPoint0[6] + 10;

        int top = cannonCenterY - cannonRadius;

        // Concentric quarter arcs, each with a vertical bar below it
        for (int ringRadius = 30; ringRadius <= cannonRadius + 40; ringRadius += 20) {
            // With cannonRadius 105, the loop runs up to 145 and draws six arcs, radii 30 to 130
            // in steps of 20, each 400 tall and starting 5 below top.
            g.drawArc(cannonCenterX - ringRadius - 5, top + 5, ringRadius * 2, 400, startAngle, 90);

            // The bar sits on the facing side, e.g. unflipped radius 30 gives cannonCenterX + 25.
            int renderBarCenterX = (flipped ? -1 : 1) * ringRadius + cannonCenterX - 5;

            // Each bar is 150 long, from top + 203 to top + 353.
            g.drawLine(renderBarCenterX, top + 203, renderBarCenterX, top + 353);
        }

        // Clears the width-10 line stroke so later drawing on g uses the default.
        g.resetStroke();
    }
}
