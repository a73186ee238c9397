/*
 * A player unit that hooks a target and carries it as a held blade, adding its own poses, overlay
 * and landing logic on top of Player. fireHook either hooks a PatrolEnemy2 with one health
 * directly or stores the target in heldBlade and spawns a BladeSprite effect. update then keeps
 * that effect at the hand joints and turns the unit toward the held target. updatePhysics records
 * the height where vertical speed stops being negative, setMode compares it on landing to start
 * landingTimer, and updatePose reads landingTimer, bladeCooldown and heldBlade to pick frames and
 * rotate the arm joints by bladeAngle.
 */
package unnamed;

/**
 * Player with a blade. heldBlade is the actor being held, and the counters landingTimer and
 * bladeCooldown run from 1 to 20 and then return to 0.
 */
public final class BladeFighter extends Player {
    /**
     * Angle in radians of the held blade: 0 when the target was to the right at hook time, pi
     * otherwise; updatePose mirrors it when facing right.
     */
    public double bladeAngle;
    /**
     * Once positive, update advances it each tick; 0 counts as idle for both the pose and the
     * overlay, and fireHook resets it to 0.
     */
    public int bladeCooldown;
    /**
     * Read once from the stage at construction: 0 widens the direct hook range to 300 and gives
     * durability 50000, 2 gives 8, and any other value keeps 20.
     */
    public final int stageDifficulty;
    /**
     * A hook with a target goes ahead only while this is non-zero; at 0 fireHook plays blade_empty
     * and fails.
     */
    public int bladeDurability;
    /**
     * Color of the blade outline drawn by drawOverlay.
     */
    public final Color2 bladeSprite;
    /**
     * While non-null, landingTimer pauses, further hooks are refused and update keeps the unit
     * facing it.
     */
    public Actor2 heldBlade;
    public int landingTimer;
    /**
     * Holds a y value: posY where vy stops being negative, or drawY after a hook or landing;
     * setMode measures fall distance from it.
     */
    public double lastJumpX;
    /**
     * drawY at the last hook; landing with a smaller drawY than this starts landingTimer and stops
     * vx.
     */
    public int lastDistanceMark;
    /**
     * vy from the previous updatePhysics call, used to detect the change of sign.
     */
    public double lastVerticalSpeed;
    /**
     * Child effect placed at joint 2 each update; exploded when a new hold replaces it and on
     * detach.
     */
    public BladeSprite slashEffect;
    /**
     * Each pose is x offsets in row 0 and y offsets in row 1 for 11 joints; updatePose selects one
     * by mode and state.
     */
    public final int[][] idlePose3 = {new int[]{-2, -6, 5, 3, 0, -3, -3, 5, 11, 0, 6}, new int[]{11, 1, 5, -2, 1, -11, -15, -6, 2, 9, 18}};
    public final int[][] carryPose = {new int[]{-2, -6, -20, -3, 0, -3, -3, 12, 3, 0, 6}, new int[]{11, 1, -11, -11, 1, -11, -15, -9, -11, 9, 18}};
    public final int[][] bladeRaisePose = {new int[]{-5, -3, -17, -1, 0, -1, -1, 12, 4, 1, 5}, new int[]{20, 11, -7, -7, 4, -7, -11, -5, -7, 11, 20}};
    public final int[][] attackPose = {new int[]{-8, -7, -14, -8, -1, -1, -2, 6, 11, 0, 10}, new int[]{20, 10, 14, 7, 12, 3, 0, 7, 13, 20, 20}};
    public final int[][] attackRecoverPose = {new int[]{-8, -7, -17, -1, -1, -1, -2, 10, 3, 0, 10}, new int[]{20, 10, 3, 3, 12, 3, 0, 5, 3, 20, 20}};
    public final int[][] airPose2 = {new int[]{-2, -6, 8, 11, 0, -3, -4, -12, -20, 0, 6}, new int[]{11, 1, -21, -12, 1, -11, -15, -9, -5, 9, 18}};
    public final int[][] landPose = {new int[]{-2, -6, -18, -9, 0, -3, -4, -3, -8, 0, 6}, new int[]{11, 1, -8, -12, 1, -11, -15, -2, -9, 9, 18}};

    @Override
    public final double getAimAngle() {
        return 0.0d;
    }

    /**
     * Grounded counts only once age has reached airTimer, even if the grounded flag is already
     * set.
     */
    @Override
    public final boolean isGrounded() {
        return this.grounded && this.airTimer <= this.age;
    }

