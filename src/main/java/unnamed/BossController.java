/*
 * Boss enemy that runs on BossEnemy14's state machine and supplies its own tables of [2][11] pose
 * offsets for each state. chooseAction either dashes at a live target (state 2), drifts toward a
 * point (state 1), or starts the next sweep while charging (state 10). updateState animates state
 * 10's subStates: charge, leg sweep or dive, a wait, and a spin that can pick up and throw an
 * Effect. It also runs the recoil state 11 that takeDamage enters. The player field must be set
 * through setTarget with a ThunderStage2 before any state that reads it.
 */
package unnamed;

public final class BossController extends BossEnemy14 {

    /**
     * Two rows of 11 values each; every frame in the tables below has this same shape. Used as the
     * idle pattern, on landing, and again when recoil ends.
     */
    public final int[][] baseOffsets = {
            {11, 8, -9, -7, 3, 2, -1, 9, 8, -7, -9},
            {20, 12, -2, 6, 7, -4, -7, 4, -4, 11, 20},
    };
    /**
     * Attack frames used when state 2 is entered fresh and on even phases.
     */
    public final int[][][] shootFrames = {
            {{-7, -6, -9, 2, 0, 0, 1, 10, 19, 6, 9},
                    {20, 12, 0, 4, 5, -3, -7, -5, -11, 12, 20},},
            {{-7, -8, -6, 6, 0, -3, -3, -5, -15, 3, 9},
                    {20, 12, 6, 6, 5, -3, -6, -12, -20, 12, 20}},
            {{-7, -9, -3, 8, -1, -4, -5, -12, -25, 2, 9},
                    {20, 13, 5, 3, 7, -2, -4, -5, -1, 12, 20}},
            {{-7, -10, -3, 8, -1, -5, -7, -17, -12, 2, 9},
                    {20, 13, 4, 1, 8, -2, -2, 3, 14, 12, 20}},
    };
    /**
     * Attack frames used on odd phases when state 2 is re-entered.
     */
    public final int[][][] retreatFrames = {
            {{-10, -7, 2, 8, -1, -4, -6, -3, -9, 3, 9},
                    {20, 12, 0, -2, 7, -3, -4, 6, 5, 12, 20}},
            {{-10, -8, -18, -8, -2, -5, -7, 2, -6, 2, 9},
                    {20, 12, 9, 6, 8, -2, -4, 5, 3, 12, 20}},
            {{-7, -10, -26, -16, -2, -5, -7, 4, -5, 0, 9},
                    {20, 12, 0, 0, 8, -1, -3, 5, 2, 13, 20}},
            {{-7, -11, -10, -17, -3, -6, -8, 5, -1, 0, 9},
                    {20, 13, -10, -1, 9, 0, -1, 5, -1, 13, 20}},
    };

    public final int[][] idleFrames = {
            {-8, -6, -18, -13, 3, 1, -2, 10, 17, 5, 12},
            {20, 12, 5, -2, 6, -3, -3, -2, 5, 14, 20},
    };

    /**
     * Seven frames for charge subState 0, stepped every 7 ticks, so the charge ends at age 49 (7 ×
     * 7).
     */
    public final int[][][] chargeFrames = {
            {{21, 14, 0, 6, 20, 17, 16, 30, 32, 26, 32},
                    {18, 12, -4, -10, 4, -7, -11, -13, -2, 12, 20}},
            {{10, 3, -6, -4, 13, 5, 3, 15, 13, 13, 25},
                    {11, 8, 1, -10, 1, -7, -9, -8, 4, 10, 14}},
            {{9, 2, -11, -9, 13, 3, 1, 13, 11, 13, 24},
                    {8, 1, -1, -10, 1, -9, -12, -11, 3, -3, 11}},
            {{3, -1, -19, -8, 10, 3, 1, 12, 20, 13, 14},
                    {14, 3, -11, -13, 6, -10, -11, -8, -2, -2, 11}},
            {{-12, -3, -18, -8, 4, 3, 2, 15, 27, 8, 17},
                    {14, 7, -7, -4, 14, -3, -5, -6, -7, 6, 16}},
            {{-12, -7, -21, -10, 4, 3, 2, 16, 28, 6, 17},
                    {16, 8, 0, -2, 20, 0, -2, -3, 0, 8, 14}},
            {{-10, -5, -20, -9, 4, 4, 1, 16, 26, 9, 14},
                    {20, 10, 3, 0, 20, 1, -1, -1, 2, 9, 20}},
    };

