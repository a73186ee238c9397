/*
 * A boss that pairs with a BossEnemy12 partner, set through setTarget, and carries a punch charge.
 * onReact builds punchCharge toward 100 while no punch is active. While punchActive is set,
 * beforeUpdate drains the charge and fades the punch images. In state 2, sub-state 1 becomes a
 * dash when a punch is active. State 8 plays an intro and then holds while the partner is in state
 * 9, and in that partner state damage takes a separate path. drawBody layers a growing, fading ice
 * burst and arm-aligned punch images around the normal body.
 */
package unnamed;

public final class IceBoss extends BossEnemy14 {
    public final int[][][] dashFrames = new int[][][] {{{-9, -6, 11, 4, 1, -5, -9, -20, -28, 1, 11}, {20, 9, 3, -3, 5, -4, -4, -5, -4, 14, 20}}, {{-9, -7, 9, -1, 0, -6, -9, -10, -3, 0, 11}, {20, 9, -14, -9, 6, -2, -1, 9, 16, 14, 20}}};
    public final int[][][] introFrames = new int[][][] {{{-2, 1, 19, 17, 9, 10, 12, 0, -4, 2, 0}, {20, 6, 7, -2, 1, -9, -12, -3, 4, 10, 19}}, {{-2, 6, 11, 21, 15, 21, 26, 12, 3, 2, 0}, {20, 8, 13, 7, 6, -3, -1, -5, -10, 10, 19}}};
    public final int[][][] holdFrames = new int[][][] {{{-1, 9, -4, 5, 12, 17, 16, 28, 37, 7, -3}, {-24, -16, 18, 12, -5, 12, 16, 8, 9, -15, -21}}, {{-7, 6, 12, 26, 23, 35, 39, 30, 19, 10, 1}, {-34, -39, -48, -46, -39, -44, -43, -32, -28, -34, -20}}, {{18, 26, 48, 48, 26, 39, 44, 38, 39, 14, -2}, {-8, 3, -1, 9, 15, 18, 18, 6, -6, 9, 15}}};
    /**
     * Field initializers run after the superclass constructor, so this captures the inherited
     * patterns and lets startAttack switch back after using dashFrames.
     */
    public final int[][][] defaultAttackFrames = this.attackPatterns;
    public final Image rightPunchImage;
    public final Image leftPunchImage;
    public final Image iceImage;
    public boolean punchActive;
    public boolean dashing;
    public int iceBurstTimer;
    public int punchCharge;
    public BossEnemy12 partner;

    @Override
    public final void beforeUpdate() {
        int timer = this.iceBurstTimer;
        // A positive timer counts up one per tick and is cleared when it reaches 30; zero means no
        // burst.
        if (timer > 0) {
            this.iceBurstTimer = timer + 1;
            if (timer + 1 == 30) {
                this.iceBurstTimer = 0;
            }
        }

        if (this.punchActive) {
            int charge = this.punchCharge;
            // Fade the punch images out over the last few charge points.
            if ((double)charge < 5.0) {
                // Alpha scales linearly with the remaining charge: 4 gives 204 and 1 gives 51.
                // Charges of 5 or more leave alpha as it is.
                int alpha = (int)((double)(charge * 255) / 5.0);
                this.leftPunchImage.alpha = alpha;
                this.rightPunchImage.alpha = alpha;
            }

            // One point is drained every third tick of age, so a full charge of 100 lasts about
            // 300 ticks. At zero the charge is clamped and the punch ends.
            if (this.age % 3 == 0) {
                this.punchCharge = charge - 1;
                if (charge - 1 <= 0) {
                    this.punchCharge = 0;
                    this.punchActive = false;
                }
            }
        }

        super.beforeUpdate();
        // Dash frames are played after the base update, at three ticks per frame.
        if (this.state == 2 && this.subState == 1 && this.dashing) {
            this.playFrames(this.dashFrames, this.age, 3, false);
        }

    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int timer = this.iceBurstTimer;
        if (timer > 0) {
            Image ice = this.iceImage;
            // Alpha falls by 8 per tick and scale grows by 0.05 from 0.2: at timer 10, alpha is
            // 175 and scale is 0.7. The paired translates make the scaling happen about the render
            // point.
            ice.alpha = 255 - timer * 8;
            canvas.save();
            canvas.translate(this.renderX, this.renderY);
            canvas.scale((double)timer * 0.05 + 0.2);
            canvas.translate(-this.renderX, -this.renderY);
            canvas.drawImage(ice, this.renderX, this.renderY);
            canvas.restore();
        }

        super.drawBody(canvas);
        if (this.punchActive) {
            double rightX = this.jointX(2);
            double rightY = this.jointY(2);
            double leftX = this.jointX(8);
            double leftY = this.jointY(8);
            // Each punch image is rotated to the angle from joint 3 to joint 2, or from joint 7 to
            // joint 8, and pivots on the end joint.
            double rightAngle = MathUtil.angle(this.jointX(3), this.jointY(3), rightX, rightY);
            double leftAngle = MathUtil.angle(this.jointX(7), this.jointY(7), leftX, leftY);
            canvas.save();
            canvas.rotate(rightAngle, rightX, rightY);
            canvas.drawImageFlipped(this.rightPunchImage, (int)rightX, (int)rightY, false, this.facingRight);
            canvas.restore();
            canvas.save();
            canvas.rotate(leftAngle, leftX, leftY);
            canvas.drawImageFlipped(this.leftPunchImage, (int)leftX, (int)leftY, false, this.facingRight);
            canvas.restore();
        }

    }

