/*
 * Abstract enemy actor that owns a main body part (ShieldUnit) and up to five turret parts
 * (PlayerShip2), sized from its kind and a multiplier and registered with the world when built.
 * Each physics step moves the parts onto points of the animated shape through updateTurrets. tick
 * applies gravity from a constructor snapshot, then moves the actor from world.getMine() relative
 * to whichever turret has zero health, once that actor's own health is 0. update plays the
 * animation and, while the live stage flag allows, falls with map collision. release and reset
 * free the turret parts.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class Enemy2 extends Actor3 implements Shootable {
    /**
     * Shared by every instance: updatePhysics does nothing when it is 1, and when it is 2 it runs
     * only for enemies whose health is 0.
     */
    public static int gameMode;
    /**
     * The size last passed to setBaseSize; setValue multiplies this stored size, so calling
     * setValue(2) twice on a base of 5 gives 10 both times, not 20.
     */
    public double baseSpeed;
    public boolean isFrozen;
    public boolean isChasing;
    public boolean isEnlarged;

    // Per-frame x and y offsets of the eleven shape points.
    public int[][][] animationFrames = new int[][][]{
        {{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 11, 5, -3, 3, -8, -10, 1, 8, 11, 20}},
        {{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20}},
        {{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20}},
        {{-1, -4, -18, -10, 3, -5, -3, -5, -11, 1, 8}, {20, 12, 1, 0, 2, -5, -10, 2, 8, 11, 20}},
        {{-1, -7, -22, -15, -3, -9, -7, -10, -16, -3, 8}, {20, 12, 2, 0, 3, -5, -11, 3, 9, 12, 20}},
        {{-1, -9, -27, -19, -11, -14, -12, -13, -20, -6, 5}, {20, 13, 3, 0, 4, -4, -9, 4, 9, 11, 16}},
        {{-1, -12, -33, -24, -14, -20, -18, -19, -26, -8, 2}, {20, 14, 7, 4, 8, 0, -5, 6, 12, 12, 15}},
        {{-1, -15, -39, -32, -18, -26, -24, -27, -34, -12, 0}, {20, 16, 12, 8, 10, 3, -2, 8, 13, 13, 18}},
        {{-1, -15, -47, -40, -21, -32, -32, -34, -43, -14, 0}, {20, 19, 12, 10, 16, 6, 1, 13, 18, 16, 18}},
        {{-1, -15, -52, -47, -24, -35, -39, -42, -52, -13, 0}, {20, 19, 14, 13, 16, 16, 15, 18, 18, 18, 18}}};
    /**
     * Radius unit for drawSprite's arc and drawHitbox's square, scaled by the draw size: 5 at size
     * 2 gives radius 10.
     */
    public int attackRange;
    public int animationSpeed;
    /**
     * Counted up in tick, starting at 10; handleCollision restores the pre-collision y when it
     * equals 1.
     */
    public int frameCounter;
    public boolean isActive;
    /**
     * Angle for the chasing push in targetBullet; 0.0 marks it unset, so it is taken from
     * angleToPlayer on first use.
     */
    public double aimAngle;
    public boolean isPassive;
    /**
     * The vx captured at the first side-turret push in targetBullet; 0.0 marks it unset, and its
     * sign picks a push of -18 or +18 on x.
     */
    public double lastVelocity;
    /**
     * Chooses containsPoint's test: the whole shape when true, the main body's hit test when
     * false.
     */
    public boolean isVisible;
    public double scale;
    /**
     * Main body boxes copied during construction so setEnlarged(false) can restore them; savedX
     * and savedY hold its width and height, not a position.
     */
    public final int savedWidth;
    public final int savedHeight;
    public final int savedX;
    public final int savedY;
    public String label;
    /**
     * Turret parts: front, upper and lower are made for every type but 6, right and left only for
     * type 2; the others stay null.
     */
    public PlayerShip2 frontGun;
    public PlayerShip2 upperGun;
    public PlayerShip2 lowerGun;
    public PlayerShip2 rightGun;
    public PlayerShip2 leftGun;
    /**
     * Gravity added to vy per tick or update; update puts back 0.1 if it is 0, and isAtHalfStep
     * compares vy against 0, 1 and 2 steps.
     */
    public double moveStep;
    public final StageScene9 world;
    /**
     * Copied once from the stage's hasDash at the end of the constructor; only tick reads it.
     */
    public boolean isGameRunning;
    /** The kind given to the constructor (selects size and turrets; subclasses read it). */
    public final int type;

    public Enemy2(final double startX, final double startY, int type) {
        this(startX, startY, 1.0, type);
    }

    /**
     * Base size is 5 for types 1 and 2, 24 for 3, 48 for 4 and 1.8 otherwise, times the
     * multiplier, so type 3 at 0.5 gives 12.
     */
    public Enemy2(final double startX, final double startY, double sizeMultiplier, int type) {
        super(startX, startY, 0);
        this.type = type;
        double baseSize;
        if (type == 1 || type == 2) {
            baseSize = 5.0;
        } else if (type == 3) {
            baseSize = 24.0;
        } else if (type == 4) {
            baseSize = 48.0;
        } else {
            baseSize = 1.8; // all other types use 1.8
        }
        baseSize *= sizeMultiplier;

        // world is set first because the sprite sheet and every part registration below go through
        // it.
        world = Game.instance;
        lifespan = 200;
        baseColor = world.loadSpriteSheet("enemies", GameConstants.COLOR_DARK_ORANGE);
        this.color = baseColor;
        attackRange = 5;
        animationSpeed = 5;
        frameCounter = 10;
        moveStep = 0.1;
        setBaseSize(baseSize);
        isActive = true;

        disabled = true;
        ignoreBounds = true;
        isPassive = true;
        hitWidth = 0;
        tileCount = 1;
        scale = 1.0;
        label = "E";
        setShapeSet(animationFrames);
        setFrameCount(6);

        // Body and turret dimensions read sizeFactor as it stands after setBaseSize above; a
        // sizeFactor of 5 gives a body of 60, a front gun of 20 by 15 and the other guns 25 by 25.
        mainBody = new ShieldUnit((int) (this.sizeFactor * 12.0), this);
        savedWidth = mainBody.hitWidth;
        savedHeight = mainBody.hitHeight;
        savedX = mainBody.width;
        savedY = mainBody.height;

        // The main body is registered here and removed again by release through removeEnemy.
        world.onEnemyAdded(mainBody);

        if (type != 6) {
            frontGun = new PlayerShip2((int) (4.0 * this.sizeFactor), (int) (this.sizeFactor * 3.0), this);
            upperGun = new PlayerShip2((int) (5.0 * this.sizeFactor), (int) (5.0 * this.sizeFactor), this);
            lowerGun = new PlayerShip2((int) (5.0 * this.sizeFactor), (int) (5.0 * this.sizeFactor), this);

            world.onEnemyAdded(frontGun);
            world.onEnemyAdded(upperGun);
            world.onEnemyAdded(lowerGun);

            if (type == 2) {
                rightGun = new PlayerShip2((int) (5.0 * this.sizeFactor), (int) (5.0 * this.sizeFactor), this);
                leftGun = new PlayerShip2((int) (5.0 * this.sizeFactor), (int) (5.0 * this.sizeFactor), this);
                world.onEnemyAdded(rightGun);
                world.onEnemyAdded(leftGun);
            }
        }

        isGameRunning = world.stageInfo.hasDash;
    }

    /**
     * Collision is skipped (returns -1) once sizeFactor exceeds 40. Position and velocity are
     * saved before the inherited check so a hit against a frozen entity can undo the move.
     */
    @Override
    public int handleCollision(ObjectList fk) {
        if (40.0 < sizeFactor) {
            return -1;
        }
        double savedX = this.posX;
        double savedY = this.posY;
        double savedVx = this.vx;
        double savedVy = this.vy;

        int collIdx = super.handleCollision(fk);
        if (collIdx != -1) {
            FlaggedEntity other = (FlaggedEntity) fk.get(collIdx);
            // Halves use integer division before the casts, so a width of 41 gives 20.
            int ow = (int) (double) (other.width / 2);
            int oh = (int) (double) (other.height / 2);
            int myH = (int) (double) (height / 2);
            boolean isFrozen = other.isFrozen();
            int didFreezeY = 1;
            // Against a frozen entity x and vx always return to their saved values; y and vy do
            // too when the enemy was rising, its saved bottom was already past the other's top, or
            // frameCounter is 1, and then didFreezeY becomes 0.
            if (isFrozen) {
                setX(savedX);
                setVx(savedVx);
                if (savedVy < 0.0
                        || other.drawY - oh < myH + savedY
                        || frameCounter == 1) {
                    setY(savedY);
                    vy = savedVy;
                    didFreezeY = 0;
                }
            }
            // When drawY is at most 0 (the ground line is y 0), resting on top is skipped if y was
            // restored or the own draw point lies outside the other's box; when drawY is above 0
            // the enemy is set on top in every case.
            int drawY = this.drawY;
            if (drawY <= 0) {
                if (didFreezeY == 0) {
                    return collIdx;
                }
                if (other.drawX - ow > drawX || drawX > other.drawX + ow) {
                    return collIdx;
                }
                if (other.drawY - oh > drawY || drawY > other.drawY + oh) {
                    return collIdx;
                }
            }
            // Rests the enemy on the other entity using integer halves. For example, other.drawY
            // 100, other height 40 and own height 30 give y = 100 - 20 - 15 = 65.
            setY(other.drawY - oh - myH);
        }
        return collIdx;
    }

    /**
     * Scales the canvas by strokeWidth, or by sz / 1.5 when that is 0 (sz 3 gives 2), around the
     * inherited draw; save and restore keep the scale from reaching later draws.
     */
    @Override
    public void drawWithAlpha(Canvas2 c, int[] px, int[] py, int drawW, int drawH, double sz, boolean scaled) {
        c.save();
        float sx = this.strokeWidth;
        if (sx == 0.0f) {
            c.setScale((float) (sz / 1.5));
        } else {
            c.setScale(sx);
        }
        super.drawWithAlpha(c, px, py, drawW, drawH, sz, scaled);
        c.restore();
    }

    /**
     * Draws a 310-degree arc of radius attackRange * sz around shape point 6, leaving a 50-degree
     * gap: while alive it is centred on 0 degrees facing right and 180 facing left, at zero health
     * on 25 and 155.
     */
    @Override
    public void drawSprite(final Canvas2 canvas, final int[] px, final int[] py, double sz) {
        final int startAngle;
        if (facingRight) {
            if (this.health == 0) {
                startAngle = 50;
            } else {
                startAngle = 25;
            }
        } else {
            if (this.health == 0) {
                startAngle = 180;
            } else {
                startAngle = 205;
            }
        }
        int radius = (int) (this.attackRange * sz);
        canvas.drawArc(px[6] - radius, py[6] - radius, radius * 2, radius * 2, startAngle, 310);
    }

    /**
     * No hit without a pose, at zero health, or while the main body ignores bounds.
     */
    @Override
    public boolean containsPoint(double px, double py) {
        if (pose != null && health != 0 && !mainBody.ignoreBounds) {
            if (isVisible) {
                return super.containsPoint(px, py);
            }
            return mainBody.hitTest(px, py);
        }
        return false;
    }

    /**
     * Stores the size in baseSpeed for setValue and clears hitWidth after the inherited sizing.
     */
    @Override
    public void setBaseSize(double s) {
        super.setBaseSize(s);
        baseSpeed = s;
        hitWidth = 0;
    }

    /**
     * Removes the body from the world, frees and clears the turret fields, then releases the actor
     * itself.
     */
    @Override
    public void release() {
        world.removeEnemy(mainBody);
        this.releaseTurrets();
        frontGun = null;
        lowerGun = null;
        upperGun = null;
        rightGun = null;
        leftGun = null;
        super.release();
    }

    /**
     * Turrets are repositioned only after the inherited physics has moved the enemy.
     */
    @Override
    public void updatePhysics(final ObjectList list) {
        if (gameMode == 1 || (gameMode == 2 && health != 0)) {
            return;
        }
        super.updatePhysics(list);
        updateTurrets();
    }

    /**
     * Moves vx toward 0 by amount and returns true only on the call that clamps it to 0: vx 0.25
     * with amount 0.1 gives 0.15, 0.05, then 0 and true. At vx 0 it returns false.
     */
    public final boolean decayVelocity(final double amount) {
        if (0.0 < vx) {
            vx -= amount;
            if (vx <= 0.0) {
                vx = 0.0;
                return true;
            }
        } else if (vx < 0.0) {
            vx += amount;
            if (0.0 <= vx) {
                vx = 0.0;
                return true;
            }
        }
        return false;
    }

    @Override
    public void tick() {
        ++frameCounter;
        checkBounds();
        // Gravity here follows the constructor snapshot, not the live stage flag. On reaching the
        // ground line (y 0) the fall stops with the enemy's bottom on it.
        if (isGameRunning) {
            vy += moveStep;
            if (groundClearance() <= 0) {
                vy = 0.0;
                setY(-height / 2);
            }
        }
        // The actor returned by world.getMine() is handed to targetBullet on each tick, after
        // gravity.
        targetBullet(world.getMine());
    }

    /**
     * Acts only on an actor with zero health that is not a ThunderBoss4. The first matching case
     * wins: chasing with a dead upper or lower gun, then a dead upper gun, then a dead lower gun,
     * then a dead side gun.
     */
    public void targetBullet(final Actor2 bullet) {
        if (bullet.health != 0 || bullet instanceof ThunderBoss4) {
            return;
        }
        StageScene9 world = this.world;
        if (isChasing && ((upperGun != null && upperGun.health == 0) || (lowerGun != null && lowerGun.health == 0))) {
            if (aimAngle == 0.0) {
                aimAngle = angleToPlayer();
            }
            // Pushes the actor 30 units along aimAngle on each call, so at pi/2 it moves about 0
            // on x and 30 on y; gameover reason 2 is set.
            final double dx = Math.cos(aimAngle) * 30.0;
            final double dy = Math.sin(aimAngle) * 30.0;
            bullet.setPosition(bullet.posX + dx, bullet.posY + dy);
            world.setGameoverReason(2);
            return;
        }
        if (upperGun != null && upperGun.health == 0) {
            // At upper-gun ages 54 and 58 shape points 7 and 8 are rebuilt relative to point 6;
            // the actor is put at point 8 on every call.
            if (upperGun.age == 54) {
                pose[0][7] = pose[0][6] - 6;
                pose[1][7] = pose[1][6] + 14;
                pose[0][8] = pose[0][6] - 13;
                pose[1][8] = pose[1][6] + 8;
            } else if (upperGun.age == 58) {
                pose[0][7] = pose[0][6] - 8;
                pose[1][7] = pose[1][6] + 14;
                pose[0][8] = pose[0][6] - 7;
                pose[1][8] = pose[1][6] + 4;
            }
            bullet.setPosition((int) getPartX(8), (int) getPartY(8));
            return;
        }
        if (lowerGun != null && lowerGun.health == 0) {
            // Same pattern for the lower gun with points 3 and 2, putting the actor at point 2.
            if (lowerGun.age == 54) {
                pose[0][3] = pose[0][6] - 6;
                pose[1][3] = pose[1][6] + 14;
                pose[0][2] = pose[0][6] - 13;
                pose[1][2] = pose[1][6] + 8;
            } else if (lowerGun.age == 58) {
                pose[0][3] = pose[0][6] - 8;
                pose[1][3] = pose[1][6] + 14;
                pose[0][2] = pose[0][6] - 7;
                pose[1][2] = pose[1][6] + 4;
            }
            bullet.setPosition((int) getPartX(2), (int) getPartY(2));
            return;
        }
        // Returns unless at least one side gun exists and has zero health.
        if ((leftGun == null || leftGun.health != 0) && (rightGun == null || rightGun.health != 0)) {
            return;
        }
        if (lastVelocity == 0.0) {
            lastVelocity = vx;
        }
        // A negative saved velocity pushes 18 left, any other 18 right: -0.5 gives -18, and a vx
        // of 0 at capture leaves it 0 and gives +18.
        final double offsetX = ((lastVelocity < 0.0) ? -1 : 1) * 18;
        final double offsetY = -12.0;
        bullet.setPosition(bullet.posX + offsetX, bullet.posY + offsetY);
        world.setGameoverReason(1);
    }

    /**
     * Returns 255 until age reaches lifespan minus the fade length, then drops by 300 / length (at
     * least 1) per age step; with lifespan 200 and length 100 the step is 3 and age 150 gives 105.
     * A length of 0 counts as 1, and the result goes below 0 after the fade.
     */
    public final int computeAlpha(final int fadeLength) {
        int length;
        if (fadeLength == 0) {
            length = 1;
        } else {
            length = fadeLength;
        }
        int step;
        if (300 / length < 1) {
            step = 1;
        } else {
            step = 300 / length;
        }
        if (age < lifespan - length) {
            length = 0;
        } else {
            length = (age - (lifespan - length)) * step;
        }
        return 255 - length;
    }

    public int getPoints() {
        return 40;
    }

    /**
     * Takes shape point 6, the angle from it to point 5 and an offset of 6 * sizeFactor, and
     * builds the point from them through the two helper functions.
     */
    public final Point3 getBounds() {
        final double partX = getPartX(6);
        final double partY = getPartY(6);
        final double angleBetween = MathUtil.angleBetween(partX, partY, getPartX(5), getPartY(5));
        final double offset = 6.0 * sizeFactor;
        return new Point3(Helpers.cosineAffine(angleBetween, offset, partX), TextUtil.scaleOffset(angleBetween, offset, partY));
    }

    public boolean isChasing() {
        return isChasing;
    }

    /**
     * True while health still equals its starting value.
     */
    public boolean isInState() {
        return health == startHealth;
    }

    /**
     * Exact comparisons: true only when vy is 0 or exactly one or two gravity steps.
     */
    public final boolean isAtHalfStep() {
        return vy == 0.0 || vy == moveStep || vy == moveStep * 2.0;
    }

    public boolean isBullet(final Actor2 actor2) {
        return actor2 instanceof ThunderBoss4;
    }

    /**
     * Resizes through the inherited setter so baseSpeed keeps the unscaled size; base 5 and value
     * 2 give 10.
     */
    @Override
    public void setValue(double value) {
        super.setBaseSize(baseSpeed * value);
        scale = value;
    }

    /**
     * The visible span is camera x plus or minus half the draw width, widened by the enemy width
     * on each side: camera 500, draw width 800 and width 40 give 60 to 940. Without a camera it
     * runs from -width to draw width plus width.
     */
    public boolean isOffScreen() {
        final BaseGameView world = this.world;
        final Vec2 viewCamera = world.getViewCamera();
        final int drawWidth = world.getDrawWidth();
        int left;
        int right;
        if (viewCamera == null) {
            left = -width;
            right = drawWidth + width;
        } else {
            left = (int) viewCamera.posX - drawWidth / 2 - width;
            right = (int) viewCamera.posX + drawWidth / 2 + width;
        }
        return drawX < left || right < drawX;
    }

    /**
     * Burst type 1: the death drawing style (Actor2.drawStyle) used on the easy difficulty (the older
     * code calls it setBurstType(1)). GunBoat overrides it to mount its gun in mode 0.
     */
    public void setupWeapon() {
        drawStyle = 1;
    }

    /**
     * Releases each existing turret part; the fields are cleared only by release, not here.
     */
    public void releaseTurrets() {
        if (frontGun != null) {
            frontGun.release();
        }
        if (lowerGun != null) {
            lowerGun.release();
        }
        if (upperGun != null) {
            upperGun.release();
        }
        if (leftGun != null) {
            leftGun.release();
        }
        if (rightGun != null) {
            rightGun.release();
        }
    }

    @Override
    public final void setAnimCycle(final int animCycle) {
        this.animCycle = animCycle;
    }

    /**
     * Draws a 227 by 42 panel 232 in from the base draw width in black at alpha 180, the label in
     * 22-point serif, then one cell per health point.
     */
    public final void drawHud(final Canvas2 canvas, final Color2 textColor) {
        int baseDrawWidth = world.getBaseDrawWidth();
        int left = baseDrawWidth - 232;
        Helpers.applyColor(0, 0, 0, 180, canvas);
        canvas.fillRect(left, 0, 227, 42);
        canvas.setColor(textColor);
        Typeface typeface = Typeface.SERIF;
        new FontSpec(typeface, 0, 22).applyTo(canvas.paint);
        String text = label;
        canvas.drawText(text, TextUtil.alignedX(canvas, text, left, 5), 18);
        Color2[] barColors = {Color2.BAR_FIRST, Color2.BAR_SECOND, Color2.BAR_THIRD, Color2.BAR_FOURTH};
        // One cell per health point, 30 cells per row set, each set in the next bar color.
        for (int point = 0; point < health; point++) {
            // Cells 0 to 14 sit at y 2 and 15 to 29 at y 22, so each set of 30 covers the same
            // cells as the set before: 45 health leaves 15 cells in the second color and 15 in the
            // first.
            int cell = point % 30;
            if (cell == 0) {
                // The color cycles every four sets: point 90 gives tier 3, point 120 gives tier 0.
                int tier = (int) (double) (point / 30) % 4;
                Color2[] stops = new Color2[3];
                float x = left;
                float[] positions = {0.0F, 0.5F, 1.0F};
                Color2 barColor = stops[0] = barColors[tier];
                stops[1] = Color2.BAR_SHINE;
                stops[2] = barColor;
                // Vertical gradient over the panel height, with the bar color at both ends and the
                // shine color in the middle.
                canvas.setShader(new GradientShader(x, 0.0F, x, 42.0F, positions, stops));
            }
            canvas.fillRect(TextUtil.cellX(cell, 15, 15, baseDrawWidth - 230), (int) (double) (cell / 15) * 20 + 2, 13, 18);
        }
        // Clears the shader so later drawing is not tinted.
        canvas.setShader(null);
    }

    @Override
    public final double getValue() {
        return scale;
    }

    /**
     * Starts an intro sub-state of the current state (the stage's demo: e.g. the energy fill that
     * ArmorStage starts on its armor, board and jaw).
     */
    public void startAction(int subState) {
        setSubState(subState);
    }

    /**
     * Sets both starting and current health on the enemy and, once it exists, on the main body.
     */
    @Override
    public void setStateId(final int value) {
        startHealth = value;
        health = value;
        if (mainBody != null) {
            mainBody.startHealth = value;
            mainBody.health = value;
        }
    }

    /**
     * Square of side 2 * attackRange * sz centred on shape point 6.
     */
    public final void drawHitbox(final Canvas2 canvas, final int[] px, final int[] py, final double sz) {
        final int radius = (int) (attackRange * sz);
        canvas.drawRect(px[6] - radius, py[6] - radius, 2 * radius, 2 * radius);
    }

    /**
     * Front, upper and lower turrets move before updateSprite places the body, the side turrets
     * after it.
     */
    public void updateTurrets() {
        if (frontGun != null) {
            moveFrontTurret();
        }
        if (upperGun != null) {
            moveUpperTurret();
        }
        if (lowerGun != null) {
            moveLowerTurret();
        }
        updateSprite();
        if (rightGun != null) {
            moveRightTurret();
        }
        if (leftGun != null) {
            moveRearTurret();
        }
    }

    /**
     * Leaves the facing unchanged when vx is 0.
     */
    public final void updateFacing() {
        if (0.0 != vx) {
            facingRight = 0.0 < vx;
        }
    }

    public void updateFacingToPlayer() {
        facingRight = drawX < Game.instance.getMine().drawX;
    }

    /**
     * Puts the gun a fifth of the way from point 0 toward point 1: (10, 0) and (60, 20) give (20,
     * 4).
     */
    public void moveRightTurret() {
        double x1 = getPartX(0);
        double y1 = getPartY(0);
        double x2 = getPartX(1);
        double y2 = getPartY(1);
        rightGun.setPosition(x1 - (x1 - x2) / 5.0, y1 - (y1 - y2) / 5.0);
    }

    /**
     * Same fifth-of-the-way rule, from point 8 toward point 7.
     */
    public void moveUpperTurret() {
        double x1 = getPartX(8);
        double y1 = getPartY(8);
        double x2 = getPartX(7);
        double y2 = getPartY(7);
        upperGun.setPosition(x1 - (x1 - x2) / 5.0, y1 - (y1 - y2) / 5.0);
    }

    /**
     * Ignores jumps larger than 100 on either axis; otherwise snaps x when it is more than 100
     * away and, if posY is above 0, rests on the entity's top.
     */
    @Override
    public final void snapToTarget(final FlaggedEntity flaggedEntity, double posX, double posY, final double deltaX, final double deltaY) {
        if (MathUtil.abs(deltaX) <= 100.0 && MathUtil.abs(deltaY) <= 100.0) {
            if (100.0 < MathUtil.abs(posX - this.posX)) {
                this.setX(posX);
            }
            if (0.0 < this.posY) {
                this.setY(flaggedEntity.drawY - flaggedEntity.height / 2 - this.height / 2);
            }
        }
    }

    /**
     * Puts the front gun 3 * sizeFactor ahead of point 6 in the facing direction, truncated to
     * int: facing left at x 100 with sizeFactor 5 gives 85.
     */
    public void moveFrontTurret() {
        double partX = getPartX(6);
        int direction;
        int distance;
        if (facingRight) {
            direction = 1;
            distance = 3;
        } else {
            direction = -1;
            distance = 3;
        }
        int partX1 = (int) (direction * distance * sizeFactor + partX);
        int partY = (int) getPartY(6);
        frontGun.setPosition(partX1, partY);
    }

    public void onStart() {
    }

    /**
     * After a collision with a Creature the enemy turns toward it.
     */
    @Override
    public final boolean onCollide(final Actor2 actor2) {
        boolean collided = super.onCollide(actor2);
        if (actor2 instanceof Creature) {
            this.facingRight = (this.drawX < actor2.drawX);
        }
        return collided;
    }

    /**
     * Left gun: a fifth of the way from point 10 toward point 9.
     */
    public void moveRearTurret() {
        double x1 = getPartX(10);
        double y1 = getPartY(10);
        double x2 = getPartX(9);
        double y2 = getPartY(9);
        leftGun.setPosition(x1 - (x1 - x2) / 5.0, y1 - (y1 - y2) / 5.0);
    }

    /**
     * Lower gun: a fifth of the way from point 2 toward point 3.
     */
    public void moveLowerTurret() {
        double x1 = getPartX(2);
        double y1 = getPartY(2);
        double x2 = getPartX(3);
        double y2 = getPartY(3);
        lowerGun.setPosition(x1 - (x1 - x2) / 5.0, y1 - (y1 - y2) / 5.0);
    }

    /**
     * When enlarged, the body takes the enemy's full size with hit boxes at three quarters in
     * integer math (60 gives 45); otherwise it returns to the sizes saved by the constructor.
     */
    public final void setEnlarged(final boolean isEnlarged) {
        this.isEnlarged = isEnlarged;
        final ShieldUnit mainBody = this.mainBody;
        if (isEnlarged) {
            mainBody.width = width;
            mainBody.height = height;
            mainBody.hitWidth = width * 3 / 4;
            mainBody.hitHeight = height * 3 / 4;
        } else {
            mainBody.width = savedX;
            mainBody.height = savedY;
            mainBody.hitWidth = savedWidth;
            mainBody.hitHeight = savedHeight;
        }
    }

    /**
     * Fades over the second half of lifespan: at lifespan 200 the step is 3, age 150 draws at
     * alpha 105 and from age 185 nothing is drawn.
     */
    @Override
    public void draw(Canvas2 canvas, int rotation) {
        int halfLifespan = (int) (double) (lifespan / 2);
        int alpha = computeAlpha(halfLifespan);
        if (alpha <= 0) {
            return;
        }
        if (age < halfLifespan) {
            canvas.setColor(color);
        } else {
            // Keeps the red, green and blue of color.a and replaces only the alpha.
            canvas.setColor(new Color2(Color.red(color.a), Color.green(color.a), Color.blue(color.a), alpha));
        }
        drawBodyAt(canvas, drawX, drawY, sizeFactor, facingRight);
    }

    /**
     * Enlarged, the body sits on the draw point; otherwise it goes a fifth of the way from point 5
     * toward point 6, with shape x mirrored when facing right. Facing left, with sizeFactor 2,
     * point 5 x 0, point 6 x 10 and posX 100, x comes out as 104.
     */
    public void updateSprite() {
        if (isEnlarged) {
            mainBody.setPosition(drawX, drawY);
            return;
        }
        double targetY;
        double targetX;
        final int n = facingRight ? -1 : 1;
        targetX = n * pose[0][6] * sizeFactor + posX;
        targetY = pose[1][6] * sizeFactor + posY;
        double baseX;
        double baseY;
        baseX = (facingRight ? -1 : 1) * pose[0][5] * sizeFactor + posX;
        baseY = pose[1][5] * sizeFactor + posY;

        mainBody.setPosition(baseX + (targetX - baseX) / 5.0, baseY + (targetY - baseY) / 5.0);
    }

    public void onDeath() {
    }

    public void onLeave() {
    }

    /** The death tick is update() (tick() is the live one): the collapse from death age 0, the fall, the move. */
    @Override
    public void updateDefeated() {
        update();
    }

    /**
     * Animation and body placement run on every call; gravity, collision and advance run only
     * while the stage's live hasDash flag is set.
     */
    @Override
    public void update() {
        playAnimation(animationFrames, age, animationSpeed, false);
        updateSprite();
        StageScene9 stage = world;
        if (!stage.stageInfo.hasDash) {
            return;
        }
        // A zero step is put back to 0.1 so the fall cannot stall.
        if (moveStep == 0.0) {
            moveStep = 0.1;
        }
        vy += moveStep;
        int map_coll = handleCollision(stage.getMap().items);
        // Landing stops the fall. With no landing, reaching the ground line (y 0) stops it with its
        // bottom on the line and no motion.
        if (map_coll != -1) {
            vy = 0.0;
        } else if (groundClearance() <= 0) {
            vy = 0.0;
            setY(-(int) (double) (height / 2));
            setVx(0.0);
        }
        advance();
    }

    @Override
    public void reset() {
        // Turret parts are freed after the inherited reset.
        super.reset();
        releaseTurrets();
    }
}
