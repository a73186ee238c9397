/*
 * Drives one of two scripted enemies, chosen by stateIndex, which each constructor fixes: 0 when
 * built from a Spirit, 1 when built from an entity type. Mode 0 flies toward the spirit and plays
 * pose tables, then pulses its scale while keeping its bottom at homeX. In state 3 it frees the
 * spirit and flies off at scale 6 with a mirrored launch velocity. Mode 1 chases the BeastBoss
 * held in patternB, blinks between two scales, grabs it and carries it off screen, then sets the
 * AirshipStage timer.
 */
package unnamed;

public final class BossEnemy8
extends Actor2 {
    /**
     * A Spirit in mode 0, released on entering state 3; in mode 1, drawBody casts it to an Image.
     */
    public Object owner;
    /**
     * In mode 0, patternA, patternB and patternC are looping pose tables for states 0, 1 and 3. In
     * mode 1, the casts need patternA to be a pose, patternB the BeastBoss target and patternC the
     * AirshipStage.
     */
    public Object patternA;
    public Object patternB;
    public Object patternC;
    public final int stateIndex;
    /**
     * In mode 0, originX and originY keep the launch velocity. In mode 1, originX is a blink scale
     * and originY a y limit for state 3.
     */
    public double originX;
    public double originY;
    /**
     * Mode 0: the bottom y recorded on entering state 1. Mode 1: the other blink scale.
     */
    public double homeX;

    /**
     * Aims at a point 30 to the side of the spirit (right when x > 0) and 40 above it, with a
     * speed that covers the gap in 30 frames. A distance of 300 gives speed 10.
     */
    public BossEnemy8(double x, double y, Spirit spirit) {
        super(x, y, 0);
        this.stateIndex = 0;
        this.patternA = new int[][][]{{{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}, {{1, -1, -3, -1, 0, 0, -1, 1, 0, -2, -1}, {20, 12, 9, 2, 2, -10, -14, 2, 10, 11, 18}}, {{7, 3, 6, 3, 0, 0, -1, -3, -6, -3, -4}, {20, 13, 8, 0, 4, -8, -13, 1, 9, 11, 20}}, {{-1, -2, 0, 1, 0, 0, -1, -1, -3, -1, 1}, {18, 11, 10, 2, 2, -10, -14, 2, 9, 12, 20}}, {{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7}, {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}};
        this.patternB = new int[][][]{{{19, 12, -25, -17, 4, -7, -9, 3, -7, 13, 22}, {23, 24, 20, 16, 19, 17, 18, 23, 26, 11, 17}}, {{19, 12, -25, -17, 4, -7, -12, 3, -7, 13, 22}, {23, 24, 20, 16, 19, 17, 18, 23, 26, 11, 17}}, {{19, 12, -25, -17, 4, -7, -9, 3, -7, 13, 22}, {23, 24, 20, 16, 19, 17, 17, 23, 26, 11, 17}}};
        this.patternC = new int[][][]{{{8, 5, -24, -17, 4, -8, -12, -5, -2, 13, 22}, {20, 9, 20, 9, 20, 19, 16, 14, 20, 20, 20}}, {{22, 15, -12, -17, 4, -8, -12, -13, -24, 5, 11}, {20, 19, 21, 13, 20, 19, 16, 7, 10, 9, 16}}, {{22, 13, -2, -5, 4, -8, -12, -17, -24, 5, 8}, {20, 20, 20, 14, 20, 19, 16, 9, 20, 9, 20}}, {{11, 5, -24, -13, 4, -8, -12, -17, -12, 15, 22}, {16, 9, 10, 7, 20, 19, 16, 13, 21, 19, 20}}, {{8, 5, -24, -17, 4, -8, -12, -5, -2, 13, 22}, {20, 9, 20, 9, 20, 19, 16, 14, 20, 20, 20}}};
        BossEnemy8 bossEnemy8 = this;
        this.owner = spirit;
        bossEnemy8.ignoreBounds = true;
        // An x of 0 or less aims to the left of the spirit.
        double sideOffset = (double)(0.0 < x ? 1 : -1) * 30.0;
        double aimX = spirit.drawX + sideOffset;
        double aimY = spirit.drawY - 40;
        bossEnemy8.speed = MathUtil.distance(x, y, aimX, aimY) / 30.0;
        bossEnemy8.setVelocityPolar(bossEnemy8.angleToPoint(aimX, aimY), bossEnemy8.speed);
        // The launch velocity is kept so that state 3 can fly back with x reversed.
        bossEnemy8.originX = bossEnemy8.vx;
        bossEnemy8.originY = bossEnemy8.vy;
        bossEnemy8.primaryColor = bossEnemy8.secondaryColor = Game.scene.getCharacterColor("huge", GameConstants.COLOR_PEACH);
    }

    @Override
    public void drawHead(Canvas2 canvas, int[] nArray, int[] nArray2, double d) {
        switch (this.stateIndex) {
            case 0: {
                // Head drawn as an arc whose opening alternates every four frames
                int n;
                if (this.age % 8 >= 4) {
                    n = this.flipped ? 0 : 230;
                } else {
                    n = this.flipped ? 25 : 205;
                }
                // Point 6 of the pose arrays is the arc centre and the box is 10*d square, so d =
                // 2 gives a 20-pixel head. The 310-degree sweep leaves a 50-degree gap.
                canvas.fillArc((int)((double)nArray[6] - 5.0 * d), (int)((double)nArray2[6] - 5.0 * d), (int)(10.0 * d), (int)(10.0 * d), n, 310);
                return;
            }
        }
        // Mode 1 keeps the inherited head.
        super.drawHead(canvas, nArray, nArray2, d);
    }

    @Override
    public final void beforeUpdate() {
        switch (this.stateIndex) {
            case 0: {
                int n;
                this.updatePose();
                switch (this.state) {
                    case 0: {
                        this.animatePose((int[][][])this.patternA, this.age, 4, true);
                        // At age 30 the approach ends, and onStateEnter stops all motion and
                        // records homeX.
                        if (this.age != 30) break;
                        this.setState(1);
                        break;
                    }
                    case 1: {
                        this.animatePose((int[][][])this.patternB, this.age, 4, true);
                        if (this.age != 40) break;
                        this.setState(2);
                        break;
                    }
                    case 2: {
                        // Every 6 frames the scale jumps to 1 + age*0.1, and 3 frames later it
                        // returns to 1, so age 12 shows 2.2 and age 48 shows 5.8. setY keeps the
                        // bottom at homeX both times.
                        n = this.age % 6;
                        if (n == 0) {
                            this.setScale(1.0 + (double)this.age * 0.1);
                            this.setY(this.homeX - (double)(this.height / 2));
                        } else if (n == 3) {
                            this.setScale(1.0);
                            this.setY(this.homeX - (double)(this.height / 2));
                        }
                        // At age 50, entering state 3 sets the final scale of 6.
                        if (this.age != 50) break;
                        this.setState(3);
                        break;
                    }
                    case 3: {
                        this.animatePose((int[][][])this.patternC, this.age, 4, true);
                    }
                }
                break;
            }
            default: {
                // In mode 1, every state aims at this unit.
                BeastBoss unit = (BeastBoss)this.patternB;
                this.updatePose();
                switch (this.state) {
                    case 0: {
                        this.setVelocityPolar(this.angleTo(unit), this.speed);
                        // Coming within 260 of the unit starts the blink phase with a thunder
                        // sound.
                        if (!(MathUtil.distance(this.drawX, this.drawY, unit.drawX, unit.drawY) < 260.0)) break;
                        this.setState(1);
                        Game.scene.playSound("thunder");
                        break;
                    }
                    case 1: {
                        // At phase 4 the scale becomes originX and at phase 0 it becomes homeX, so
                        // it alternates every 4 frames.
                        int blinkPhase = this.age % 8;
                        if (blinkPhase == 4) {
                            this.setScale(this.originX);
                        } else if (blinkPhase == 0) {
                            this.setScale(this.homeX);
                        }
                        // After age 30 the speed is quadrupled for the dash. onStateEnter does
                        // nothing in mode 1, so the velocity carries over between states.
                        if (30 >= this.age) break;
                        this.speed *= 4.0;
                        this.setState(2);
                        break;
                    }
                    case 2: {
                        this.setVelocityPolar(this.angleTo(unit), this.speed);
                        if (!this.overlapsBox(unit)) break;
                        // On contact the unit is grounded, its age is reset and its hurt pose is
                        // shown, while this actor switches to the carrying pose.
                        unit.grounded = true;
                        unit.age = 0;
                        unit.setPose(unit.hurtPoses[1]);
                        this.setPose((int[][])this.patternA);
                        this.setState(3);
                        break;
                    }
                    case 3: {
                        double d = this.drawY;
                        // Vertical motion stops once drawY passes originY, and the unit is pinned
                        // to this actor's position every frame.
                        if (this.originY < d) {
                            this.vy = 0.0;
                        }
                        unit.setPosition(this.drawX, d);
                        // Carrying continues until the actor is off screen.
                        if (!this.isOffScreen()) break;
                        this.setState(4);
                        break;
                    }
                    case 4: {
                        // After age 50, the AirshipStage phase timer is set to 150 on every frame
                        // that this state lasts.
                        if (50 >= this.age) break;
                        AirshipStage airshipStage = (AirshipStage)this.patternC;
                        airshipStage.phaseTimer = 150;
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void drawBody(Canvas2 canvas2) {
        switch (this.stateIndex) {
            case 1: {
                if (this.state == 1) {
                    // The image flickers: on two frames of every four, alpha is 110 - age instead
                    // of 220 - age, so at age 10 it alternates between 210 and 100. The image is
                    // skipped when alpha is not positive.
                    int alpha = 220 - this.age;
                    if (this.age % 4 >= 2) {
                        alpha = 110 - this.age;
                    }
                    if (alpha > 0) {
                        ((Image)this.owner).alpha = alpha;
                        canvas2.drawImage((Image)this.owner, this.renderX, this.renderY - 100);
                    }
                }
                if (this.state == 3) {
                    // State 3 spins the body by age*0.2 about its render point. The transform is
                    // saved first and restored after super.drawBody.
                    canvas2.saveTransform();
                    canvas2.rotate((double)this.age * 0.2, this.renderX, this.renderY);
                }
                super.drawBody(canvas2);
                if (this.state != 3) return;
                canvas2.restoreTransform();
                return;
            }
        }
        super.drawBody(canvas2);
    }

    @Override
    public void onStateEnter(int n) {
        switch (this.stateIndex) {
            case 0: {
                // Mode 0 only: state 1 stops the actor and records its bottom edge, state 2 plays
                // a sound, and state 3 frees the spirit and relaunches.
                if (n == 1) {
                    this.vx = 0.0;
                    this.vy = 0.0;
                    this.homeX = (double)(this.drawY + this.height / 2);
                    return;
                }
                if (n == 2) {
                    Game.scene.playSound("hofuru");
                    return;
                }
                if (n != 3) return;
                {
                    // Bounds apply again from the relaunch onward.
                    this.ignoreBounds = false;
                    ((Spirit)this.owner).release();
                    this.setScale(6.0);
                    // The stored launch velocity is reused with x reversed, so the actor leaves
                    // toward the side opposite its arrival.
                    this.vx = -this.originX;
                    this.vy = this.originY;
                    return;
                }
            }
        }
    }

    public BossEnemy8(double x, double y, int entityType) {
        super(x, y, entityType);
        // Only stateIndex is set here; the patterns, owner, speed and scale fields that mode 1
        // reads start at their defaults.
        this.stateIndex = 1;
    }
}
