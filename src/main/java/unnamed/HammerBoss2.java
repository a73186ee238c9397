/*
 * Runs a boss enemy that carries either a hammer or a cannon, driven by a state number: 1 is idle
 * or walking, 2 is an attack, and 3 is a knockback after damage. onCommand turns an order into
 * movement, or into a target plus state 2. On entering state 2, onStateChange picks the weapon
 * from distance and height. update then plays that weapon's pose sequence by age, spawning hit
 * areas or a projectile at fixed ages before returning to state 1. The hit area held in spawned is
 * shared with onStateChange, which releases it on every state change.
 */
package unnamed;

public final class HammerBoss2 extends BaseEnemy3 implements UnitStateListener {
    /**
     * Each pose is two rows of 11 joints, with x offsets in row 0 and y offsets in row 1, as
     * aimArms reads them. This pose is shown in state 1 while standing still at rest.
     */
    public final int[][] idlePose = { {-4, -2, -3, -2, 0, 0, 1, 4, 5, 2, 3},
                                      {20, 11, 10, -1, 4, -10, -13, -1, 10, 11, 20} };

    /**
     * Walk cycle for state 1 while at rest with nonzero vx, stepped by attackTimer at 20 ticks per
     * frame and looped. The first and last frames are equal.
     */
    public final int[][][] hammerSwingPoses = { { {-6, -4, -7, -2, 0, 0, -1, 4, 7, 2, 8},
                                                  {20, 11, 9, -1, 4, -10, -13, -2, 9, 11, 20} },
                                                { {2, 0, -2, 0, 0, 0, -1, 2, 2, -1, 1},
                                                  {20, 11, 10, -1, 1, -12, -15, 0, 10, 11, 20} },
                                                { {8, 2, 7, 4, 0, 0, -1, -2, -7, -4, -6},
                                                  {20, 11, 9, -2, 4, -10, -13, -1, 9, 11, 20} },
                                                { {1, -1, 2, 2, 0, 0, -1, 0, -2, 0, 2},
                                                  {20, 11, 10, 1, 1, -12, -15, -1, 10, 11, 20} },
                                                { {-6, -4, -7, -2, 0, 0, -1, 4, 7, 2, 8},
                                                  {20, 11, 9, -1, 4, -10, -13, -2, 9, 11, 20} }
    };

    /**
     * Shown in state 1 whenever isAtRest() is false.
     */
    public final int[][] hammerReadyPose = { { -1, -8, -23, -16, 2, -4, -6, 6, 17, -2, 11 },
                                             { 13, 6, -4, -8, 6, -7, -8, -10, -8, 10, 18 } };

    /**
     * Hammer wind-up for sub-state 0, at 8 ticks per frame. The branch decision comes at age 3 * 8
     * = 24. Frame 0 also serves onReset and the hammer choice in onStateChange.
     */
    public final int[][][] hammerStrikePoses = { { { -12, -10, -26, -18, -3, -10, -13, -16, -25, 3, 12 },
                                                   { 20, 9, 4, -1, 5, -7, -9, 1, 4, 11, 20 } },
                                                 { { -12, -7, -14, -8, 0, -5, -8, -8, -13, 5, 12 },
                                                   { 20, 9, 9, -2, 2, -9, -11, 1, 10, 11, 20 } },
                                                 { { -12, -5, 25, 16, 4, 6, 4, 20, 26, 9, 12 },
                                                   { 20, 10, 2, -2, 4, -8, -11, -4, 2, 10, 20 } },
    };

    /**
     * Heavy slam for sub-state 1, at 5 ticks per frame. The hit area appears at age (3 - 1) * 5 =
     * 10, and state 1 returns at age (3 + 3) * 5 = 30.
     */
    public final int[][][] hammerRecoverPoses = { { { -12, -4, 33, 21, 4, 8, 7, 18, 33, 9, 12 },
                                                    { 20, 10, -27, -25, 3, -10, -13, -25, -27, 10, 20 } },
                                                  { { -12, -9, -7, -10, -1, -4, -4, -10, -6, 9, 12 },
                                                    { 20, 10, -36, -26, 3, -10, -13, -25, -36, 10, 20 } },
                                                  { { -12, -13, -29, -26, -6, -13, -17, -3, -26, 4, 12 },
                                                    { 20, 9, 14, 14, 3, -3, -2, -2, 14, 9, 20 } },
    };