    public BladeFighter() {
        setScale(1.5d);
        this.canPull = false;
        this.overlay = null;
        this.gravity = 0.2d;
        this.moveSpeed = 1.5d;
        this.speed = 0.6d;
        this.bladeSprite = new Color2(180, 100, 50);
        this.stageDifficulty = this.stage.getDifficulty();
        this.bladeDurability = 20;
        // Example: difficulty 1 leaves durability at 20, difficulty 2 lowers it to 8.
        int difficulty = this.stageDifficulty;
        if (difficulty == 0) {
            this.bladeDurability = 50000;
        } else if (difficulty == 2) {
            this.bladeDurability = 8;
        }
    }

    /**
     * Mode, position and velocity are saved before super.checkCollision, which may change them, so
     * a rejected hit can be rolled back exactly.
     */
    @Override
    public final int checkCollision(ObjectList syncList) {
        int savedMode = this.mode;
        double savedX = this.posX;
        double savedY = this.posY;
        double savedVx = this.vx;
        double savedVy = this.vy;
        // hit is an index into syncList, or -1 for no collision.
        int hit = super.checkCollision(syncList);
        if (hit != -1) {
            FlaggedEntity flaggedEntity = (FlaggedEntity) syncList.get(hit);
            if (flaggedEntity.isKindOne()) {
                int halfHeight = this.height / 2;
                // landing on it from above is undone
                if (flaggedEntity.drawY - (flaggedEntity.height / 2) < savedY + halfHeight) {
                    setMode(savedMode);
                    setPosition(savedX, savedY);
                    this.vx = savedVx;
                    this.vy = savedVy;
                    // Reports no collision, so the caller treats the unit as unblocked.
                    return -1;
                }
            }
        }
        return hit;
    }

    @Override
    public final void updatePhysics(ObjectList syncList) {
        double currentVy = this.vy;
        // Example: vy -0.1 on the last call and 0.1 now marks the top of a jump, and posY there is
        // stored.
        if (this.lastVerticalSpeed < 0.0d && 0.0d <= currentVy) {
            this.lastJumpX = this.posY;
        }
        this.lastVerticalSpeed = currentVy;
        // super runs after the check, so currentVy is the speed before this tick's physics.
        super.updatePhysics(syncList);
    }

    @Override
    public final void update() {
        Actor2 blade = this.heldBlade;
        int timer = this.landingTimer;
        // 0 means inactive. Any positive value advances each tick until it wraps to 0 at 20.
        // landingTimer pauses while a blade is held.
        if (timer > 0 && blade == null) {
            int next = timer + 1;
            this.landingTimer = next;
            if (next == 20) {
                this.landingTimer = 0;
            }
        }
        // Unlike landingTimer, the cooldown advances even while a blade is held.
        int cooldown = this.bladeCooldown;
        if (cooldown > 0) {
            int next = cooldown + 1;
            this.bladeCooldown = next;
            if (next == 20) {
                this.bladeCooldown = 0;
            }
        }
        super.update();
        if (blade != null) {
            // Set after super.update so it overrides any facing the base update chose.
            this.facingRight = this.drawX < blade.drawX;
        }
        BladeSprite effect = this.slashEffect;
        if (effect != null) {
            // With weaponType 0 the effect sits midway between joints 2 and 3 and takes
            // bladeAngle; otherwise it follows joint 2 and keeps its angle.
            if (this.weaponType == 0) {
                effect.setPosition((getJointX(2) + getJointX(3)) / 2.0d, (getJointY(2) + getJointY(3)) / 2.0d);
                effect.angle = this.bladeAngle;
            } else {
                effect.setPosition(getJointX(2), getJointY(2));
            }
        }
        // Cleared every tick after super.update.
        this.knockback = 0.0d;
    }