    @Override
    public final void startAttack(int phase) {
        this.dashing = false;
        // Phases 6 and 8 cancel any punch. Phase 2 picks dashFrames while a punch is active and
        // the captured default patterns otherwise, before the base class starts the attack.
        if (phase != 8 && phase != 6) {
            int[][][] frames;
            if (phase == 2) {
                frames = this.defaultAttackFrames;
                if (this.punchActive) {
                    frames = this.dashFrames;
                }

                this.attackPatterns = frames;
            }
        } else {
            this.punchActive = false;
            this.punchCharge = 0;
        }

        super.startAttack(phase);
        if (phase == 2) {
            // The range is set after super.startAttack, so the base call cannot overwrite it.
            if (this.punchActive && !this.partner.isReady()) {
                this.attackRange = 200;
            }
        } else if (phase == 8) {
            this.vx = 0.0;
            this.vy = 0.0;
        }

    }

    @Override
    public final void onSubStateEnter(int subPhase) {
        super.onSubStateEnter(subPhase);
        // Dashing is turned on only when a punch is active. If horizontal speed is below 5, it is
        // raised to 5 in the facing direction.
        if (this.state == 2 && subPhase == 1) {
            this.dashing = this.punchActive;
            if (MathUtil.abs(this.vx) < 5.0) {
                this.vx = (double)((this.facingRight ? 1 : -1) * 5);
            }
        }

    }

    @Override
    public final void onCommand(int damage, int type, Actor2 source) {
        int state = this.state;
        if (state != 8) {
            // Ignore hits during the start of a punch dash.
            if (state == 2 && this.punchActive && this.subState == 1 && this.age < 8) {
                return;
            }

            super.onCommand(damage, type, source);
            // A hit that leaves the partner flinching during a punch attack resets the ages of the
            // partner and its shield. It also turns on the partner's alternate animation and makes
            // the shield spawn a pulse.
            if (this.state == 2 && this.punchActive && this.partner.isFlinching()) {
                BossEnemy12 partner = this.partner;
                partner.age = 0;
                ShieldUnit shield = partner.shield;
                shield.age = 0;
                partner.alternateAnim = true;
                shield.spawnPulse();
            }
        }

    }

    @Override
    public final void onCollide(Actor2 other, boolean flag) {
        // While dashing in state 2, the base collision handling is skipped.
        if (this.state != 2 || !this.dashing) {
            super.onCollide(other, flag);
        }

    }

    @Override
    public final boolean canEngage() {
        return !this.punchActive;
    }

    @Override
    public final void onDefaultPhase() {
        if (this.state == 8) {
            int subState = this.subState;
            if (subState == 0) {
                int age = this.age;
                int[][][] frames = this.introFrames;
                this.playFrames(frames, age, 10, false);
                // The intro has two frames at ten ticks each, so sub-state 1 begins at age 20.
                if (this.age == frames.length * 10) {
                    this.setSubState(1);
                }
            } else if (subState == 1) {
                if (this.partner.state == 9) {
                    int[][][] frames = this.holdFrames;
                    // The hold loop is 3 frames times 7 plus 3, which is 24 ticks, three more than
                    // the frames span.
                    int cycle = frames.length * 7 + 3;
                    this.playFrames(frames, this.age % cycle, 7, false);
                } else {
                    // Once the partner leaves state 9, the hold ends by moving to state 4,
                    // sub-state 4.
                    this.setState(4);
                    this.setSubState(4);
                }
            }
        }

    }

    @Override
    public final void setTarget(Actor2 target) {
        this.target = target;
        // Only a BossEnemy12 target replaces the partner; any other target leaves the previous
        // partner in place.
        if (target instanceof BossEnemy12) {
            this.partner = (BossEnemy12)target;
        }

    }

    @Override
    public final void onReact(Actor2 source) {
        if (!this.punchActive) {
            int charge = this.punchCharge;
            if (charge != 100) {
                // Difficulty 0 fills the charge at once. Otherwise each reaction adds 5, clamped
                // at 100, so 97 becomes 100. A full charge is left untouched.
                if (this.difficulty == 0) {
                    this.punchCharge = 100;
                } else {
                    this.punchCharge = charge + 5;
                }

                if (100 < this.punchCharge) {
                    this.punchCharge = 100;
                }
            }
        }

    }

    @Override
    public final void takeDamage(int damage, Actor2 attacker) {
        // While the partner is in state 9, damage goes through activateBase instead of the base
        // path, with a hit sound if health remains.
        if (this.partner.state == 9) {
            this.activateBase(damage, attacker);
            if (this.health > 0) {
                this.gameScreen.playSound("hit");
            }
        } else {
            super.takeDamage(damage, attacker);
        }

    }

    public IceBoss() {
        this.rightPunchImage = new Image("ice_punch_right.png");
        this.leftPunchImage = new Image("ice_punch_left.png");
        this.iceImage = new Image("ice.png");
    }
}