    /**
     * Close swing for sub-state 2, at 4 ticks per frame. The hit area appears at age (4 - 2) * 4 =
     * 8, and state 1 returns at age (4 + 4) * 4 = 32.
     */
    public final int[][][] swingPoses = { { { -12, -5, 27, 17, 4, 6, 4, 18, 27, 9, 12 },
                                            { 20, 10, 1, -1, 4, -8, -11, -3, 0, 10, 20 } },
                                          { { -12, -9, 6, 2, -1, 0, 1, 3, 7, 7, 12 },
                                            { 20, 10, 6, -1, 5, -7, -11, -2, 5, 11, 20 } },
                                          { { -12, -13, -34, -24, -5, -9, -12, -24, -33, 1, 12 },
                                            { 20, 10, 1, -1, 7, -3, -5, 0, 1, 12, 20 } },
                                          { { -12, -13, -35, -23, -5, -10, -9, -23, -35, 1, 12 },
                                            { 20, 10, -9, -5, 7, -4, -6, -6, -10, 12, 20 } },
    };

    /**
     * Base cannon pose while at rest. aimArms then rotates joints 2, 7 and 8 of it toward the
     * target.
     */
    public final int[][] cannonReadyPoses = { { -6, -3, -11, 0, 0, 0, -2, 2, -15, 2, 7 },
                                              { 20, 11, -8, -8, 6, -8, -10, 0, -8, 11, 20 } };

    /**
     * Cannon pose used in place of cannonReadyPoses whenever isAtRest() is false.
     */
    public final int[][] cannonFirePoses = { { -1, -8, -11, 0, 2, 0, -2, 2, -15, -2, 11 },
                                             { 13, 6, -8, -8, 6, -8, -10, 0, -8, 10, 18 } };

    /**
     * Built with the boss tint, so it must be created after tint is set. render and update anchor
     * it at joint 2.
     */
    public final BeamSprite hammerSprite;

    public final CannonSprite cannonSprite;

    /**
     * Set on entering state 3 (knockback).
     */
    public final int[][] deadPose = { { -5, -9, -14, -6, 1, -3, -7, -12, -16, 1, 12 },
                                      { 20, 12, 2, 3, 5, -5, -5, 0, -12, 15, 20 } };

    /**
     * Assigned to keyframes. Its length of 8 puts the second sound cue in onDeathTick at age (8
     * - 1) * 5 = 35.
     */
    public final int[][][] barrelPoses = { { { 2, 0, -2, 0, 0, 0, -1, 2, 2, -1, 1 },
                                             { 20, 11, 10, -1, 1, -12, -14, 0, 10, 11, 20 } },
                                           { { 2, 0, -2, 0, 0, -2, 0, 2, 2, -1, 1 },
                                             { 20, 11, 10, -1, 1, -12, -14, 0, 10, 11, 20 } },
                                           { { 2, -3, -5, -5, -3, -4, -1, -1, 2, -4, 1 },
                                             { 20, 13, 12, 1, 4, -11, -13, 1, 11, 12, 20 } },
                                           { { 2, -8, -6, -7, -9, -8, -5, -5, -4, -9, 1 },
                                             { 20, 16, 14, 5, 6, -6, -9, 3, 15, 17, 20 } },
                                           { { 2, -10, -9, -11, -12, -12, -9, -10, -8, -11, 1 },
                                             { 20, 20, 16, 7, 7, -4, -6, 7, 15, 20, 20 } },
                                           { { 2, -10, -11, -17, -18, -22, -23, -17, -11, -11, 1 },
                                             { 20, 20, 17, 10, 9, 0, -2, 9, 15, 20, 20 } },
                                           { { 2, -10, -11, -22, -22, -28, -30, -21, -11, -11, 1 },
                                             { 20, 20, 17, 14, 14, 8, 5, 13, 15, 20, 20 } },
                                           { { 2, -10, -10, -20, -23, -31, -36, -20, -11, -11, 1 },
                                             { 20, 20, 21, 21, 20, 19, 19, 19, 19, 20, 20 } } };