    @Override
    public final boolean fireHook(int mouseX, int mouseY, Actor2 target, ObjectList syncList) {
        // Refused while holding, or without a target outside mode 0.
        if ((target == null && this.mode != 0) || this.heldBlade != null) {
            return false;
        }
        StageScene9 host = this.stage;
        // A call with no target always proceeds; a call with a target needs durability left.
        if (target == null || this.bladeDurability != 0) {
            this.bladeCooldown = 0;
            boolean isPatrol = (target instanceof PatrolEnemy2) && ((PatrolEnemy2) target).health == 1;
            int range = 200;
            if (this.stageDifficulty == 0) {
                range = 300;
            }
            if (isPatrol && this.mode == 0) {
                int dx = this.drawX - target.drawX;
                ProxyHolder proxyHolder = MathUtil.random;
                // A PatrolEnemy2 with one health left within range (200, or 300 on difficulty 0) is hooked
                // directly in mode 0. The effect angle is -30 or 210 degrees in radians, for
                // example 210 degrees gives 3.665.
                if ((dx >= 0 ? dx : -dx) < range) {
                    boolean fired = super.fireHook(mouseX, mouseY, target, syncList);
                    if (fired) {
                        this.slashEffect = new BladeSprite(getJointX(2), getJointY(2), (this.facingRight ? -30 : 210) * 0.017453292519943295d, this);
                        addChild(this.slashEffect);
                    }
                    // On both paths the hook resets hookDistSq and sets both marks to drawY, so
                    // setMode's landing check measures from the hook height.
                    this.hookDistSq = 0;
                    this.lastJumpX = this.drawY;
                    this.lastDistanceMark = this.drawY;
                    return fired;
                }
            }
            // super.fireHook receives null here; the target is kept in heldBlade instead.
            boolean fired2 = super.fireHook(mouseX, mouseY, (Actor2) null, syncList);
            if (target == null) {
                // With no target, any running landingTimer is cancelled.
                this.landingTimer = 0;
            } else {
                // Pending velocity and aim are zeroed so nothing queued moves the unit while it
                // holds.
                this.pendingVy = 0.0d;
                this.pendingVx = 0.0d;
                this.aimY = 0;
                this.aimX = 0;
                this.heldBlade = target;
                if (this.drawX < target.drawX) {
                    this.bladeAngle = 0.0d;
                    this.facingRight = true;
                } else {
                    this.bladeAngle = 3.141592653589793d;
                    this.facingRight = false;
                }
                // The previous effect is exploded before the new one replaces it.
                if (this.slashEffect != null) {
                    this.slashEffect.explode();
                }
                this.slashEffect = new BladeSprite(this.drawX, this.drawY, this.bladeAngle, this);
                addChild(this.slashEffect);
                host.queueSound("set");
            }
            this.hookDistSq = 0;
            this.lastJumpX = this.drawY;
            this.lastDistanceMark = this.drawY;
            return fired2;
        }
        // Reached only with a target when durability is 0.
        host.queueSound("blade_empty");
        return false;
    }

    @Override
    public final void drawOverlay(Canvas2 canvas) {
        // The blade is drawn only for weaponType 0 while attackTimer is 0.
        if (this.weaponType == 0 && this.attackTimer == 0) {
            int jointX = (int) getJointX(2);
            int jointY = (int) getJointY(2);
            // Four local points around joint 2, rotated by the angle MathUtil.angle gives from
            // joint 3 to joint 2.
            int[][] shape = {new int[]{-5, 0, 0, -5}, new int[]{-30, -22, 22, 30}};
            double angle = MathUtil.angle(getJointX(3), getJointY(3), jointX, jointY);
            // saveState and pushTransform are undone in reverse by popTransform and restoreState,
            // so later drawing is unaffected.
            canvas.saveState();
            canvas.setLineWidth(5.0f);
            canvas.pushTransform();
            canvas.translate((double) jointX, (double) jointY);
            canvas.rotate(angle, 0.0d, 0.0d);
            canvas.setColor(this.bladeSprite);
            // Draws three segments, from point 3 back to point 0.
            for (int i = shape[0].length - 1; i > 0; i--) {
                canvas.drawLine(shape[0][i], shape[1][i], shape[0][i - 1], shape[1][i - 1]);
            }
            canvas.setColor(Color2.BLACK);
            canvas.setLineWidth(3.0f);
            // Idle, the two ends are joined by one line shifted 2 left; while holding or cooling
            // down, both ends run to (-50, 0), forming a point behind.
            if (this.heldBlade == null && this.bladeCooldown == 0) {
                canvas.drawLine(shape[0][0] - 2, shape[1][0], shape[0][3] - 2, shape[1][3]);
            } else {
                canvas.drawLine(shape[0][0] - 2, shape[1][0], -50, 0);
                canvas.drawLine(shape[0][3] - 2, shape[1][3], -50, 0);
            }
            canvas.popTransform();
            canvas.restoreState();
        }
    }

