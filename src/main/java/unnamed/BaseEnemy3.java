/*
 * A scaled, jointed ground enemy whose body is posed from an 11-joint pattern and carries four
 * limb hitboxes plus a shield ring that serves as its core and body box. Each tick, beforeUpdate
 * adds gravity and resets broken limbs, and resolveCollisions lands the body on blocks or on the
 * ground line. updateParts then moves the legs, fins and ring to the current joints. Damage
 * records the last attacker or the killer, resolving ships and shields to their owner. After
 * death, onDeathTick keeps animating from the keyframes while the body still falls and lands.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class BaseEnemy3 extends ActorHost implements Shootable {
    /**
     * Starts at 10 and is incremented in each beforeUpdate. In resolveCollisions, a value of
     * exactly 1 forces a side block to also undo vertical motion.
     */
    public int tickCount;
    public final Projectile6 frontLeg;
    public final Projectile6 rearLeg;
    public ShieldUnit shieldRing;
    /** Distance, in size units, of the shield ring from joint 6 along the line from joint 5 (6, as getMuzzlePoint and Enemy2.getBounds). */
    public double shieldRange = 6.0;
    public UnitStateListener attachListener;
    /**
     * The scale given through setScale. setValue multiplies it by a factor without overwriting it.
     */
    public double baseScale;
    public double scale;
    public final StageScene9 gameScreen;

    public String label;
    public final int stage;
    public final Image thunderSprite;
    public final float[] gradientStops;
    /**
     * Set by attachTo when the host is resting. The next playDeathSound consumes it and skips the
     * shake and sound once.
     */
    public boolean suppressSound;
    public final Projectile6 leftFin;
    public final Projectile6 rightFin;
    public int speedLevel;
    /**
     * Ten frames, each a pair of 11 x offsets and 11 y offsets per joint in size units.
     * onDeathTick steps through them by age at speedLevel.
     */
    public int[][][] keyframes = new int[][][]{{new int[]{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, new int[]{20, 11, 5, -3, 3, -8, -10, 1, 8, 11, 20}},
        {new int[]{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, new int[]{20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20}},
        {new int[]{-4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8}, new int[]{20, 11, 5, -3, 3, -6, -8, 1, 8, 11, 20}},
        {new int[]{-1, -4, -18, -10, 3, -5, -3, -5, -11, 1, 8}, new int[]{20, 12, 1, 0, 2, -5, -10, 2, 8, 11, 20}},
        {new int[]{-1, -7, -22, -15, -3, -9, -7, -10, -16, -3, 8}, new int[]{20, 12, 2, 0, 3, -5, -11, 3, 9, 12, 20}},
        {new int[]{-1, -9, -27, -19, -11, -14, -12, -13, -20, -6, 5}, new int[]{20, 13, 3, 0, 4, -4, -9, 4, 9, 11, 16}},
        {new int[]{-1, -12, -33, -24, -14, -20, -18, -19, -26, -8, 2}, new int[]{20, 14, 7, 4, 8, 0, -5, 6, 12, 12, 15}},
        {new int[]{-1, -15, -39, -32, -18, -26, -24, -27, -34, -12, 0}, new int[]{20, 16, 12, 8, 10, 3, -2, 8, 13, 13, 18}},
        {new int[]{-1, -15, -47, -40, -21, -32, -32, -34, -43, -14, 0}, new int[]{20, 19, 12, 10, 16, 6, 1, 13, 18, 16, 18}},
        {new int[]{-1, -15, -52, -47, -24, -35, -39, -42, -52, -13, 0}, new int[]{20, 19, 14, 13, 16, 16, 15, 18, 18, 18, 18}}};
    /**
     * The resting pose given to setPattern, laid out like one keyframe: 11 x offsets, then 11 y
     * offsets.
     */
    public final int[][] endpointOffsets = {new int[]{-12, -4, -19, -10, 6, -4, -7, -15, -21, -8, -16}, new int[]{15, 8, 1, -3, 2, -6, -8, -3, -1, 5, 11}};
    public boolean tinted;
    public Actor2 lockedTarget;
    public Actor2 lastAttacker;
    public Actor2 killerSource;
    public Actor2 killer;
    public boolean enabled;
    /**
     * The hitFlashTimer value at which the flash ends: 60 from the constructor, 20 after
     * startHitFlash.
     */
    public int cooldownTicks;
    /**
     * Zero means no flash. Otherwise it counts up from 1 in each beforeUpdate until it equals
     * cooldownTicks, then drops back to 0.
     */
    public int hitFlashTimer;

    /**
     * Gravity added to vy each tick. isAtRest compares vy against 0, this value and twice this
     * value.
     */
    public double speed;

    public BaseEnemy3(double x, double scale) {
        super(x, 0.0, 0x1000);
        this.enabled = true;
        this.speedLevel = 5;
        this.color = Color2.ENEMY_BODY;
        this.speed = 0.1;
        this.setScale(scale);
        this.ignoreBounds = true;
        this.disabled = true;
        this.tinted = true;
        this.hitWidth = 0;
        this.tickCount = 10;
        this.gameScreen = Game.current;
        this.stage = this.gameScreen.getStage();
        this.label = this.gameScreen.getStageName(4, false);
        this.setPattern(this.endpointOffsets);
        this.setLayer(8);
        this.shieldRing = new ShieldUnit((int) (this.unitScale * 12.0), this);
        // The titan's core (read by BossLevel, YoroiBoss, ChaseEnemy2, PlayerBase) and body box (HeidanStage's
        // difficulty setup on stage 13) are this ring.
        this.core = this.shieldRing;
        this.body = this.shieldRing;
        this.frontLeg = new Projectile6((int) (this.unitScale * 5.0), (int) (this.unitScale * 5.0), this);
        this.rearLeg = new Projectile6((int) (this.unitScale * 5.0), (int) (this.unitScale * 5.0), this);
        // On stage -1 the ring is not a child. registerShieldRing hands it to the screen instead.
        if (this.stage != -1) {
            this.addChild(this.shieldRing);
        }
        this.addChild(this.frontLeg);
        this.addChild(this.rearLeg);
        this.leftFin = new Projectile6((int) (this.unitScale * 5.0), (int) (this.unitScale * 5.0), this);
        this.rightFin = new Projectile6((int) (this.unitScale * 5.0), (int) (this.unitScale * 5.0), this);
        this.addChild(this.leftFin);
        this.addChild(this.rightFin);
        this.scale = 1.0;
        this.cooldownTicks = 60;
        this.gradientStops = new float[]{0.0f, 0.5f, 1.0f};
        this.thunderSprite = new Image("thunder.png");
        this.thunderSprite.alpha = 220;
        this.thunderSprite.setSize((int) (this.thunderSprite.getWidth() * 1.5), (int) (this.thunderSprite.getHeight() * 1.5));
    }

    @Override
    public int resolveCollisions(ObjectList mapObjects) {
        double preX = this.posX;
        double preY = this.posY;
        double preVx = this.vx;
        double preVy = this.vy;
        int index = super.resolveCollisions(mapObjects);
        if (index != -1) {
            FlaggedEntity mapObject = (FlaggedEntity) mapObjects.get(index);
            int objectHalfX = mapObject.width / 2;
            int objectHalfY = mapObject.height / 2;
            int halfHeight = this.height / 2;
            // cleared when a solid side block pushes the body back vertically
            boolean canLand = true;
            // For kind-one blocks, x motion is always reverted. y is also reverted when moving
            // upward or when the block's top lies above the old bottom. Example: top 80, preY 70,
            // half height 15 gives 80 < 85, so it reverts and landing is blocked.
            if (mapObject.isKindOne()) {
                setX(preX);
                this.vx = preVx;
                if (preVy < 0.0 || mapObject.centerY - objectHalfY < halfHeight + preY || this.tickCount == 1) {
                    setY(preY);
                    this.vy = preVy;
                    canLand = false;
                }
            }
            // At or above the ground line, snapping onto the block needs canLand and the draw
            // point inside the block's extent. Below the line (drawY > 0) it always snaps onto the
            // top.
            if (this.drawY <= 0) {
                if (!canLand) {
                    return index;
                }
                if (mapObject.centerX - objectHalfX > this.drawX || this.drawX > mapObject.centerX + objectHalfX) {
                    return index;
                }
                if (mapObject.centerY - objectHalfY > this.drawY || this.drawY > mapObject.centerY + objectHalfY) {
                    return index;
                }
            }
            // Integer halves: block centerY 100, height 40, own height 30 gives 100 - 20 - 15 =
            // 65.
            setY(mapObject.centerY - objectHalfY - halfHeight);
        }
        return index;
    }

    @Override
    public final void drawPolyline(Canvas2 canvas, int[] xs, int[] ys, int offsetX, int offsetY, double size, boolean mirrored) {
        canvas.save();
        float width = this.strokeWidth;
        if (width == 0.0F) {
            canvas.setStrokeWidth((float) (size / 1.5));
        } else {
            canvas.setStrokeWidth(width);
        }
        super.drawPolyline(canvas, xs, ys, offsetX, offsetY, size, mirrored);
        canvas.restore();
    }

    @Override
    public final void setScale(double value) {
        super.setScale(value);
        this.baseScale = value;
    }

    @Override
    public void updateParts(ObjectList mapObjects) {
        super.updateParts(mapObjects);
        updateFrontLegPose();
        updateRearLegPose();
        updateShieldPose();
        double x1 = jointX(0);
        double y1 = jointY(0);
        double angle = Math.atan2(jointY(1) - y1, jointX(1) - x1);
        this.leftFin.moveTo((int) Easing.cosineAffine(angle, this.unitScale * 2.5, x1), (int) Geometry.sineAffine(angle, this.unitScale * 2.5, y1));
        double x2 = jointX(10);
        double y2 = jointY(10);
        double angle2 = Math.atan2(jointY(9) - y2, jointX(9) - x2);
        this.rightFin.moveTo((int) Easing.cosineAffine(angle2, this.unitScale * 2.5, x2), (int) Geometry.sineAffine(angle2, this.unitScale * 2.5, y2));
    }

    /**
     * Reduces the magnitude of vx by speed. It returns true only on the tick vx reaches or crosses
     * zero, where it is clamped. Example: vx 0.3 with speed 0.5 gives -0.2, which is clamped to 0
     * and returns true. An already-zero vx returns false.
     */
    public final boolean approachZero(double speed) {
        if (0.0 < this.vx) {
            this.vx -= speed;
            if (this.vx <= 0.0) {
                this.vx = 0.0;
                return true;
            }
            return false;
        }
        if (this.vx < 0.0) {
            this.vx += speed;
            if (0.0 <= this.vx) {
                this.vx = 0.0;
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void beforeUpdate() {
        this.tickCount++;
        stepAnimation();
        // Any limb whose health has reached 0 is reset on the next tick.
        if (this.frontLeg.health == 0) {
            this.frontLeg.reset();
        }
        if (this.rearLeg.health == 0) {
            this.rearLeg.reset();
        }
        if (this.leftFin.health == 0) {
            this.leftFin.reset();
        }
        if (this.rightFin.health == 0) {
            this.rightFin.reset();
        }
        if (this.hitFlashTimer > 0) {
            this.hitFlashTimer++;
            if (this.hitFlashTimer == this.cooldownTicks) {
                this.hitFlashTimer = 0;
            }
        }

        // Gravity step. Once groundClearance is not positive, the fall stops and the centre is set
        // to -height/2.
        this.vy += this.speed;
        if (groundClearance() <= 0) {
            this.vy = 0.0;
            this.setY(-this.height / 2);
        }
    }

    /**
     * Skips any limb field that is still null.
     */
    public void markLimbsDirty() {
        if (this.frontLeg != null) this.frontLeg.disabled = true;
        if (this.rearLeg != null) this.rearLeg.disabled = true;
        if (this.leftFin != null) this.leftFin.disabled = true;
        if (this.rightFin != null) this.rightFin.disabled = true;
    }

    /**
     * Aligns its bottom 1 unit above the host's bottom and copies the host's velocity and facing.
     */
    public final void attachTo(Actor2 host) {
        moveTo(host.posX, host.posY + host.height / 2 - this.height / 2 - 1.0);
        double hostVx = host.vx;
        double hostVy = host.getVy();
        this.vx = hostVx;
        this.vy = hostVy;
        this.facingRight = host.isFacingRight();
        // Resting on a BaseEnemy outside mode 1, or on a BaseEnemy3 at rest, cancels vertical
        // speed and silences the next death sound.
        if (host instanceof BaseEnemy && ((BaseEnemy) host).mode != 1 || host instanceof BaseEnemy3 && ((BaseEnemy3) host).isAtRest()) {
            this.vy = 0.0;
            this.suppressSound = true;
        }
        setMode(1);
        onAttached();
        this.lockedTarget = null;
    }

    /**
     * Only stage -1 needs this, because the constructor added the ring as a child on every other
     * stage.
     */
    public void registerShieldRing() {
        if (this.stage == -1) {
            this.gameScreen.onEnemyAdded(this.shieldRing);
        }
    }

    /** Same as registerShieldRing(); the name the stage code calls. */
    public void addShieldToScreen() {
        registerShieldRing();
    }

    public Actor2 createChild() {
        return null;
    }

    /**
     * Returns the point 6 size units from joint 6, in the direction of joint 5.
     */
    public final Point3 getMuzzlePoint() {
        double x = jointX(6);
        double y = jointY(6);
        double angle = MathUtil.angle(x, y, jointX(5), jointY(5));
        double distance = 6.0 * this.unitScale;
        return new Point3(Easing.cosineAffine(angle, distance, x), Geometry.sineAffine(angle, distance, y));
    }

    @Override
    public void render(Canvas2 canvas) {
        if (isVisible()) {
            renderDefault(canvas);
        }
        int timer = this.hitFlashTimer;
        if (timer != 0) {
            int alpha = ((timer % 4 < 2) ? 220 : 110) - timer;
            if (alpha > 0) {
                Image sprite = this.thunderSprite;
                sprite.alpha = alpha;
                canvas.drawImage(sprite, this.renderX, this.renderY - 100);
            }
        }
        super.render(canvas);
    }

    /**
     * Uses exact equality: vy as it stands 0, 1 or 2 gravity steps after being zeroed.
     */
    public boolean isAtRest() {
        return this.vy == 0.0 || this.vy == this.speed || this.vy == this.speed * 2.0;
    }

    public boolean canHit(Actor2 actor) {
        return false;
    }

    /**
     * A pending suppression is consumed here, so only one death sound is skipped per attach.
     */
    public void playDeathSound() {
        if (suppressSound) {
            suppressSound = false;
            return;
        }
        StageScene9 world = this.gameScreen;
        world.shakeScreen(1, 10, true);
        world.playSound("doon");
    }

    @Override
    public void setValue(double scale) {
        // Calls the super setter so baseScale stays unchanged, e.g. baseScale 2 and scale 0.5 give
        // 1.0.
        super.setScale(this.baseScale * scale);
        this.scale = scale;
    }

    /**
     * The gauge is capped at 15 cells per row and two rows. startHealth 20 gives width 15 * 15 + 2
     * = 227 and height 2 * 20 + 2 = 42, right-aligned to the base draw width.
     */
    public final void drawHealthGauge(Canvas2 canvas, Color2 textColor) {
        int realMax = this.startHealth;
        int gaugeWidth = (15 < realMax ? 15 : realMax) * 15 + 2;
        int gaugeHeight = (15 < realMax ? 2 : 1) * 20 + 2;
        int right = Game.current.getBaseDrawWidth() - gaugeWidth;
        int left = right - 5;

        Easing.setColorArgb(0, 0, 0, 180, canvas);
        canvas.fillRect(left, 0, gaugeWidth, gaugeHeight);
        canvas.setColor(textColor);

        FontSpec painter = new FontSpec(Typeface.SERIF, 0, 22);
        painter.applyTo(canvas.paint);

        String text = this.label;
        canvas.drawString(text, Geometry.textX(canvas, text, left, 5), 18);
        Color2[] tiers = new Color2[]{Color2.GAUGE_FIRST, Color2.GAUGE_SECOND, Color2.GAUGE_THIRD, Color2.GAUGE_FOURTH};
        // Only 30 cell slots exist, so health over 30 repaints the same cells in the next tier.
        // Example: health 45 paints cells 0 to 29 in the first colour, then cells 0 to 14 in the
        // second.
        for (int i = 0; i < this.health; i++) {
            int cell = i % 30;
            // every 30 points of health start a new colour layer
            if (cell == 0) {
                Color2 edge = tiers[(i / 30) % 4];
                Color2[] shaderColors = new Color2[]{edge, Color2.GAUGE_SHINE, edge};
                float x = left;
                canvas.setShader(new ProxyHolder(x, 0.0f, x, gaugeHeight, this.gradientStops, shaderColors));
            }

            canvas.fillRect(Geometry.cellX(cell, 15, 15, right - 3), (cell / 15) * 20 + 2, 13, 18);
        }

        // Clears the gradient so later drawing uses plain colour.
        canvas.setShader(null);
    }

    public void createShot(int x, int y, Actor2 actor) {
    }

    /**
     * Places the front leg 2.5 size units from joint 8 toward joint 7.
     */
    public void updateFrontLegPose() {
        double x = jointX(8);
        double y = jointY(8);
        double angle = Math.atan2(jointY(7) - y, jointX(7) - x);
        this.frontLeg.moveTo((int) Easing.cosineAffine(angle, this.unitScale * 2.5, x), (int) Geometry.sineAffine(angle, this.unitScale * 2.5, y));
    }

    @Override
    public final double getValue() {
        return this.scale;
    }

    public void onAttached() {
    }

    public void onReset() {
    }

    /**
     * Places the rear leg 2.5 size units from joint 2 toward joint 3.
     */
    public void updateRearLegPose() {
        double x = jointX(2);
        double y = jointY(2);
        double angle = Math.atan2(jointY(3) - y, jointX(3) - x);
        this.rearLeg.moveTo((int) Easing.cosineAffine(angle, this.unitScale * 2.5, x), (int) Geometry.sineAffine(angle, this.unitScale * 2.5, y));
    }

    /**
     * Builds joints 5 and 6 straight from pose with a mirrored x sign (facing right gives -1). The
     * ring goes shieldRange size units from joint 6 toward joint 5.
     */
    public void updateShieldPose() {
        int facingDir = facingRight ? -1 : 1;
        double x1 = facingDir * pose[0][6] * this.unitScale + posX;
        double y1 = (pose[1][6] * this.unitScale) + posY;
        double x2 = (!facingRight ? 1 : -1) * pose[0][5] * this.unitScale + posX;
        double angle = Math.atan2((pose[1][5] * this.unitScale) + posY - y1, x2 - x1);
        int px = (int) Easing.cosineAffine(angle, shieldRange * this.unitScale, x1);
        int py = (int) Geometry.sineAffine(angle, shieldRange * this.unitScale, y1);
        this.shieldRing.moveTo(px, py);
    }

    /**
     * Starts a 20-tick flash. cooldownTicks stays at 20 afterwards rather than returning to 60.
     */
    public final void startHitFlash() {
        this.hitFlashTimer = 1;
        this.cooldownTicks = 20;
    }

    /**
     * Shifts every child by the same distance before moving itself, so the parts keep their
     * offsets.
     */
    public final void snapToPosition(double tx) {
        double dist = tx - this.posX;
        ObjectList tmp = this.children;
        for (int i = tmp.items.size() - 1; i >= 0; i--) {
            Actor2 part = (Actor2) tmp.get(i);
            part.setX(part.drawX + dist);
        }
        setX(tx);
    }

    @Override
    public final void snapToTarget(FlaggedEntity terrain, double targetX, double targetY, double deltaX, double deltaY) {
        if (MathUtil.abs(deltaX) <= 100.0 && MathUtil.abs(deltaY) <= 100.0) {
            if (100.0 < MathUtil.abs(targetX - this.posX)) {
                this.setX(targetX);
            }
            if (0.0 < this.posY) {
                this.setY(terrain.centerY - terrain.height / 2 - this.height / 2);
            }
        }
    }

    @Override
    public void drawShape(Canvas2 canvas, int bodyColor) {
        int currentAge = this.age;
        // fades out once the actor is older than 70 ticks
        int alpha = 255 - (currentAge < 70 ? 0 : (currentAge - 70) * 3);
        if (alpha <= 0) {
            return;
        }
        if (currentAge >= 70 && tinted) {
            canvas.setColor(new Color2(Color.red(this.color.argb), Color.green(this.color.argb), Color.blue(this.color.argb), alpha));
        } else {
            canvas.setColor(this.color);
        }
        this.drawBodyAt(canvas, this.drawX, this.drawY, this.unitScale, this.facingRight);
    }

    @Override
    public void dispose() {
        this.children.remove(this.shieldRing);
        ShieldUnit ring = this.shieldRing;
        this.gameScreen.enemies.remove(ring);
        super.dispose();
    }

    @Override
    public void takeDamage(int amount, Actor2 source) {
        super.takeDamage(amount, source);
        if (health == 0) {
            this.killer = source;
            if (source instanceof PlayerShip2) {
                this.killerSource = ((PlayerShip2) source).owner;
                return;
            }
            if (source instanceof ShieldUnit) {
                this.killerSource = ((ShieldUnit) source).owner;
                return;
            }
            this.killerSource = source;
            return;
        }
        if (source instanceof PlayerShip2) {
            this.lastAttacker = ((PlayerShip2) source).owner;
            return;
        }
        if (source instanceof ShieldUnit) {
            this.lastAttacker = ((ShieldUnit) source).owner;
            return;
        }
        this.lastAttacker = source;
    }

    @Override
    public void stop() {
        this.vx = 0.0;
        this.accX = 0.0;
        this.accY = 0.0;
    }

    @Override
    public void onDeathTick() {
        animate(this.keyframes, this.age, this.speedLevel, false);
        updateShieldPose();
        vy += speed;
        if (resolveCollisions(Game.current.getMap().items) != -1) {
            vy = 0.0;
        } else if (groundClearance() <= 0) {
            this.vy = 0.0;
            this.setY(-this.height / 2);
        }
        advance();
    }

    @Override
    public final void die() {
        super.die();
        this.frontLeg.destroy();
        this.rearLeg.destroy();
        this.leftFin.destroy();
        this.rightFin.destroy();
    }
}