    /** 現在の攻撃手段（ハンマーまたは大砲） */
    public int attackType;

    /** 現在待機中のタイマー数値 */
    public int attackTimer;

    /**
     * Angle from joint 5 to the target, refreshed on every frame of cannon sub-state 0. Sub-state
     * 1 keeps reusing the last value, so the arms hold their final aim after the shot.
     */
    public double cannonAngle;

    /** 攻撃中に生成された追加オブジェクトへの参照 */
    public Projectile6 spawned;

    /** コンストラクタ */
    public HammerBoss2() {
        super(0.0, 7.0);
        // health itself stays 30 whatever the difficulty. Only startHealth, and through it
        // shieldRing.health, follow difficulty: 0 gives 60, 2 gives 5, and anything else keeps 30.
        startHealth = 30;
        health = 30;
        final int difficulty = gameScreen.getDifficulty();
        if (difficulty == 0) {
            startHealth = 60;
        }
        else if (difficulty == 2) {
            startHealth = 5;
        }
        shieldRing.health = startHealth;
        // In stage -1 the shield ring is enlarged to 105 by 105, both drawn and for hits.
        if (stage == -1) {
            shieldRing.width = 105;
            shieldRing.height = 105;
            shieldRing.hitWidth = 105;
            shieldRing.hitHeight = 105;
        }
        frontLeg.release();
        rearLeg.release();
        leftFin.release();
        rightFin.release();
        // onCommand caps walking speed at this value, so |vx| never exceeds 24 from a move order.
        moveSpeed = 24.0;
        decayRate = 1.0;
        animCycle = 100;
        keyframes = barrelPoses;
        // Uses the stored color for "hammer", falling back to silver. The weapon sprites below
        // copy this tint.
        baseTint = gameScreen.getCharacterColor("hammer", GameConstants.COLOR_SILVER);
        tint = baseTint;
        setPose(idlePose);
        hammerSprite = new BeamSprite(tint);
        cannonSprite = new CannonSprite(tint);
        label = gameScreen.getEnemyKeyName("hammer", false);
        // Starts in state 1, idle or walking.
        setState(1);
    }

