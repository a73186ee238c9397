/*
 * An enemy with two attacks, chosen by getAttackState: state 10 aims a cannon at the hero and
 * fires a ball, and state 11 sends out an arm and runs at the hero to grab it or pass it.
 * enterState builds the helpers a state needs (the held ball, the barrel body, the arm), and tick
 * then drives them through substates timed by age, moving them with the pose joints each tick. The
 * three helper fields are the shared state, and enterState and onDeath both dispose of whatever is
 * left. aimCannon and aimCannonWithOffset rotate joints of the current pose in place, so a pose
 * must be set before each call.
 */
package unnamed;

// State 10 fires a cannon shot, state 11 reaches out and grabs the hero.
public final class CannonLevel2 extends EnemyStage2 {
    /**
     * Two aiming poses, each a pair of 11-entry rows read as the x and y of joints 0 to 10. Index
     * 0 is held while aiming and index 1 is shown after the shot.
     */
    public final int[][][] cannonPoses;
    /**
     * Five frames that animatePoses steps through, keyed on age, while the grab run is moving.
     */
    public final int[][][] grabPoses;
    /**
     * Pose set when the grab run ends, both after passing the hero and after catching it.
     */
    public final int[][] throwPose;
    /**
     * Ball held at the barrel during state 10. It stays disabled until release, and the field is
     * nulled once the ball is fired.
     */
    public BarrierObstacle projectile;
    /**
     * Arm for state 11, moved to joint 2 of the current pose on every tick of that state.
     */
    public GaugeAnimation grabArm;
    /**
     * Barrel drawn from joint 2 in state 10. Its length and angle follow the aim each tick, and
     * its length is set to zero on firing.
     */
    public CannonBody cannonBody;

    /**
     * The pose tables are filled before initFrames, and the local mouth pose is applied last as
     * the starting pose.
     */
    public CannonLevel2(double xx, double xx2, double y) {
        super(xx, xx2, y, 1);
        int[][] CANNONMOUTH = new int[][]{
                new int[]{-10, -2, -5, -12, 0, -1, -3, -2, 9, 6, 1},
                new int[]{20, 11, -4, -7, 4, -9, -12, -2, 0, 8, 17}
        };
        cannonPoses = new int[][][]{
                new int[][]{
                        new int[]{-5, -2, -16, 0, 0, 0, 0, 10, 4, 2, 5},
                        new int[]{20, 11, -8, -8, 4, -8, -12, -7, -8, 11, 20}
                },
                new int[][]{
                        new int[]{-5, -2, -16, 0, 0, 0, 0, 9, 15, 2, 5},
                        new int[]{20, 11, -8, -8, 4, -8, -12, -9, -15, 11, 20}
                }
        };
        grabPoses = new int[][][]{
                new int[][]{
                        new int[]{2, -10, -13, -6, -1, -8, -10, 7, -3, 3, 14},
                        new int[]{17, 13, 6, 8, 7, -2, -3, 8, 6, 13, 20}
                },
                new int[][]{
                        new int[]{1, -3, -14, -7, -2, -7, -9, 5, -3, -4, -1},
                        new int[]{20, 14, 4, 6, 5, -2, -4, 6, 4, 13, 20}
                },
                new int[][]{
                        new int[]{14, 3, -13, -6, -1, -8, -10, 7, -3, -10, 2},
                        new int[]{20, 13, 6, 8, 7, -2, -3, 8, 6, 13, 17}
                },
                new int[][]{
                        new int[]{-1, -4, -14, -7, -2, -7, -9, 5, -3, -3, 1},
                        new int[]{20, 13, 4, 6, 5, -2, -4, 6, 4, 14, 20}
                },
                new int[][]{
                        new int[]{2, -10, -13, -6, -1, -8, -10, 7, -3, 3, 14},
                        new int[]{17, 13, 6, 8, 7, -2, -3, 8, 6, 13, 20}
                }
        };
        throwPose = new int[][]{
                new int[]{10, 0, 14, 6, 0, -3, -6, -15, 2, -8, -10},
                new int[]{20, 12, -4, -4, 2, -4, -8, -8, -4, 13, 20}
        };
        // motionA and patternsDown are assigned after initPoses(), so anything it sets in them is
        // replaced here.
        initFrames();
        motionA = new int[][]{
                new int[]{-7, -3, 8, 4, 1, 1, 0, -4, -7, 4, 6},
                new int[]{20, 12, 6, -1, 4, -9, -12, -3, 4, 12, 20}
        };
        patternsDown = new int[][][]{
                new int[][]{
                        new int[]{-1, -4, -6, -3, 2, 0, -2, 5, 9, 0, 2},
                        new int[]{13, 7, 9, -2, 2, -8, -13, -2, 7, 10, 20}
                },
                new int[][]{
                        new int[]{-3, -4, -9, -2, 4, -1, -4, 4, 8, -2, 6},
                        new int[]{20, 10, 16, 9, 16, 2, -1, 6, 15, 19, 20}
                }
        };
        setPose(CANNONMOUTH);
    }