    /**
     * Used on odd phases of subState 2 and alternating with diveFrames; both have 3 frames, so the
     * end check at 2 × sweepFrames.length (age 6) fits either table.
     */
    public final int[][][] sweepFrames = {
            {{-10, -5, -13, -2, 4, 4, 1, 16, 21, 9, 14},
                    {20, 10, -13, -11, 20, 1, -1, -1, 7, 9, 20}},
            {{-10, -5, -15, -12, 4, 0, -3, 9, 19, 9, 14},
                    {20, 10, 19, 8, 20, 2, 1, -5, -3, 9, 20}},
            {{-10, -5, 10, -6, 4, -3, -4, 3, 13, 9, 14},
                    {20, 10, 25, 15, 20, 4, 5, -8, -15, 9, 20}},
    };

    public final int[][][] diveFrames = {
            {{-10, -6, -17, -10, 4, 3, 1, 11, 22, 9, 14},
                    {20, 9, 20, 6, 20, 0, -2, -7, -3, 9, 20}},
            {{-10, -6, -17, -11, 4, -1, -3, 1, -8, 9, 14},
                    {20, 9, 3, -3, 20, 3, 2, 11, 21, 9, 20}},
            {{-10, -6, -7, 1, 4, 1, 0, -10, -23, 9, 14},
                    {20, 9, -15, -7, 20, 3, 1, 10, 3, 9, 20}},
    };
    /**
     * Eight spin frames at 5 ticks each; the held effect is thrown at age 35, which is (8 − 1) ×
     * 5.
     */
    public final int[][][] spinFrames = {
            {{-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
                    {20, 10, 19, 10, 20, 12, 16, 12, 20, 9, 20}},
            {{-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
                    {20, 10, 19, 11, 20, 10, 13, 14, 20, 9, 20}},
            {{-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
                    {20, 10, 19, 10, 20, 12, 16, 12, 20, 9, 20}},
            {{-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
                    {20, 10, 19, 11, 20, 10, 13, 14, 20, 9, 20}},
            {{-10, -4, -16, -15, 4, -3, -6, -1, -8, 9, 14},
                    {20, 10, 19, 10, 20, 3, 7, 13, 20, 9, 20}},
            {{-10, -4, -14, -9, 4, 1, -2, 1, -3, 9, 14},
                    {20, 10, 16, 7, 20, 0, 1, 11, 19, 9, 20}},
            {{-10, -4, -5, -2, 4, 3, 3, 7, 6, 9, 14},
                    {20, 10, 16, 6, 20, -3, -5, 8, 20, 9, 20}},
            {{-10, -4, -9, 1, 4, 6, 8, 7, 6, 9, 14},
                    {20, 10, 2, 6, 20, -4, -6, 8, 20, 9, 20}}
    };

    /**
     * Pose set when the recoil state 11 begins.
     */
    public final int[][] recoilFrames = {
            {9, 5, -13, -12, -5, -5, -7, 4, 8, -3, -11},
            {20, 11, -4, 3, 7, -3, -6, -1, -11, 14, 20}
    };

    public BossController() {
        // Nine approach frames and a stun pose are built locally and handed to inherited pattern
        // fields.
        int[][][] approachFrames = {
                {
                        {-1, -10, -17, -8, 1, -3, -5, 7, 13, 5, 12},
                        {17, 11, 0, 4, 7, -4, -5, -4, 2, 13, 20},
                },
                {
                        {-1, -7, -10, -3, 1, -3, -5, 6, 6, 0, 12},
                        {20, 13, 7, 6, 7, -4, -5, 0, 6, 14, 20},
                },
                {
                        {1, -1, -2, 3, 0, -4, -6, -2, -4, -1, 1},
                        {20, 14, 11, 5, 6, -4, -7, 4, 10, 14, 20},
                },
                {
                        {12, 0, 6, 6, 1, -3, -5, -3, -10, -7, -1},
                        {20, 14, 6, 0, 7, -4, -5, 6, 7, 13, 20},
                },
                {
                        {12, 5, 13, 7, 1, -3, -5, -8, -17, -10, -1},
                        {20, 13, 2, -4, 7, -4, -5, 4, 0, 11, 17},
                },
                {
                        {12, 0, 6, 6, 1, -3, -5, -3, -10, -7, -1},
                        {20, 14, 6, 0, 7, -4, -5, 6, 7, 13, 20},
                },
                {
                        {1, -1, -4, -2, 0, -4, -6, 3, -2, -1, 1},
                        {20, 14, 10, 4, 6, -4, -7, 5, 11, 14, 20},
                },
                {
                        {-1, -7, -10, -3, 1, -3, -5, 6, 6, 0, 12},
                        {20, 13, 7, 6, 7, -4, -5, 0, 6, 14, 20},
                },
                {
                        {-1, -10, -17, -8, 1, -3, -5, 7, 13, 5, 12},
                        {17, 11, 0, 4, 7, -4, -5, -4, 2, 13, 20},
                },
        };
        int[][] stunFrames = {
                {11, 8, -8, -7, 3, 1, -1, 8, 6, -8, -9},
                {20, 12, -2, 6, 10, -2, -5, 5, -3, 11, 20},
        };
        this.shouldWarn = false;
        this.thunderTick = 80;
        this.maxDescentSpeed = 6.2;
        this.damage = 0;
        this.minHitCount = 60;
        this.attackDuration = 2 * 1;
        // Doubles both legs' hit width, matching the doubled body width in addShieldToScreen.
        frontLeg.hitWidth *= 2;
        rearLeg.hitWidth *= 2;
        this.idlePattern = baseOffsets;
        this.approachPatterns = approachFrames;
        this.stunPattern = stunFrames;
    }

    @Override
    public final void tick() {
        // The landing sound plays once, only on the tick when age equals 45.
        playPattern(landingPatterns, age, 5, false);
        advance();
        if (age == 45) {
            gameScreen.playDoonSound();
        }
    }

    /**
     * Effect carried during the spin and pinned near point 6 until it is thrown; null when nothing
     * is held.
     */
    public Effect heldEffect;

    /**
     * Counts re-entries into state 2 and sweeps started while charging; its parity selects retreat
     * or shoot frames and sweep or dive frames.
     */
    public int phase;

    @Override
    public final void onStateChanged(int newState) {
        super.onStateChanged(newState);
        this.disabled = false;
        // If state still reads 2 here, phase advances and its parity picks the frames: 0 becomes
        // 1, which is odd, so retreatFrames; the next entry makes 2, so shootFrames. Any other
        // state resets phase to 0.
        if (newState == 2) {
            if (this.state == 2) {
                this.phase++;
                if (this.phase % 2 == 1) {
                    this.attackPatterns = retreatFrames;
                } else {
                    this.attackPatterns = shootFrames;
                }
            } else {
                this.phase = 0;
                this.attackPatterns = shootFrames;
            }
            return;
        }
        if (newState == 10) {
            this.flipped = drawX < player.drawX;
            this.vx = 0.0;
            return;
        }
        if (newState == 11) {
            // vx is −12 when flipped and +12 otherwise. Because flipped is set true when the
            // target lies to the right (drawX < px), the recoil pushes away from the side last
            // faced.
            this.vx = (this.flipped ? -1 : 1) * 12;
            this.setPattern(recoilFrames);
        }
    }

    public ThunderStage2 player;

    /**
     * player changes only for ThunderStage2 targets; any other target leaves the previous player
     * in place. player is dereferenced in state 10, updateIntro and targetDown.
     */
    @Override
    public final void setTarget(Actor2 target) {
        this.target = target;
        if (target instanceof ThunderStage2) {
            this.player = (ThunderStage2) target;
        }
    }

    @Override
    public final void updateState() {
        super.updateState();
        if (!this.started) return;

        Actor2 lastTarget = this.lastTarget;

        if (this.state == 10) {

            if (subState == 0) {
                this.flipped = drawX < player.drawX;
                playPattern(chargeFrames, age, 7, false);
                if (age == 7) {
                    // Vertical hops of −50, −20, +20 and +50 from the current drawY at ages 7, 14,
                    // 21 and 28; the ≥ 49 check is only reached on the ticks between them.
                    setY(drawY - 50);
                } else if (age == 14) {
                    setY(drawY - 20);
                } else if (age == 21) {
                    setY(drawY + 20);
                } else if (age == 28) {
                    setY(drawY + 50);
                } else if (age >= 7 * chargeFrames.length) {
                    setSubState(1); // finished charging
                }
            } else if (subState == 2) {
                playPattern(phase % 2 == 1 ? sweepFrames : diveFrames, age, 2, false);
                // Legs can hit only from age 2 to age 6; at age 6 they are disarmed again and
                // control waits in subState 1 for chooseAction.
                if (age == 2) {
                    frontLeg.disabled = false;
                    rearLeg.disabled = false;
                } else if (age == 2 * sweepFrames.length) {
                    frontLeg.disabled = true;
                    rearLeg.disabled = true;
                    setSubState(1);
                }
            } else if (subState == 3) {
                if (age == 50) {
                    this.setState(1);
                }
            }


            else if (subState == 4) {
                playPattern(spinFrames, age, 5, false);
                if (age == (spinFrames.length - 1) * 5) {
                    if (heldEffect != null) {
                        // Radians measured from straight up: flipped gives −30° − 90° = −120°,
                        // otherwise +30° − 90° = −60°, launched at speed 10.
                        double angle = (flipped ? -1 : 1) * 30 * (Math.PI / 180) - Math.PI / 2;
                        heldEffect.setVelocityPolar(angle, 10.0);
                        heldEffect = null;
                    }
                } else if (age == 15 && !gameScreen.bloodDisabled && lastTarget instanceof ShieldUnit) {
                    ShieldUnit shield = ((ShieldUnit) lastTarget);
                    Actor2 owner = (ThunderStage2) shield.owner;
                    heldEffect = new Effect(pointX(6) + (flipped ? 1 : -1) * 100, pointY(6) + 100.0, 0.0, (int) (owner.radius * 5.0), owner.color);
                    heldEffect.velocityX = 0.0;
                    heldEffect.velocityY = 0.0;
                    gameScreen.addEffect(heldEffect);
                }
                // Until the throw, the effect is re-pinned each tick 20 to one side of point 6 and
                // 30 below it, with its vertical speed cleared.
                if (heldEffect != null && age < (spinFrames.length - 1) * 5) {
                    heldEffect.velocityY = 0.0;
                    heldEffect.setPosition(
                            pointX(6) + (flipped ? 1 : -1) * 20,
                            pointY(6) + 30.0
                    );
                }
            }
            // When the charge's target dies during subStates 0 to 2, the boss switches to the
            // spin.
            if (subState < 3 && lastTarget.health == 0) {
                setSubState(4);
            }
        } else if (state == 11) {
            approachZero(0.4);
            // After 40 ticks of slowing, the boss turns around, takes the base pose and returns to
            // state 1.
            if (age > 40) {
                this.flipped = !this.flipped;
                this.setPattern(baseOffsets);
                this.setState(1);
            }
        }
    }

    @Override
    public final void updateIntro() {
        super.updateIntro();
        // Leaves intro subState 2 once the player's subState is positive.
        if (subState == 2 && player.subState > 0) {
            this.setSubState(1);
        }

    }

    @Override
    public final void playLanding() {
        this.setPattern(baseOffsets);
    }

    @Override
    public final void drawBody(Canvas2 c) {
        // Before start, the body is drawn only in intro subState 1.
        if (!this.started)
            if (subState != 1) return;
        drawTinted(c, this.color);
    }


    @Override
    public final void onDeath() {
    }


    @Override
    public final void playDeathSound() {
    }

    @Override
    public final void resetAttack() {
        setSubState(2);

    }

    @Override
    public final boolean targetDown() {
        return player.isInState();
    }

    @Override
    public final void chooseAction(int targetX, int targetY, Actor2 target) {
        // Does nothing once either side has no health or while recoiling.
        if (this.health == 0 || this.target.health == 0) return;
        if (state == 11) return;
        // While charging, only the waiting subState 1 acts: it starts the next sweep with the legs
        // disarmed, and they are re-armed at age 2 in updateState.
        if (state == 10) {
            if (subState == 1) {
                this.phase += 1;
                frontLeg.disabled = true;
                rearLeg.disabled = true;
                setSubState(2);
            }
            return;
        }
        // Keeps an ongoing dash at the same target instead of restarting it.
        if (target != null && target == this.lastTarget && state == 2 && subState == 0) {
            return;
        }
        if (target != null && target.health != 0 && !target.finished) {
            int px = target.drawX;
            int direction = px < drawX ? -1 : 1;
            // Dash speed is a flat 20 toward the target's drawX.
            this.vx = direction * 20;
            this.lastTarget = target;
            setState(2);
            this.flipped = drawX >= px ? false : true;
        } else {
            this.lastTarget = null;
            if (drawX < targetX) {
                // Drift speed is 10% of the distance, capped by maxMoveSpeed: 80 away gives 8
                // unless the cap is lower. When targetX equals drawX, vx keeps its old value.
                this.vx = (targetX - drawX) * 0.1;
                if (maxMoveSpeed < this.vx) {
                    this.vx = maxMoveSpeed;
                }
            } else if (targetX < drawX) {
                this.vx = (targetX - drawX) * 0.1;
                if (this.vx < -maxMoveSpeed) {
                    this.vx = -maxMoveSpeed;
                }
            }
            setState(1);
        }
    }

    @Override
    public final void applyColor(Color2 defaultColor) {
        // defaultColor is ignored; body and outline both take the "father" character color, with
        // FATHER_COLOR as the fallback.
        Color2 fallback = GameConstants.FATHER_COLOR;
        outlineColor = this.color = gameScreen.getCharacterColor("father", fallback);
    }

    @Override
    public final void takeDamage(int damage, Actor2 source) {
        activateBase(damage, source);
        game.startShake(1, 10, true);
        // A surviving hit starts the recoil state 11; a lethal hit leaves the state unchanged.
        if (health > 0) {
            this.setState(11);
        }
    }

    @Override
    public final void onCollide(Actor2 other, boolean left) {
        // Only a collision with left true halves the speed and disarms the legs.
        if (!left) {
            return;
        }
        this.vx /= 2.0;
        frontLeg.disabled = true;
        rearLeg.disabled = true;
    }

    @Override
    public final void addShieldToScreen() {
        super.addShieldToScreen();
        // Runs after the base method; each call doubles width again, and hit height is set to the
        // full height.
        this.hitHeight = height;
        this.width *= 2;
    }

}