    /** 毎フレーム呼び出されます */
    @Override
    public final void update() {
        // The base update runs first; the rest reads this frame's state, pose and position
        // afterwards.
        super.update();
        final int state = this.state;
        final StageScene9 screen = gameScreen;
        final BeamSprite hammer = hammerSprite;
        final CannonSprite cannon = cannonSprite;
        if (state == 1) {
            // attackTimer counts ticks spent in state 1 and drives the walk cycle. onStateChange
            // zeroes it only when state 1 is entered from another state.
            attackTimer++;
            approachZero(0.2);
            if (!isAtRest()) {
                setPose(hammerReadyPose);
            }
            else if (vx == 0.0) {
                setPose(idlePose);
            }
            else {
                playPoses(hammerSwingPoses, attackTimer, 20, true);
            }
            // 手に持った武器の向きを腕の角度に合わせる
            if (attackType == 1) {
                final double angle = MathUtil.angleBetween(getPointX(2), getPointY(2), getPointX(3), getPointY(3));
                hammer.angle = Easing.scaleDivideOffset(facingLeft ? 1 : -1, Math.PI, 2.0, angle);
            }
            else if (attackType == 2){
                final double angle = MathUtil.angleBetween(getPointX(2), getPointY(2), getPointX(3), getPointY(3));
                cannon.rotation = Easing.scaleDivideOffset(facingLeft ? 1 : -1, Math.PI, 2.0, angle);
            }
        }

        else if (state == 2) {
            final Actor2 target = this.target;
            // 敵ユニットをロストしたときの処理
            if (target == null) {
                setState(1);
                return;
            }
            // 攻撃状態の処理をする
            else if (attackType == 1) {
                if (subState == 0) {
                    playPoses(hammerStrikePoses, age, 8, false);
                    // At age 24 the wind-up ends. A living target within 800 horizontally gets the
                    // quick swing (sub-state 2); a dead or farther target gets the heavy slam
                    // (sub-state 1). Example: 850 away gives the slam.
                    if (age == hammerStrikePoses.length * 8) {
                        if (target.health != 0 && MathUtil.abs(posX - target.posX) <= 800) {
                            setSubState(2);
                        }
                        else {
                            setSubState(1);
                        }
                    }
                }
                else if (subState == 1) {
                    if (age == 1) {
                        // When age is 1, a target that is a ShieldUnit owned by a HammerBossLevel
                        // in state 4 with spawnTimer above 0 pushes that level into state 7.
                        final Object attacker = target instanceof ShieldUnit ? ((ShieldUnit)target).owner : null;
                        if (attacker instanceof HammerBossLevel) {
                            final HammerBossLevel ubStage = (HammerBossLevel)attacker;
                            if (ubStage.state == 4 && ubStage.spawnTimer > 0) {
                                ubStage.setState(7);
                            }
                        }
                    }
                    playPoses(hammerRecoverPoses, age, 5, false);
                    if (age == (hammerRecoverPoses.length - 1) * 5) {
                        // At age 10 a 600 by 400 hit area is spawned with damage 8 and lifetime
                        // 20. It sits 90 units from the hammer's x (negative when facingLeft) and
                        // is centered on the body's vertical middle. The screen shakes and "doon"
                        // plays.
                        hammer.setPosition2(getPointX(2), getPointY(2));
                        spawned = new Projectile6(600, 400, this);
                        spawned.damage = 8;
                        spawned.lifetime = 20;
                        spawned.setPosition(hammer.getInterpolatedX() + (facingLeft ? -1 : 1) * 90, this.posY + height / 2 - spawned.hitHeight / 2);
                        addChild(spawned);
                        screen.shake(1);
                        screen.queueSound("doon");
                    }
                    else if (age == (hammerRecoverPoses.length + 3) * 5) {
                        // Entering state 1 triggers onStateChange, which releases the slam hit
                        // area.
                        setState(1);
                    }
                    // Keeps the hit area on the hammer each frame until it is released.
                    if (spawned != null) {
                        spawned.setPosition(hammer.getInterpolatedX() + (facingLeft ? -1 : 1) * 90, posY + height / 2 - spawned.hitHeight / 2);
                    }
                }
                else if (subState == 2){
                    playPoses(swingPoses, age, 4, false);
                    // 攻撃を有効化
                    if (age == (swingPoses.length - 2) * 4) {
                        hammer.setPosition2(getPointX(2), getPointY(2));
                        final double x = hammer.getInterpolatedX();
                        // At age 8 the hit area spans the horizontal gap from the boss to the
                        // hammer head. Its width is |hammerX - posX|, its height 300 and its
                        // damage 3.
                        spawned = new Projectile6((int) MathUtil.abs(x - posX), 300, this);
                        spawned.damage = 3;
                        spawned.lifetime = 20;
                        spawned.owner = this;
                        // The y of -hitHeight / 2 set here is replaced in this same frame by the
                        // follow step below.
                        spawned.setPosition((x + posX) / 2.0, -spawned.hitHeight / 2);
                        addChild(spawned);
                        screen.queueSound("swing");
                    }
                    // 攻撃をオーバーしたらデフォルトに戻す
                    else if (age == (swingPoses.length + 4) * 4) {
                        setState(1);
                    }
                    // 攻撃判定をハンマーの位置に追随させる
                    if (spawned != null) {
                        spawned.setPosition((posX + hammer.getInterpolatedX()) / 2.0, posY + height / 2 - spawned.hitHeight / 2);
                    }
                }
                // ハンマーアニメーション
                final double angle = MathUtil.angleBetween(getPointX(2), getPointY(2), getPointX(3), getPointY(3));
                // During an attack the hammer angle is the joint 2 to joint 3 direction turned by
                // half a turn, plus PI or minus PI depending on facing.
                hammer.angle = angle + (facingLeft ? 1 : -1) * Math.PI;
            }
            // 砲撃状態の処理をする
            else if (attackType == 2) {
                if (subState == 0) {
                    // A target that is already dead cancels the cannon attack before any shot.
                    if (target.health == 0) {
                        setState(1);
                    }
                    else {
                        setPose(isAtRest() ? cannonReadyPoses : cannonFirePoses);
                        // Aims from joint 5 to the target's position, and aimArms bends the arms
                        // and cannon to match on every frame until firing.
                        cannonAngle = MathUtil.angleBetween(getPointX(5), getPointY(5), target.posX, target.posY);
                        aimArms(cannonAngle);
                        // 大砲を発射する
                        if (age == 20) {
                            final BarrierObstacle cannonball;
                            cannon.showDial = false;
                            final int px = cannon.computeX();
                            final int py = cannon.computeY();
                            cannonball = new BarrierObstacle(px, py, cannonAngle, 50.0, this, tint);
                            addChild(cannonball);
                            screen.queueSound("cannon");
                            setSubState(1);
                        }
                    }
                }
                else if (subState == 1) {
                    setPose(isAtRest() ? cannonReadyPoses : cannonFirePoses);
                    aimArms(cannonAngle);
                    // デフォルト体勢に戻す
                    if (age == 50) {
                        setState(1);
                    }
                }
            }
        }

        else if (state == 3) {
            // Both weapons get a fixed angle chosen only by facing, whichever one is held.
            hammer.angle = facingLeft ? -1.3463968515384828 : 4.487989505128276;
            cannon.rotation = facingLeft ? -1.3463968515384828 : 4.487989505128276;
            // 吹き飛ばされた後、デフォルトに戻す
            if (accX == 0.0 || 40 < age) {
                setState(1);
            }
        }

        // 画面の外に出ないように位置を制限する
        final double right = screen.getScreenRightX();
        final double left = screen.getScreenLeftX();
        if (right - width / 2 < posX) {
            setPosX(right - width / 2);
            vx = 0.0;
            setState(1);
        }
        else if (posX < left + width / 2) {
            setPosX(left + width / 2);
            vx = 0.0;
            setState(1);
        }
    }