    @Override
    public final void tick() {
        super.tick();
        switch (state) {
            case 10:
                switch (subState) {
                    case 0:
                        updateFacing();
                        // The pose is reset from the table every tick before aimCannon rotates it.
                        // aimCannon measures angles from the current joints, so without the reset
                        // the aim would be added again on each tick.
                        int[][] cannon = cannonPoses[0];
                        setPose(cannon);
                        StageScene9 scene = world;
                        BaseGameView view = scene;
                        Actor2 mine = scene.getMine();
                        // The aim runs from joint 5 to the hero's centre.
                        double cannonAngle = MathUtil.angle(jointX(5), jointY(5), mine.centerX, mine.centerY);
                        aimCannon(cannonAngle);
                        double baseX = jointX(2), baseY = jointY(2);
                        double endX = jointX(8);
                        double endY = jointY(8);
                        cannonBody.setPosition(baseX, baseY);
                        cannonBody.barrelLength = ((int) MathUtil.distance(baseX, baseY, endX, endY));
                        cannonBody.barrelAngle = cannonAngle;
                        projectile.angle = cannonAngle;
                        // The ball sits a tenth of the way from joint 2 toward joint 8. With the
                        // base at (0, 0) and the end at (100, 50), it is placed at (10, 5).
                        projectile.setPosition(endX * 0.1 + baseX * 0.9, endY * 0.1 + baseY * 0.9);
                        // After 80 ticks the shot is released at speed 40. The field is cleared so
                        // that a later enterState or onDeath does not remove the ball in flight.
                        if (80 < age) {
                            cannonBody.barrelLength = 0;
                            projectile.disabled = false;
                            projectile.setVelocityPolar(cannonAngle, 40.0);
                            projectile = null;
                            // After firing, the pose switches to cannonPoses[1] and is aimed
                            // again. Joints 7 and 8 are then copied back from the table, so only
                            // joint 2 keeps the rotation.
                            setPose(cannonPoses[1]);
                            aimCannon(cannonAngle);
                            pose[0][7] = cannonPoses[1][0][7];
                            pose[1][7] = cannonPoses[1][1][7];
                            pose[0][8] = cannonPoses[1][0][8];
                            pose[1][8] = cannonPoses[1][1][8];
                            view.addSound("cannon");
                            setSubState(1);
                        }
                        return;
                    case 1:
                        // Once age passes 60 in this substate, a fresh attack is chosen.
                        if (60 < age) {
                            setState(getAttackState());
                        }
                        return;
                    default:
                        return;
                }
            case 11:
                switch (subState) {
                    case 0:
                        updateFacing();
                        // The arm points nearly straight up, tilted 5 degrees toward the facing
                        // side. Facing right gives 5 − 90 = −85 degrees and facing left gives −95
                        // degrees, then the value is converted to radians.
                        grabArm.aimAngle = ((facingLeft ? -1 : 1) * 5 - 90) * 0.017453292519943295;
                        // The run starts once age passes 50, and substate 1 handles it.
                        if (50 < age) {
                            // The speed is 30 per tick, toward the hero.
                            vx = (drawX < this.mine.drawX ? 1 : -1) * 30;
                            setSubState(1);
                        }
                        break;
                    case 1:
                        // While running, the grab frames loop and the arm follows the line between
                        // joints 8 and 2.
                        animatePoses(grabPoses, age, 8, true);
                        double angleToHero = Actor2.angleBetween(jointX(8), jointY(8), jointX(2), jointY(2));
                        grabArm.aimAngle = angleToHero;
                        // A zero vx means something else has stopped the run, so the state ends.
                        if (0 == vx) {
                            setState(getAttackState());
                        } else {
                            Actor2 hero = this.mine;
                            // Passing the hero ends the run without a grab. This means moving
                            // right while the hero is now to the left, or the reverse. The arm is
                            // then thrown back at −40 degrees when moving right and −140 degrees
                            // when moving left.
                            if (0 < vx && hero.drawX < drawX || vx < 0 && drawX < hero.drawX) {
                                angleToHero = (0 < vx ? -40 : -140) * 0.017453292519943295;
                                vx = 0;
                                setPose(throwPose);
                                aimCannonWithOffset(angleToHero);
                                grabArm.aimAngle = angleToHero;
                                setSubState(2);
                            } else if (distanceSqToActor(hero) < 90000) {
                                angleToHero = angleTo(hero);
                                vx = 0;
                                setPose(throwPose);
                                aimCannonWithOffset(angleToHero);
                                // The arm is placed, aimed and updated before the hero is attached
                                // and applyValue runs. The hero is then moved onto the arm's frame
                                // and stopped, so it starts from the position just set.
                                grabArm.setPosition(jointX(2), jointY(2));
                                grabArm.aimAngle = angleToHero;
                                grabArm.update(null);
                                ((Player) hero).attachTo(1, grabArm);
                                grabArm.applyValue();
                                Actor2 anchor = (Projectile6) grabArm.frame;
                                hero.setPosition(anchor.drawX, anchor.drawY);
                                hero.setVelocity(0.0, 0.0);
                                // Substate 3 has no branch in the switch above, so later ticks
                                // only move the arm to joint 2 below.
                                setSubState(3);
                            }
                        }
                        break;
                    case 2:
                        // In the throw-back substate, a new attack is chosen once age passes 50.
                        if (50 < age) {
                            setState(getAttackState());
                        }
                        break;
                }
                // Every tick of state 11 ends by moving the arm to joint 2. The null check covers
                // the case where the arm has already been disposed.
                Actor2 arm = this.grabArm;
                if (arm != null) {
                    arm.setPosition(jointX(2), jointY(2));
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void enterState(int state) {
        // Leftover helpers from any earlier state are dropped before the new state creates its
        // own. This code does the same cleanup as onDeath.
        Actor2 body = this.cannonBody;
        if (body != null) {
            body.dispose();
            this.cannonBody = null;
        }
        Actor2 ball = this.projectile;
        if (ball != null) {
            ball.remove();
            this.projectile = null;
        }
        Actor2 arm = this.grabArm;
        if (arm != null) {
            arm.dispose();
            this.grabArm = null;
        }
        StageScene9 scene = world;
        switch(state) {
            case 10:
                setPose(cannonPoses[0]);
                double headX = jointX(2);
                double headY = jointY(2);
                // The ball starts at the midpoint of joints 2 and 8 and is angled at the hero's
                // draw position. Its movement and collision stay off until tick releases it.
                double startX = (headX + jointX(8)) / 2;
                double startY = (headY + jointY(8)) / 2;
                Actor2 mine = scene.getMine();
                projectile = new BarrierObstacle(startX, startY, Actor2.angleBetween(startX, startY, mine.drawX, mine.drawY), 0.0, this, baseColor);
                projectile.disabled = true;
                projectile.collisionDisabled = true;
                // The barrel body is added to the scene at joint 2, while the ball is added as
                // this enemy's child.
                scene.addActor(cannonBody = new CannonBody(headX, headY, baseColor));
                addChild(projectile);
                scene.queueSound("set");
                break;
            case 11:
                // The arm starts at joint 2 with the same near-vertical angle that tick substate 0
                // keeps setting.
                grabArm = new GaugeAnimation(jointX(2), jointY(2), baseColor, this);
                double heroAngle = ((facingLeft ? -1 : 1) * 5 - 90) * 0.017453292519943295;
                grabArm.aimAngle = heroAngle;
                scene.addActor(grabArm);
                setPose(motionA);
                scene.queueSound("get_hero");
                break;
        }
    }

    @Override
    public final int getAttackState() {
        int evadePattern;
        // When the hero's drawY is greater than the Geometry.threshold value, a roll below 5 gives
        // 0 to 4. Any nonzero roll picks the grab (11), so the grab is chosen 4 times in 5.
        // Otherwise the cannon (10) is always chosen.
        if (Geometry.threshold(height, 2, drawY, 500) < mine.drawY) {
            evadePattern = Game.random.nextRandomBelow(5);
        } else {
            evadePattern = 0;
        }
        return evadePattern != 0 ? 11 : 10;
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        // Unless hitByPlayer is set, vx is cleared before the helpers are removed.
        if (!hitByPlayer) vx = 0.0;
        Actor2 body = this.cannonBody;
        if (body != null) {
            body.dispose();
            this.cannonBody = null;
        }
        Actor2 ball = this.projectile;
        if (ball != null) {
            ball.remove();
            this.projectile = null;
        }
        Actor2 arm = this.grabArm;
        if (arm != null) {
            arm.dispose();
            this.grabArm = null;
        }
    }

    @Override
    public final boolean isAlive(int y) {
        // For 10 this always reports false, and any other value is left to the superclass.
        if (y == 10) return false;
        return super.isAlive(y);
    }

    /**
     * Rotates joints 2, 7 and 8 about joint 5, and each joint keeps its distance from joint 5.
     * Joint 2 is set to point along baseAngle, while joints 7 and 8 keep their own angle from
     * joint 5 offset by baseAngle plus π. Facing left mirrors each angle as π minus that angle,
     * and offsets are cast to int, which truncates toward zero. Example: with joint 5 at (0, 0),
     * joint 2 at (10, 0) and baseAngle 0, facing right leaves joint 2 at (10, 0). Facing left
     * turns the angle into π and moves joint 2 to (−10, 0).
     */
    public final void aimCannon(double baseAngle) {
        double pivotAngle = MathUtil.angle(pose[0][5], pose[1][5], pose[0][7], pose[1][7]) + baseAngle + Math.PI;
        double tipAngle = MathUtil.angle(pose[0][5], pose[1][5], pose[0][8], pose[1][8]) + baseAngle + Math.PI;
        double totalAngle = baseAngle;
        if (facingLeft) {
            totalAngle = Math.PI - baseAngle;
            pivotAngle = Math.PI - pivotAngle;
            tipAngle = Math.PI - tipAngle;
        }
        double mouthDist = MathUtil.distance(pose[0][5], pose[1][5], pose[0][2], pose[1][2]);
        pose[0][2] = pose[0][5] + (int) (mouthDist * Math.cos(totalAngle));
        pose[1][2] = pose[1][5] + (int) (mouthDist * Math.sin(totalAngle));
        double pivotDist = MathUtil.distance(pose[0][5], pose[1][5], pose[0][7], pose[1][7]);
        pose[0][7] = pose[0][5] + (int) (pivotDist * Math.cos(pivotAngle));
        pose[1][7] = pose[1][5] + (int) (pivotDist * Math.sin(pivotAngle));
        double tipDist = MathUtil.distance(pose[0][5], pose[1][5], pose[0][8], pose[1][8]);
        pose[0][8] = pose[0][5] + (int) (tipDist * Math.cos(tipAngle));
        pose[1][8] = pose[1][5] + (int) (tipDist * Math.sin(tipAngle));
    }

    /**
     * Works like aimCannon, with three differences. No π is added, and when facing left the y of
     * joints 7 and 8 is negated before their angles are measured. Joint 3 is also moved onto the
     * same point as joint 2.
     */
    public final void aimCannonWithOffset(double baseAngle) {
        double pivotAngle = MathUtil.angle(pose[0][5], pose[1][5], pose[0][7], (facingLeft ? -1 : 1) * pose[1][7]) + baseAngle;
        double tipAngle = MathUtil.angle(pose[0][5], pose[1][5], pose[0][8], (!facingLeft ? 1 : -1) * pose[1][8]) + baseAngle;
        if (facingLeft) {
            baseAngle = Math.PI - baseAngle;
            pivotAngle = Math.PI - pivotAngle;
            tipAngle = Math.PI - tipAngle;
        }
        double mouthDist = MathUtil.distance(pose[0][5], pose[1][5], pose[0][2], pose[1][2]);
        pose[0][2] = pose[0][3] = pose[0][5] + (int) (mouthDist * Math.cos(baseAngle));
        pose[1][2] = pose[1][3] = pose[1][5] + (int) (mouthDist * Math.sin(baseAngle));
        double pivotDist = MathUtil.distance(pose[0][5], pose[1][5], pose[0][7], pose[1][7]);
        pose[0][7] = pose[0][5] + (int) (pivotDist * Math.cos(pivotAngle));
        pose[1][7] = pose[1][5] + (int) (pivotDist * Math.sin(pivotAngle));
        double tipDist = MathUtil.distance(pose[0][5], pose[1][5], pose[0][8], pose[1][8]);
        pose[0][8] = pose[0][5] + (int) (tipDist * Math.cos(tipAngle));
        pose[1][8] = pose[1][5] + (int) (tipDist * Math.sin(tipAngle));
    }
}