    @Override
    public final void updatePose() {
        // super picks the base frames first; the branches below only override them.
        super.updatePose();
        Actor2 blade = this.heldBlade;
        int currentMode = this.mode;
        // Mode 0 shows the attack or recover pose while landingTimer runs, and the raise pose while
        // holding or cooling down. Mode 1 picks by stance, attackTimer and holding.
        if (currentMode == 0) {
            if (this.landingTimer != 0) {
                if (blade == null && this.bladeCooldown != 0) {
                    setFrames(this.attackPose);
                } else {
                    setFrames(this.attackRecoverPose);
                }
            } else if (blade != null || this.bladeCooldown != 0) {
                setFrames(this.bladeRaisePose);
            }
        } else if (currentMode == 1) {
            if (this.weaponType != 0) {
                if (this.attackTimer == 0) {
                    setFrames(this.airPose2);
                } else {
                    setFrames(this.landPose);
                }
            } else if (blade != null && this.bladeCooldown == 0) {
                setFrames(this.carryPose);
            } else {
                setFrames(this.idlePose3);
            }
        }
        // Without a held blade or cooldown the chosen pose is left unmodified.
        if (blade == null && this.bladeCooldown == 0) {
            return;
        }
        int[][] pose = this.pose;
        // During cooldown joint 8 moves to 3 right of joint 7 and 9 up.
        if (this.bladeCooldown != 0) {
            pose[0][8] = pose[0][7] + 3;
            pose[1][8] -= 9;
        }
        // Joint 3 is snapped onto joint 5, so the arm angle is measured from the pivot.
        pose[0][3] = pose[0][5];
        pose[1][3] = pose[1][5];
        // turn the arm joints by the blade angle around joint 5
        double angle = this.bladeAngle;
        // Each angle is the joint's current direction from the pivot plus bladeAngle plus pi.
        double armAngle = MathUtil.angle(pose[0][3], pose[1][3], pose[0][7], pose[1][7]) + angle + 3.141592653589793d;
        double handAngle = MathUtil.angle(pose[0][5], pose[1][5], pose[0][8], pose[1][8]) + angle + 3.141592653589793d;
        // Facing right (the pose is drawn facing left) mirrors every angle as pi minus the angle. For
        // example, bladeAngle 0 becomes pi.
        if (this.facingRight) {
            angle = 3.141592653589793d - angle;
            armAngle = 3.141592653589793d - armAngle;
            handAngle = 3.141592653589793d - handAngle;
        }
        // Each length is measured from joint 5 before that joint is rewritten, so the joint keeps
        // its distance and only changes direction; the int cast truncates toward zero, e.g. length
        // 10 at angle pi gives x offset -10 and y offset 0.
        double bladeLength = MathUtil.distance(pose[0][5], pose[1][5], pose[0][2], pose[1][2]);
        pose[0][2] = pose[0][5] + ((int) (Math.cos(angle) * bladeLength));
        pose[1][2] = pose[1][5] + ((int) (Math.sin(angle) * bladeLength));
        double armLength = MathUtil.distance(pose[0][5], pose[1][5], pose[0][7], pose[1][7]);
        pose[0][7] = pose[0][5] + ((int) (Math.cos(armAngle) * armLength));
        pose[1][7] = pose[1][5] + ((int) (Math.sin(armAngle) * armLength));
        double handLength = MathUtil.distance(pose[0][5], pose[1][5], pose[0][8], pose[1][8]);
        pose[0][8] = pose[0][5] + ((int) (Math.cos(handAngle) * handLength));
        pose[1][8] = pose[1][5] + ((int) (Math.sin(handAngle) * handLength));
    }

    @Override
    public final void setMode(int newMode) {
        int oldMode = this.mode;
        this.mode = newMode;
        // On entering mode 0 from another mode, landingTimer starts if drawY is above
        // lastDistanceMark, or if the unit is falling more than 50 past the apex mark. Only the
        // first case stops vx.
        if (oldMode != newMode && newMode == 0) {
            int y = this.drawY;
            int mark = this.lastDistanceMark;
            // Example: mark 100 and y 80 start the timer and stop vx; mark 100, y 200, lastJumpX
            // 140 and vy 1 start it too, since 60 exceeds 50.
            if (y < mark || (0.0d <= this.vy && 50.0d < y - this.lastJumpX)) {
                if (y < mark) {
                    this.vx = 0.0d;
                }
                // The landing height becomes the new reference for the next fall.
                this.lastJumpX = y;
                this.landingTimer = 1;
            }
        }
        // Entering mode 1 while rising faster than 2 plays the jump sound.
        if (oldMode != newMode && newMode == 1 && this.vy < -2.0d) {
            this.stage.queueSound("normal_jump");
        }
    }

    @Override
    public final void onDetach() {
        // The effect is exploded after the base detach; the slashEffect field itself keeps its
        // reference.
        super.onDetach();
        BladeSprite effect = this.slashEffect;
        if (effect != null) {
            effect.explode();
        }
    }
}