    /** 毎フレーム呼び出されます */
    @Override
    public final void render(Canvas2 graphics) {
        // A body with health left that reports isDead() skips drawing for animFrame values 0 to 2
        // of every 15, which makes it flicker.
        if (health > 0 && isDead() && (animFrame % 15 < 3)) {
            return;
        }
        super.render(graphics);
        // The weapon is drawn after the body, so it appears on top, anchored at joint 2. This
        // happens only in states 1 to 3 and only with weapon 1 or 2 held.
        if (attackType == 1) {
            final int state = this.state;
            if (state == 1 || state == 2 || state == 3) {
                final double px = getPointX(2);
                final double py = getPointY(2);
                final BeamSprite hammer = hammerSprite;
                hammer.setPosition2(px, py);
                hammer.paint(graphics);
            }
        }
        else if (attackType == 2) {
            final int state = this.state;
            if (state == 1 || state == 2 || state == 3) {
                final double px = getPointX(2);
                final double py = getPointY(2);
                final CannonSprite cannon = cannonSprite;
                cannon.originX = px;
                cannon.originY = py;
                cannon.setPosition(px, py);
                cannon.paint(graphics);
            }
        }
    }

    /** ステートが変更された際に呼び出されます */
    @Override
    public final void onStateChange(int newState) {
        // Any state change first releases and clears the current hit area, so no hit area outlives
        // the sub-state that made it.
        if (spawned != null) {
            spawned.release();
            spawned = null;
        }
        // Here state is still the old value. Leaving knockback drops the weapon with an effect at
        // joint 2 and resets attackType to 0, so the next attack can choose either weapon.
        if (state == 3 && newState != 3) {
            if (attackType == 1 || attackType == 2) {
                final Effect2 e = new Effect2(getPointX(2), getPointY(2), 0);
                gameScreen.addEffect(e);
            }
            attackType = 0;
        }
        final Actor2 target;
        final CannonSprite cannon = cannonSprite;
        if (newState == 1) {
            // attackTimer is reset only when state 1 is entered from another state. Repeated
            // setState(1) calls from onCommand keep the walk cycle running.
            if (state != 1) {
                attackTimer = 0;
            }
            cannon.showDial = true;
        }
        else if (newState == 2) {
            vx = 0.0;
            target = this.target;
            if (target != null) {
                // The hammer is chosen when at rest, within 900 horizontally, and with the target
                // no higher than half the body height above posY; otherwise the cannon is chosen.
                // Because setAttackType refuses while the old state is 2 or 3, the weapon can only
                // change when coming from state 1.
                if (isAtRest() && MathUtil.abs(posX - target.posX) <= 900 && target.posY >= posY - height / 2) {
                    setPose(hammerStrikePoses[0]);
                    setAttackType(1);
                    return;
                }
                setPose(isAtRest() ? cannonReadyPoses : cannonFirePoses);
                setAttackType(2);
                cannon.showDial = true;
            }
        }
        else if (newState == 3) {
            this.vx = 0.0;
            // Knockback pushes along facing, using accX of 20 when facingLeft and -20 otherwise.
            this.accX = (facingLeft ? -1 : 1) * 20;
            setPose(deadPose);
        }
    }

