/*
 * Controls an armored enemy unit, in one of three variants chosen once from the difficulty,
 * through a small state machine: 0 idle or walking, 1 striking a Block, 2 grabbing a ChasingUnit,
 * 3 grabbing a Chaser2, and 4 hurt. onCommand picks a target and enters a state, and onStateEnter
 * sets the starting velocity and flags for that state. Each update first runs that state's timed
 * logic, then clamps the position, then picks or edits the 11-point pose for whatever state is now
 * current. Poses are pairs of x and y rows in body-local units, which toPoseX/toPoseY and
 * pointX/pointY convert to and from world coordinates.
 */
package unnamed;

/**
 * 重装の敵ユニット。難易度によって三種類の振る舞いを持つ。
 */
public final class ArmoredMine extends BaseEnemy3 {
    /**
     * Set when a non-zero variant starts a Block strike: true unless the block has exactly 1
     * health. It picks strikeFrames or weakStrikeFrames, and for variant 2 it also turns the face
     * arc.
     */
    public boolean blockSurvives;
    /**
     * Set to true only when variant 0 starts a Block strike with its 50-unit push, and cleared on
     * every state entry.
     */
    public boolean lunging;
    /**
     * Each pose is {x row, y row} with 11 points per row; index i of both rows forms point i.
     */
    public final int[][] idlePose = {{-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8}, {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
    public final int[][] pushPose = {{-14, -12, -6, 1, -1, -9, -11, -7, -4, 0, 12}, {20, 11, -5, -8, 8, 3, 2, 10, 19, 18, 20}};
    public final int[][] slowWalkPose = {{-11, -9, -10, -10, 0, -2, -4, -5, -6, 1, 8}, {20, 10, -4, 5, 5, -4, -7, 6, -3, 13, 20}};
    /**
     * Slot 0 is an empty placeholder that the constructor replaces with idlePose, so the grab
     * animation runs idle pose, then grab pose.
     */
    public final int[][][] grabFrames = {new int[0][],
            {{-10, -7, -2, 9, 0, -1, -4, -6, -8, -1, 8}, {20, 9, 0, 0, 6, -4, -8, 4, -4, 13, 20}}};
    /**
     * Indexed [variant][frame]; each variant has five frames whose last frame equals the first, so
     * a looping walk returns smoothly to its start.
     */
    public final int[][][][] walkFrames = {{{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13},
            {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
            {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
            {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
            {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
            {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}},
            {{{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}},
            {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0}, {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}},
            {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4}, {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}},
            {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1}, {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}},
            {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}},
            {{{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}},
            {{-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12}, {12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20}},
            {{1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0}, {20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20}},
            {{12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17}, {20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12}},
            {{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}}};
    /**
     * Indexed [variant][frame]: variant 0 has a single frame, used as a fast-push pose; variants 1
     * and 2 have two frames each.
     */
    public final int[][][][] strikeFrames = {{{{-3, -13, 8, -2, -4, -10, -13, -10, 0, 2, 11},
            {17, 15, -5, -4, 8, 2, 2, 10, 1, 12, 20}}},
            {{{-11, -9, -5, -3, 0, 4, 7, 13, 23, 7, 6}, {21, 9, -21, -8, 3, -7, -10, -3, -10, 12, 20}},
            {{-11, -16, -25, -20, -7, -11, -9, 4, 3, 2, 6}, {21, 11, 7, 0, 4, -6, -10, -12, -24, 11, 20}}},
            {{{-6, -9, 6, 0, 2, 5, 9, 13, 23, 10, 6}, {20, 8, -27, -16, 5, -4, -8, -3, -10, 13, 20}},
            {{-10, -2, -5, -11, -11, -4, 1, 11, 10, 2, 6}, {20, 13, -22, -12, 5, -4, -7, -9, -21, 10, 20}}}};
    /**
     * Strike frames used when the block will not survive; slot 0 is filled with strikeFrames[0] by
     * the constructor, so every variant index is valid.
     */
    public final int[][][][] weakStrikeFrames = {new int[0][][],
            {{{-15, -4, 1, -3, 6, 8, 13, 22, 25, 9, 6}, {4, -2, -25, -11, 3, -7, -10, -11, -22, 11, 20}},
            {{-20, -15, -15, -10, -4, -2, 2, 12, 19, 4, 6}, {15, 4, -18, -7, 5, -5, -8, -2, -10, 11, 20}}},
            {{{-7, -6, 14, 3, 0, 4, 8, 20, 19, 9, 8}, {20, 10, -25, -20, 1, -7, -10, -12, -23, 9, 20}},
            {{-17, -13, -37, -26, -3, -18, -22, -5, 4, -1, 8}, {20, 12, 5, 3, 14, 8, 14, 1, 3, 8, 20}}}};
    /**
     * Throw animation for state 3 on non-zero variants; its first frame also supplies the reset
     * values for points 2 and 3 while holding.
     */
    public final int[][][] throwFrames = {{{-4, -11, -31, -21, 1, -10, -14, -15, -23, 3, 12},
            {18, 12, 9, 7, 4, 0, 1, 11, 15, 15, 20}},
            {{3, -1, -29, -21, 1, -8, -13, -15, -19, -3, 1}, {20, 10, 9, 5, 2, -4, -4, 9, 13, 11, 20}},
            {{12, 3, -31, -21, 1, -10, -14, -15, -23, -11, -4}, {20, 15, 9, 7, 4, 0, 1, 11, 15, 12, 18}},
            {{1, -3, -29, -21, 1, -8, -13, -15, -19, -1, 3}, {20, 11, 9, 5, 2, -4, -4, 9, 13, 10, 20}},
            {{-4, -11, -31, -21, 1, -10, -14, -15, -23, 3, 12}, {18, 12, 9, 7, 4, 0, 1, 11, 15, 15, 20}}};
    /**
     * One hurt pose per variant, indexed by variant in state 4.
     */
    public final int[][][] hurtPoses = {{{-7, -7, -9, -9, 0, 3, -1, -5, -4, 3, 12}, {20, 10, -9, 1, 4, -7, -10, 3, -8, 12, 20}},
            {{-7, -10, 1, -3, 0, 4, 8, 16, 19, 9, 12}, {20, 7, -22, -13, 4, -10, -14, -3, -16, 11, 20}},
            {{-17, -9, -3, -3, 0, 9, 14, 20, 29, 9, 4}, {8, -3, -23, -10, 4, -6, -7, 0, -4, 11, 20}}};
    /**
     * Damage dealt to a Block on the strike frame: 100 for variant 0 and 1 otherwise.
     */
    public int blockDamage;
    /**
     * 0, 1 or 2, fixed in the constructor from difficulty 0, any value other than 0 or 2, and 2
     * respectively.
     */
    public final int variant;
    /**
     * Ticks per strike frame; a non-zero-variant strike hits at age 7 and ends at age 21.
     */
    public final int strikeFrameLength;

    /** Pose x (body-local, unscaled) of a world x: the inverse of Actor2.pointX. */
    private int toPoseX(int worldX) {
        // Example: scale 2.0, drawX 100, facingRight true and worldX 140 give round(-1 * 40 / 2) =
        // -20.
        return (int) Math.round((facingRight ? -1 : 1) * (worldX - drawX) / scale);
    }

    /** Pose y (body-local, unscaled) of a world y: the inverse of Actor2.pointY. */
    private int toPoseY(int worldY) {
        return (int) Math.round((worldY - drawY) / scale);
    }

    /**
     * 初期化
     */
    public ArmoredMine() {
        // The final pose arrays are already built by their initializers once super returns, so the
        // constructor can patch their placeholder slots below.
        super(0.0, 6.0);

        // Places the body so its centre is half a height above y = 0, the same limit that update
        // enforces every tick.
        setY(-height / 2);
        // Halves the inherited width; the horizontal reach, the screen clamp and the Block range
        // test all use this narrower value.
        width = width / 2;

        animCycle = 50;
        lifespan = 160;

        // 脚とヒレは最初は無効
        frontLeg.disabled = true;
        rearLeg.disabled = true;
        leftFin.disabled = true;
        rightFin.disabled = true;

        // 装甲部分の当たり判定を縮小する
        Actor2 shieldRing = this.shieldRing;
        // Integer division, so a hit width of 31 becomes 10.
        shieldRing.hitWidth /= 3;
        shieldRing.hitHeight /= 3;

        Color2 colorIndex = gameScreen.getMainColor();
        outlineColor = colorIndex;
        bodyColor = colorIndex;

        // Only difficulties 0 and 2 are matched exactly; any other value falls through to variant
        // 1.
        final int difficultyLevel = gameScreen.getDifficulty();
        blockDamage = 1;

        if (difficultyLevel == 0) {
            variant = 0;

            startHealth = 30;

            blockDamage = 100;

            colorIndex = gameScreen.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);

            bodyColor = colorIndex;
            outlineColor = colorIndex;

            label = gameScreen.getStageName(5, false);
        } else if (difficultyLevel == 2) {
            variant = 2;

            startHealth = 1;

            label = gameScreen.getStageName(-1, false);
        } else {
            variant = 1;

            startHealth = 5;

            label = gameScreen.getStageName(-1, false);
        }

        // The shield ring starts with the same health as the body.
        shieldRing.health = health = startHealth;

        strikeFrameLength = 7;

        // Must run after the field initializers; grabFrames[0] is an empty array until this line
        // runs.
        grabFrames[0] = idlePose;

        // Makes weakStrikeFrames[0] refer to the same frames as strikeFrames[0], so the
        // variant-indexed lookup never hits the empty placeholder.
        weakStrikeFrames[0] = strikeFrames[0];
    }

    /**
     * 描画処理
     */
    @Override
    public final void drawBody(Canvas2 graphics, int[] x, int[] y, double size) {
        final int enemyType = variant;

        if (enemyType == 0) {
            // Variant 0 draws its face with the inherited body drawing instead of the arc below.
            super.drawBody(graphics, x, y, size);

            return;
        }

        int cellX;

        // The start angle depends on facing and state: 50 or 180 when dead or hurt, 25 or 205 in
        // general, and -45 or 275 while variant 2 is in a strike whose block will break.
        if (facingLeft) {
            cellX = 50;

            if (health != 0 && state != 4) {
                if (enemyType == 2 && state == 1 && !blockSurvives) {
                    cellX = -45;
                } else {
                    cellX = 25;
                }
            }
        } else {
            cellX = 180;

            if (health != 0 && state != 4) {
                if (enemyType == 2 && state == 1 && !blockSurvives) {
                    cellX = 275;
                } else {
                    cellX = 205;
                }
            }
        }

        // Radius of the face disc: with size 1.0 it is 5 for variant 1 and 9 for variant 2, and
        // the bounding box is twice that wide.
        final int adjustedScaleX = (int) ((enemyType == 2 ? 9.0 : 5.0) * size);

        final int adjustedScaleY = adjustedScaleX * 2;
        // The face is a disc around point 6 with a 50-degree gap: cellX is the start angle of the
        // 310-degree arc, turned by facing and state above.
        final int textColor = 310;

        graphics.fillArc(
                x[6] - adjustedScaleX, y[6] - adjustedScaleX,
                adjustedScaleY, adjustedScaleY,
                cellX, textColor
        );
    }

    /**
     * ユニットの状態更新
     */
    @Override
    public final void update() {
        // Any limb or fin whose health has reached 0 is reset every tick.
        if (frontLeg.health == 0) {
            frontLeg.reset();
        }

        if (rearLeg.health == 0) {
            rearLeg.reset();
        }

        if (leftFin.health == 0) {
            leftFin.reset();
        }

        if (rightFin.health == 0) {
            rightFin.reset();
        }

        // Fins show only while moving or while striking or grabbing a ChasingUnit.
        leftFin.disabled = (vx == 0.0 && state != 1 && state != 2);
        rightFin.disabled = (vx == 0.0 && state != 1 && state != 2);

        Actor2 target = lockedTarget;
        final int currentState = state;

        final int attackFrame = strikeFrameLength;
        final int enemyType = variant;

        // The state section reads the state at the start of the tick; the pose section below
        // re-reads state, so a setState made here changes the pose in the same tick.
        if (currentState == 0) {
            double velocityX = vx;

            // Only slow movement is eased by approachZero; a speed of 5 or more is kept as is.
            if (MathUtil.abs(velocityX) < 5.0) {
                approachZero(0.2);
            }
        } else if (currentState == 1) {
            if (target == null) {
                setState(0);
            } else if (enemyType == 0) {
                double velocityX = vx;

                // The variant 0 push ends once vx is zero or approachZero(0.5) returns true.
                if (velocityX == 0.0 || approachZero(0.5)) {
                    setState(0);
                }
            } else {
                final int objectAge = age;

                // Example with strikeFrameLength 7: the block is damaged at age 7 and the unit
                // returns to idle at age 21.
                if (objectAge == attackFrame) {
                    if (target instanceof Block) {
                        target.onAttacked(blockDamage, this);
                    }
                } else if (objectAge == attackFrame * 3) {
                    setState(0);
                }
            }
        } else if (currentState == 2 || currentState == 3) {
            final int attackSubState = subState;

            StageScene9 world = gameScreen;

            if (enemyType == 0) {
                if (attackSubState == 0) {
                    if (target == null) {
                        setState(0);
                    } else {
                        // The grab needs the target within the width horizontally and within the
                        // height vertically, both compared by absolute distance from drawX/drawY.
                        int diffX = drawX - target.drawX;

                        if (diffX < 0) {
                            diffX = -diffX;
                        }

                        if (diffX < width) {
                            int diffY = drawY - target.drawY;

                            if (diffY < 0) {
                                diffY = -diffY;
                            }

                            if (diffY < height) {
                                double targetDrawX = pointX(5);
                                double targetDrawY = pointY(5);

                                // The target is thrown from point 5 along the angle towards its
                                // current position: placed at distance 200 along that line,
                                // killed, and given speed 40 in the same direction.
                                final double angleBetween = Actor2.angleBetween(targetDrawX, targetDrawY, target.posX, target.posY);

                                double targetPosX = Easing.cosineAffine(angleBetween, 200.0, targetDrawX);
                                double targetPosY = Geometry.sineAffine(angleBetween, 200.0, targetDrawY);

                                target.setPosition(targetPosX, targetPosY);
                                target.die();

                                if (target instanceof ChasingUnit chasingUnit) {
                                    chasingUnit.dashing = true;
                                }

                                target.setVelocityPolar(angleBetween, 40.0);

                                world.addStageValue(target.tileCount);

                                world.playSound("hofuru");

                                // Converts the target's new world position back to pose units so
                                // points 2 and 3 can be set to that spot.
                                final int posX = toPoseX((int) targetPosX);
                                final int posY = toPoseY((int) targetPosY);

                                final int[][] pointBuf = pose;
                                final int[] pointBufX = pointBuf[0];
                                final int[] pointBufY = pointBuf[1];

                                pointBufX[3] = posX;
                                pointBufX[2] = posX;
                                pointBufY[3] = posY;
                                pointBufY[2] = posY;

                                setSubState(1);
                            }
                        }
                    }
                } else if (attackSubState == 1 && age == 40) {
                    setState(0);
                }
            } else {
                if (attackSubState == 0) {
                    // The grab is abandoned if there is no target, or if the unit is moving away
                    // from it (positive vx with the target to the left, or negative vx with it to
                    // the right).
                    if (target == null || (0.0 < vx && target.drawX < drawX) || (vx < 0.0 && drawX < target.drawX)) {
                        setState(0);
                    } else {
                        // A ChasingUnit must be reached within half the width, a Chaser2 within
                        // the full width.
                        int d = width;

                        if (currentState == 2) {
                            d /= 2;
                        }

                        // Uses the next-tick x (posX + vx). Example: width 40 in state 2 gives d =
                        // 20, so the target must be fewer than 20 units away.
                        if (MathUtil.abs(posX + vx - target.drawX) < d) {
                            vx = 0.0;
                            vy = 0.0;

                            // The kill happens only when the target's drawY is past the offset
                            // that scaledOffset gives from height and drawY; otherwise the unit
                            // waits in place with zero velocity.
                            if (Geometry.scaledOffset(height, 2, drawY, 100) < target.drawY) {
                                target.die();

                                if (target instanceof ChasingUnit) {
                                    world.addStageValue(target.tileCount);
                                }

                                world.playSound("sakebi");

                                setSubState(1);
                            } else if (target instanceof ChasingUnit) {
                                ChasingUnit unit = (ChasingUnit) target;

                                // If a ChasingUnit below that line has no active target, the grab
                                // gives up and returns to idle.
                                if (!unit.hasActiveTarget()) {
                                    setState(0);
                                }
                            }
                        }
                    }
                } else if (attackSubState == 1) {
                    int objectAge = age;

                    // The held target is kept for 40 ticks: a sound at age 20, then it explodes at
                    // age 40 if still set.
                    if (objectAge == 20) {
                        world.playSound("damaged");
                    } else if (objectAge == 40) {
                        if (target != null) {
                            target.explode();
                        }

                        setState(0);
                    }
                }
            }
        } else if (currentState == 4) {
            // Hurt lasts 40 ticks while approachZero(0.2) is applied to the knockback speed.
            approachZero(0.2);

            if (age == 40) {
                setState(0);
            }
        }

        // 画面外に出ないように位置を制限する
        if (Game.scene.getViewCamera() != null) {
            final int viewX = (int) Game.scene.getViewCamera().posX;
            // Example: camera x 500, draw width 800 and width 40 give the limits 500 - 400 + 20 =
            // 120 and 880; going beyond either limit zeroes vx and snaps x to it.
            final int gameScale = Game.scene.getDrawWidth() / 2;
            final int thisScale = width / 2;

            int leftViewX = viewX - gameScale + thisScale;
            int rightViewX = viewX + gameScale - thisScale;

            if (rightViewX < drawX) {
                vx = 0.0;
                setX(rightViewX);
            } else if (drawX < leftViewX) {
                vx = 0.0;
                setX(leftViewX);
            }
        }

        // After this step, drawY never ends a tick greater than -height/2.
        int bodyY = -height / 2;

        if (bodyY < drawY) {
            setY(bodyY);
        }

        // Read again because the state logic above may have cleared or changed the lock.
        Actor2 lockedTarget = this.lockedTarget;

        if (state == 0) {
            if (this.vx == 0.0) {
                if (variant == 0) {
                    setPose(idlePose);
                } else {
                    // Standing non-zero variants use the first walk frame as their idle pose.
                    setPose(walkFrames[variant][0]);
                }
            } else if (variant == 0) {
                if (MathUtil.abs(this.vx) < 5.0) {
                    setPose(slowWalkPose);
                } else {
                    // Looping walk with 8 ticks per frame.
                    animateFrames(walkFrames[variant], age, 8, true);
                }
            } else {
                animateFrames(walkFrames[variant], age, 8, true);
            }
        } else if (state == 1) {
            if (lockedTarget != null) {
                if (variant == 0) {
                    // While the lunge is still fast (30 or more), the single strike frame is
                    // shown; once it slows, pushPose is shown.
                    if (MathUtil.abs(this.vx) < 30.0) {
                        setPose(pushPose);
                    } else {
                        setPose(strikeFrames[variant][0]);
                    }
                } else if (blockSurvives) {
                    animateFrames(strikeFrames[variant], age, strikeFrameLength, false);
                } else {
                    animateFrames(weakStrikeFrames[variant], age, strikeFrameLength, false);
                }
            }
        } else if (state == 2 || state == 3) {
            if (lockedTarget != null) {
                switch (variant) {
                    case 0: {
                        switch (subState) {
                            case 0: {
                                int age = this.age;

                                // Period 60, not looping: idle pose first, then the grab pose. In
                                // subState 1 no case matches, so the points set at the grab stay
                                // as they are.
                                animateFrames(grabFrames, age, 60, false);

                                break;
                            }
                        }

                        break;
                    }
                    default: {
                        switch (subState) {
                            case 0: {
                                if (state == 2) {
                                    animateFrames(walkFrames[variant], age, 8, false);

                                    if (this.lockedTarget != null) {
                                        // 掴んだ相手の方向へ腕を向ける
                                        final double direction = Actor2.angleBetween(
                                                pointX(8), pointY(8),
                                                this.lockedTarget.posX, this.lockedTarget.posY
                                        );

                                        // directionFix is 1 when the angle lies strictly between
                                        // -1.5707963267948966 and 1.5707963267948966, that is,
                                        // towards +x, and -1 otherwise, so the extra offsets bend
                                        // the same way on both sides.
                                        final int directionFix = (-1.5707963267948966 < direction && direction < 1.5707963267948966) ? 1 : -1;

                                        // Offsets are 11, 30 and 37 degrees, converted to radians
                                        // by multiplying by 0.017453292519943295.
                                        final double direction2 = direction + directionFix * 11 * 0.017453292519943295;
                                        final double direction3 = direction + directionFix * 30 * 0.017453292519943295;
                                        final double direction4 = direction3 + directionFix * 7 * 0.017453292519943295;

                                        double dirD = direction;
                                        double dir2D = direction2;
                                        double dir3D = direction3;
                                        double dir4D = direction4;

                                        // Facing left mirrors each angle as pi minus the angle
                                        // before it is applied in pose space.
                                        if (facingLeft) {
                                            dirD = 3.141592653589793 - direction;
                                            dir2D = 3.141592653589793 - direction2;
                                            dir3D = 3.141592653589793 - direction3;
                                            dir4D = 3.141592653589793 - direction4;
                                        }

                                        // Example: angle 0 facing right puts point 8 at point 5 +
                                        // (22, 0), point 7 at +(9, 1), point 2 at +(19, 11) and
                                        // point 3 at +(7, 6), after truncating to int.
                                        pose[0][7] = pose[0][5] + (int) (Math.cos(dir2D) * 10.0);
                                        pose[1][7] = pose[1][5] + (int) (Math.sin(dir2D) * 10.0);
                                        pose[0][8] = pose[0][5] + (int) (Math.cos(dirD) * 22.0);
                                        pose[1][8] = pose[1][5] + (int) (Math.sin(dirD) * 22.0);
                                        pose[0][3] = pose[0][5] + (int) (Math.cos(dir4D) * 10.0);
                                        pose[1][3] = pose[1][5] + (int) (Math.sin(dir4D) * 10.0);
                                        pose[0][2] = pose[0][5] + (int) (Math.cos(dir3D) * 22.0);
                                        pose[1][2] = pose[1][5] + (int) (Math.sin(dir3D) * 22.0);
                                    }
                                } else if (state == 3) {
                                    animateFrames(throwFrames, age, 8, false);
                                }

                                break;
                            }
                            case 1: {
                                if (state == 2) {
                                    switch (age) {
                                        // Age 1 restores points 2 and 3 from the first walk frame;
                                        // ages 10 and 20 reposition points 7 and 8 relative to
                                        // point 6.
                                        case 1: {
                                            pose[0][2] = walkFrames[variant][0][0][2];
                                            pose[1][2] = walkFrames[variant][0][1][2];
                                            pose[0][3] = walkFrames[variant][0][0][3];
                                            pose[1][3] = walkFrames[variant][0][1][3];

                                            break;
                                        }
                                        case 10: {
                                            pose[0][7] = pose[0][6] - 6;
                                            pose[1][7] = pose[1][6] + 14;
                                            pose[0][8] = pose[0][6] - 13;
                                            pose[1][8] = pose[1][6] + 8;

                                            break;
                                        }
                                        case 20: {
                                            pose[0][7] = pose[0][6] - 8;
                                            pose[1][7] = pose[1][6] + 14;
                                            pose[0][8] = pose[0][6] - 7;
                                            pose[1][8] = pose[1][6] + 4;

                                            break;
                                        }
                                    }
                                } else if (state == 3) {
                                    switch (age) {
                                        case 1: {
                                            pose[0][2] = throwFrames[0][0][2];
                                            pose[1][2] = throwFrames[0][1][2];
                                            pose[0][3] = throwFrames[0][0][3];
                                            pose[1][3] = throwFrames[0][1][3];

                                            break;
                                        }
                                        case 10: {
                                            pose[0][7] = pose[0][6] - 6;
                                            pose[1][7] = pose[1][6] + 14;
                                            pose[0][8] = pose[0][6] - 13;
                                            pose[1][8] = pose[1][6] + 8;

                                            break;
                                        }
                                        case 20: {
                                            pose[0][7] = pose[0][6] - 8;
                                            pose[1][7] = pose[1][6] + 14;
                                            pose[0][8] = pose[0][6] - 7;
                                            pose[1][8] = pose[1][6] + 4;

                                            break;
                                        }
                                    }
                                }

                                // While holding, the target is moved every tick to
                                // pointX(8)/pointY(8), so it follows the points set above.
                                lockedTarget.setPosition((int) pointX(8), (int) pointY(8));

                                break;
                            }
                        }

                        break;
                    }
                }
            }
        } else if (state == 4) {
            // Indexed by variant; always in range because variant is 0, 1 or 2.
            setPose(hurtPoses[variant]);
        }
    }

    /**
     * 描画処理（一定周期で非表示にして点滅させる）
     */
    @Override
    public final void drawOverlay(Canvas2 canvas) {
        // While Game.scene.getMine() is alive and this unit is stunned, drawing is skipped
        // whenever animFrame % 15 is below 3, hiding it 3 ticks out of every 15.
        if (Game.scene.getMine().health != 0 && this.isStunned() && animFrame % 15 < 3) {
            return;
        }

        super.drawOverlay(canvas);
    }

    /**
     * アクションコマンド受信時の処理
     */
    @Override
    public final void onStateEnter(int command) {
        // The inherited handling runs first; lunging is then cleared for every command, and only
        // the variant 0 strike sets it again.
        super.onStateEnter(command);
        Actor2 target = lockedTarget;

        lunging = false;

        final int enemyType = variant;

        if (command == 1) {
            if (target != null) {
                if (enemyType == 0) {
                    // facingLeft pairs with positive vx throughout this class, so this lunge heads
                    // the way the unit faces at speed 50.
                    vx = (facingLeft ? 1 : -1) * 50;

                    lunging = true;
                } else {
                    // A block with exactly 1 health leaves blockSurvives false, which selects
                    // weakStrikeFrames for the strike.
                    blockSurvives = (target.health != 1);
                }
            }
        } else if (command == 2 || command == 3) {
            if (target != null) {
                // Faces the target; true when the target lies at a larger x.
                facingLeft = drawX < target.drawX;

                if (enemyType == 0) {
                    vx = 0.0;
                } else {
                    // Variant 0 grabs standing still, while the others advance at 20 towards the
                    // target.
                    vx = (facingLeft ? 1 : -1) * 20;
                }
            }
        } else if (command == 4) {
            if (target != null) {
                if (target instanceof ChasingUnit) {
                    if (state == 2 && subState == 1 || state == 3 && subState == 1) {
                        // Example: vx 6 gives the released ChasingUnit vx -6 and vy -7, always
                        // sending it with a negative vy of at least 1 in size.
                        double velocityX = -MathUtil.abs(vx) - 1.0;

                        target.vx = -vx;
                        target.vy = velocityX;

                        ChasingUnit chasingUnit = (ChasingUnit) target;

                        chasingUnit.dashing = true;
                    }
                }
            }

            // A hurt command always drops the lock, whether or not a fling happened.
            lockedTarget = null;
        }
    }

    /**
     * アイコン描画
     */
    @Override
    public final void drawHud(Canvas2 g) {
        Color2 c = (variant == 0) ? gameScreen.getCharacterColor("yoroi", GameConstants.COLOR_GREEN) : Color2.DEFAULT;
        drawHealthGauge(g, c);
    }

    @Override
    public final boolean canHit(Actor2 target) {
        // Only the currently locked target can be hit; null never can.
        return target != null && lockedTarget == target;
    }

    /**
     * 攻撃ターゲット指定
     */
    @Override
    public final void onCommand(int targetX, int targetY, Actor2 target) {
        // Commands are ignored while dead, hurt, or already holding (subState above 0 in state 2
        // or 3).
        if (!(health == 0 || state == 4 || state == 2 && subState > 0 || state == 3 && subState > 0)) {
            final int enemyType = variant;

            if (target != null) {
                if (target instanceof Block) {
                    int diffX = drawX - target.drawX;
                    int diffY = drawY - target.drawY;

                    // A Block must overlap a box of half-size (2 * width + hitWidth) / 2 by
                    // (height + hitHeight) / 2. Example: width 40 and hitWidth 20 give w = 50, so
                    // diffX must lie strictly between -50 and 50.
                    int w = (width * 2) + target.hitWidth;
                    int h = height + target.hitHeight;

                    w >>= 1;
                    h >>= 1;

                    if (-w >= diffX || diffX >= w || -h >= diffY || diffY >= h) {
                        target = null;
                    }
                } else if (target instanceof Chaser2 && enemyType == 0) {
                    gameScreen.playSound("beep");

                    target = null;
                }
            }

            if (target == null || target.health == 0 || target.finished) {
                lockedTarget = null;

                // A click within 200 units while moving stops the unit; otherwise it walks towards
                // targetX.
                if (vx != 0.0 && MathUtil.abs(drawX - targetX) < 200) {
                    vx = 0.0;
                } else {
                    // Speed is 10% of the distance, capped at 30 for variant 0 and 14 otherwise.
                    // Example: 100 units away gives 10; 500 units gives 50, capped to 30 or 14.
                    // When targetX equals drawX, facing and vx are left unchanged.
                    double absMax = (((enemyType == 0) ? 30 : 14));

                    if (drawX < targetX) {
                        facingLeft = true;

                        vx = (targetX - drawX) * 0.1;

                        if (absMax < vx) {
                            vx = absMax;
                        }
                    } else if (targetX < drawX) {
                        facingLeft = false;

                        vx = (targetX - drawX) * 0.1;

                        if (vx < -absMax) {
                            vx = -absMax;
                        }
                    }
                }

                setState(0);
            } else {
                // A live target is locked before the state change, so the state's entry logic and
                // update can see it; a target of any other type is locked without any state
                // change.
                lockedTarget = target;

                if (target instanceof Block) {
                    facingLeft = drawX < targetX;
                    vx = 0.0;

                    setState(1);
                } else if (target instanceof ChasingUnit) {
                    setState(2);
                } else if (target instanceof Chaser2) {
                    setState(3);
                }
            }
        }
    }

    /**
     * 被弾処理
     */
    @Override
    public final void onAttacked(int damage, Actor2 attacker) {
        super.onAttacked(damage, attacker);

        if (health == 0) {
            // At 0 health the scene timer is switched off and no knockback or hurt state follows.
            Game.scene.getTimer().enabled = false;
        } else {
            // Knockback of 4 for variant 0 and 6 otherwise, set against the facing: -6 when
            // facingLeft, which is the opposite of the direction the unit advances when facing
            // that way.
            double absMax = ((variant == 0) ? 4 : 6);

            int dir = (facingLeft ? -1 : 1);

            vx = dir * absMax;
            vy = 0.0;

            // vx is set before entering state 4, so the release of a held ChasingUnit in
            // onStateEnter can read the knockback speed.
            setState(4);
        }
    }

    /**
     * リセット
     */
    @Override
    public final void reset() {
        // Only the velocity is cleared; pose, state, lock and health are left untouched.
        vx = 0.0;
        vy = 0.0;
    }
}