    /** レンダーのあとに呼び出されます */
    @Override
    public final void renderOverlay(Canvas2 graphics) {
        drawHealthGauge(graphics, tint);
    }

    /** 移動先と攻撃対象の指示を受け取ったときに呼び出されます */
    @Override
    public final void onCommand(int mx, int my, Actor2 enemy) {
        // Orders are ignored at 0 health and during an attack or knockback, so neither can be
        // interrupted by a command.
        if (health == 0) {
            return;
        }
        final int state = this.state;
        if (state == 3 || state == 2) {
            return;
        }
        // Projectile2 targets are treated as no target, so the order becomes a move.
        if (enemy instanceof Projectile2) {
            enemy = null;
        }
        if (enemy != null && enemy.health != 0 && !enemy.finished) {
            vx = 0.0;
            target = enemy;
            // facingLeft is true when the target lies at a larger x than the boss.
            facingLeft = posX < enemy.posX;
            setState(2);
            return;
        }
        target = null;
        // Horizontal speed is set only when at rest or stopped. A moving boss within 200 of mx
        // stops; otherwise vx is 0.1 * (mx - posX), capped at moveSpeed. Example: posX 0 and mx
        // 100 give 10; mx 1000 gives 24. When posX equals mx, vx is left unchanged.
        if (isAtRest() || vx == 0.0) {
            // 移動中に目的地の近くまで来た場合は停止する
            if (vx != 0.0 && MathUtil.abs(posX - mx) < 200) {
                vx = 0.0;
            }
            // それ以外は目的地に向かって速度を設定する
            else {
                final double speed = this.moveSpeed;
                if (posX < mx) {
                    vx = (mx - posX) * 0.1;
                    if (speed < vx) {
                        vx = speed;
                    }
                }
                else if (mx < posX) {
                    vx = (mx - posX) * 0.1;
                    if (vx < -speed) {
                        vx = -speed;
                    }
                }
            }
        }
        // 飛び上がる
        if (isAtRest() && my <= posY - 140.0) {
            vy = (my - (posY - 140.0)) * 1.0;
            if (vy < -40.0) {
                vy = -40.0;
            }
            setY(posY - 1.0);
        }
        // Every move order ends in state 1, whether or not the boss moved.
        setState(1);
    }

    /** 初期の攻撃姿勢に戻す */
    @Override
    public final void onReset() {
        setPose(hammerStrikePoses[0]);
    }

    /** 衝突が発生したときに呼び出されます */
    @Override
    public final void onCollide(Actor2 actor, boolean killed) {
        // Acts only while a attachListener exists or in stage -1. A defeated actor's tileCount (its
        // owner's, for an Attacker) is added to the stage value and zeroed so it counts once.
        if (killed && (attachListener != null || gameScreen.getStage() == -1)) {
            // Only an actor whose health is already 0 is scored.
            if (actor.health == 0) {
                final Actor2 min = (actor instanceof ShieldUnit ? ((ShieldUnit)actor).owner : actor);
                if (min != null) {
                    gameScreen.addStageValue(min.tileCount);
                    min.tileCount = 0;
                }
            }
            if (attachListener != null) {
                attachListener.onCollide(actor, killed);
            }
        }
    }

    /** 腕の向きを指定した角度に合わせる */
    public final void aimArms(final double angle) {
        // When facing left, joint 7's y is mirrored about joint 5's y before angles are measured.
        // Example: joint 5 y -8 and joint 7 y 0 give -16.
        if (facingLeft) {
            pose[1][7] = pose[1][5] + -(pose[1][7] - pose[1][5]);
        }
        // The directions from joint 5 to joints 7 and 8 are offset by the aim angle plus PI.
        // Facing left then mirrors all three angles as PI minus the value.
        final double angle0 = MathUtil.angleBetween(pose[0][5], pose[1][5], pose[0][7], pose[1][7]) + angle + Math.PI;
        final double angle1 = MathUtil.angleBetween(pose[0][5], pose[1][5], pose[0][8], pose[1][8]) + angle + Math.PI;
        final double a3, a4, a5;
        if (facingLeft) {
            a3 = Math.PI - angle;
            a4 = Math.PI - angle0;
            a5 = Math.PI - angle1;
        }
        else {
            a3 = angle;
            a4 = angle0;
            a5 = angle1;
        }
        // Each of joints 2, 7 and 8 is rotated around joint 5, keeping its distance from it and
        // truncating the offsets to int. The pose is changed in place, and update always calls
        // setPose just before this.
        double len;
        len = MathUtil.distance(pose[0][5], pose[1][5], pose[0][2], pose[1][2]);
        pose[0][2] = (pose[0][5] + (int)(Math.cos(a3) * len));
        pose[1][2] = (pose[1][5] + (int)(Math.sin(a3) * len));
        len = MathUtil.distance(pose[0][5], pose[1][5], pose[0][7], pose[1][7]);
        pose[0][7] = (pose[0][5] + (int)(Math.cos(a4) * len));
        pose[1][7] = (pose[1][5] + (int)(Math.sin(a4) * len));
        len = MathUtil.distance(pose[0][5], pose[1][5], pose[0][8], pose[1][8]);
        pose[0][8] = (pose[0][5] + (int)(Math.cos(a5) * len));
        pose[1][8] = (pose[1][5] + (int)(Math.sin(a5) * len));
        // The cannon gets the raw aim angle, without the facing mirror used for the joints.
        cannonSprite.rotation = angle;
    }

    /** 攻撃手段を切り替え、切り替えたときは演出を出す */
    public final boolean setAttackType(final int type) {
        // The type changes only if it differs from the current one and the state is neither 2 nor
        // 3. The return value says whether a change happened, and only then do the spike effect at
        // joint 2 and the "pikin" sound appear.
        if (type != attackType && state != 2 && state != 3) {
            attackType = type;
            final SpinningSpike spike = new SpinningSpike(getPointX(2), getPointY(2));
            spike.scale = 3.0;
            spike.angle = Actor2.angleBetween(getPointX(3), getPointY(3), getPointX(2), getPointY(2));
            gameScreen.addEffect(spike);
            gameScreen.queueSound("pikin");
            return true;
        }
        return false;
    }

    /** ダメージを受けたときに呼び出されます */
    @Override
    public final void onDamaged(int damage, Actor2 dealer) {
        super.onDamaged(damage, dealer);
        // A hit that leaves health at 0 or below causes no knockback.
        if (health <= 0) {
            return;
        }
        if (dealer instanceof Projectile6) {
            gameScreen.queueSound("hit");
        }
        // Turns toward the dealer using the same rule as onCommand, then enters knockback.
        facingLeft = posX < dealer.posX;
        setState(3);
    }

    /** 死亡時に呼び出されます */
    @Override
    public final void onDefeat() {
        super.onDefeat();
        if (stage == -1) {
            // In stage -1, when this boss is the screen's own unit, its defeat switches to 45 fps
            // mode, stops the music and disables the timer.
            if (gameScreen.getMine() == this) {
                gameScreen.setFpsMode(45, true);
                Game.bgmPlayer.stop(true);
                gameScreen.getTimer().enabled = false;
            }
        }
    }

    /** オブジェクトを更新する */
    // The death tick (Actor2 calls it while dead; age counts from die()), ahead of BaseEnemy3's death pose.
    @Override
    public final void onDeathTick() {
        // Music stops on the first death tick, and the "doon" sound plays at ages 20 and 35.
        if (age == 1) {
            Game.bgmPlayer.stop(true);
        }
        if (age == 20 || age == (barrelPoses.length - 1) * 5) {
            gameScreen.playDoonSound();
        }
        super.onDeathTick();
    }
}
