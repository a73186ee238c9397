/*
 * Runs a player-steered boss fighter. Stick input chases a target, and a Shingeki partner stages a
 * scripted slam. setInput picks a phase from the input and the target. myMove advances that
 * phase's sub-phases on mCount and swaps the body among the pose tables. myPaint adds slash images
 * at set counts. mySetPhase resets shared collision and gravity state on every phase change.
 * damaged and the dead hooks handle knockback and a separate death fall when a Shingeki-owned hit
 * lands the final blow. Phase 2 needs target set first (setShingekiAttack does this) and shingeki
 * set through setShingeki.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage82;

import effect.Rect;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine82 extends BossBase implements Boss {

    /**
     * Set only when the killing hit comes from an AimTarget owned by a Shingeki; it switches
     * deadAction and deadMove to the custom fall-and-crumple sequence.
     */
    private boolean shingekiKilled;
    /**
     * Frame counter for deadPoses during the Shingeki death, increased after each use in deadMove.
     */
    private int deadMoveCount;
    /**
     * Run-cycle counter for movePoses; it is pre-incremented in setMovePose and zeroed when
     * entering phase 0 from another phase.
     */
    private int moveCount;
    /**
     * Horizontal distance within which phase 1 starts its dash; mySetPhase resets it to 500, and
     * setInput raises it to 10000 when a new target arrives during a chase.
     */
    private int chaseRange;
    /**
     * Staging point for the Shingeki attack, set in mySetPhase(2): 300 px beside the target and 80
     * px below it.
     */
    private double targetX;
    private double targetY;
    /**
     * Chase or attack target: either the input target, an Enemy2's weak point, or the Shingeki's
     * weak point.
     */
    private GameObject target;
    private Shingeki shingeki;
    /**
     * Each pose is two rows of 11 numbers, x offsets then y offsets, handed to copyBody or
     * animateBody; index 6 is the point paintFace draws the face on.
     */
    private int[][][] movePoses = {
            {{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9}, {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}},
            {{20, 11, -4, -9, 5, -9, -12, -2, 0, 13, 21}, {16, 13, 16, 10, 8, 4, 5, 12, 17, 12, 14}},
            {{21, 13, -29, -19, 4, -9, -12, -14, -20, 14, 20}, {3, 9, 13, 12, 6, 8, 10, 14, 19, 13, 9}},
            {{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9}, {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}}};
    private int[][] walkPose = {
            {16, 5, -22, -15, 8, -8, -11, 2, -3, -2, 0}, {20, 18, 20, 15, 12, 10, 10, 16, 20, 14, 20}};
    private int[][] fallPose = {
            {16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14}, {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
    private int[][] risePose = {
            {19, 14, -21, -18, 5, -6, -10, -5, -13, 13, 22}, {-12, -4, 19, 9, -4, 3, 7, 15, 23, -8, -19}};
    private int[][][] attackPoses = {
            {{16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14}, {14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9}},
            {{16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14}, {14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9}},
            {{16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14}, {14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9}},
            {{16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14}, {14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9}}};
    private int[][] attackEndPose = {
            {-13, -5, -23, -14, 4, -7, -8, 4, 6, -1, -2}, {18, 6, -1, -1, 2, -7, -10, -7, -15, 1, 12}};

    private int[][][] jumpPoses = {
            {{-23, -20, -13, -15, -8, -3, -4, 5, 1, -14, -16}, {14, 8, -1, -8, 6, 0, -7, -4, 1, 12, 20}},
            {{-23, -20, -13, -15, -8, -3, -6, 5, 1, -14, -16}, {14, 8, -1, -8, 6, 0, -4, -4, 1, 12, 20}}};
    private int[][][] slamPoses = {
            {{-26, -18, 8, 7, -8, -1, -4, -8, -12, -16, -27}, {-6, -2, -9, -1, 6, 3, -1, 9, -2, -5, -1}},
            {{-26, -18, -18, -7, -8, -1, -4, -1, -12, -16, -27}, {-6, -2, -11, -8, 6, 3, -1, 9, 7, -5, -1}},
            {{-26, -18, -18, -7, -8, -1, -4, -1, -12, -16, -27}, {-6, -2, -11, -8, 6, 3, -1, 9, 7, -5, -1}},
            {{-26, -18, -4, 1, -8, -1, -1, -7, -18, -16, -27}, {-6, -2, -14, -7, 6, 3, -1, 10, 5, -5, -1}},
            {{-26, -18, 11, 7, -8, -1, -2, -13, -4, -16, -27}, {-6, -2, -5, 0, 6, 3, 1, -3, -13, -5, -1}}};
    private int[][][] landPoses = {
            {{-26, -18, -18, -6, -8, -1, -2, -13, -4, -16, -27}, {-6, -2, -1, -4, 6, 3, 1, -3, -13, -5, -1}},
            {{-20, -12, -18, -7, -13, -5, -6, -13, -8, -10, -16}, {-2, -7, -1, -4, 2, 1, -3, -3, -10, -3, -6}},
            {{-18, -8, -18, -6, -3, 4, 7, -6, -12, -10, -16}, {-2, 1, -1, 0, 4, 4, 4, -2, -7, -3, -6}},
            {{-12, -4, -18, -6, 6, 4, 4, -1, -11, -8, -17}, {9, 6, -1, -1, 4, -2, -5, 2, -1, 6, 8}},
            {{23, 14, -18, -9, 8, -2, -4, 7, 12, 8, 16}, {10, 5, -2, -3, -2, -5, -6, -1, 6, 8, 13}},
            {{26, 13, -18, -9, 10, -1, -4, 10, 22, 9, 19}, {5, 0, -1, -6, -9, -10, -8, -13, -7, 2, 7}},
            {{24, 11, -18, -11, 10, -4, -7, 6, 20, 17, 27}, {0, -1, -1, -7, -12, -12, -11, -21, -18, -3, -2}},
            {{27, 15, -18, -13, 7, -7, -10, -2, 5, 18, 30}, {-12, -11, -1, -9, -18, -17, -13, -26, -34, -13, -17}},
            {{27, 15, -18, -13, 4, -7, -10, -5, -2, 17, 26}, {-27, -21, -1, -9, -25, -17, -13, -28, -38, -25, -34}},
            {{27, 15, -18, -13, 4, -7, -10, -5, -2, 17, 26}, {-27, -21, -1, -9, -25, -17, -13, -28, -38, -25, -34}},
            {{27, 15, -18, -13, 4, -7, -10, -2, 7, 17, 26}, {-27, -21, -1, -9, -25, -17, -13, -14, -3, -25, -34}},
            {{27, 15, -18, -13, 4, -7, -10, -8, -14, 17, 26}, {-27, -21, -1, -9, -25, -17, -13, -6, 5, -25, -34}},
            {{27, 15, -18, -13, 4, -7, -10, -18, -29, 17, 26}, {-27, -21, -1, -9, -25, -17, -13, -10, -17, -25, -34}}};
    private int[][][] recoverPoses = {
            {{9, 3, -18, -9, -6, -7, -9, -15, -24, 6, 10}, {-29, -16, -1, -1, -25, -10, -7, -5, -3, -19, -26}},
            {{23, 12, -14, -9, 5, -4, -5, -11, -17, 16, 24}, {-17, -18, -6, -11, -25, -18, -16, -13, -7, -18, -23}},
            {{20, 8, -3, 1, 12, 0, -3, -10, -18, 18, 24}, {-9, -8, 4, -3, -13, -11, -10, -16, -16, -11, -23}},
            {{22, 13, 8, 5, 11, -2, -5, -11, -21, 22, 31}, {8, 5, 10, 0, -5, -1, -3, -3, -1, -2, -10}}};
    private int[][] airPose = {{-5, -4, -22, -10, 6, -4, -9, -5, -16, -7, -16},
            {17, 7, -11, 2, 1, -11, -11, -3, -16, 3, 11}};

    /**
     * Given to mDeadBody in the constructor, so the base class uses these eight frames for the
     * ordinary death.
     */
    protected int[][][] mMyDeadBodyXys = {
            {{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}},
            {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
            {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
            {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}},
            {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}},
            {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}},
            {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}},
            {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}};
    /**
     * Custom death frames: entry 0 is set in deadAction and all three play in deadMove after
     * touching down.
     */
    private int[][][] deadPoses = {
            {{-20, -9, -7, 4, 2, 16, 22, 6, -4, -12, -22}, {27, 21, 14, 15, 20, 17, 18, 13, 11, 19, 22}},
            {{-20, -10, 4, 12, 3, 20, 25, 8, 0, -13, -24}, {18, 12, -2, 4, 10, 12, 15, 7, 3, 6, 9}},
            {{-19, -6, -4, 5, 5, 20, 24, 10, -2, -9, -19}, {19, 16, 19, 19, 20, 19, 21, 21, 21, 19, 20}}};

    /**
     * Held because of the stage-specific calls: difficulty, sounds, effects, screen shake and
     * stage range.
     */
    private StageContext game;
    /**
     * Gravity restored whenever mySetPhase, the Shingeki death or the phase-2 recovery re-enables
     * falling, since phase 2 sets mGravity to 0.
     */
    private double baseGravity;
    private int faceRadius;
    private double maxSpeedX;
    private double maxSpeedY;
    private ImageResource slashImage;

    /**
     * Configures health, physics and hit boxes; it needs the current game to already be a
     * StageContext.
     */
    public Mine82() {
        super(0, 0, 6);

        game = (StageContext) GameManager.getGame();
        mMaxEnergy = 10;
        mEnergy = mMaxEnergy;
        // Energy defaults to 10 and only difficulty 0 (20) or 2 (5) changes it, so any other value
        // keeps 10.
        switch (game.getDifficulty()) {
            case 0: // EASY
                mMaxEnergy = 20;
                mEnergy = mMaxEnergy;
                break;
            case 1: // NORMAL
                break;
            case 2: // HARD
                mMaxEnergy = 5;
                mEnergy = mMaxEnergy;
                break;
        }
        // Synced after the switch so the weak point starts with the final difficulty energy.
        mWeakPoint.setEnergy(mEnergy);
        mGravity = 1.6;
        baseGravity = mGravity;
        mDeadCount = 70;
        faceRadius = 5;
        maxSpeedX = 40;
        maxSpeedY = 40;
        mName = game.getBossName(15);
        mWeakPoint.setMaxW(mWeakPoint.getMaxW() / 2);
        // Hands are widened 10x and heightened 4x to act as blade hit areas, but start with
        // through-attack on so they only hurt during the attack window.
        mLeftHandBox.setMaxW(mLeftHandBox.getMaxW() * 10);
        mLeftHandBox.setMaxH(mLeftHandBox.getMaxH() * 4);
        mLeftHandBox.setThroughAttack(true);
        mRightHandBox.setMaxW(mRightHandBox.getMaxW() * 10);
        mRightHandBox.setMaxH(mRightHandBox.getMaxH() * 4);
        mRightHandBox.setThroughAttack(true);
        // Feet are removed from the bullet list and killed, so only the hands and weak point take
        // part in collisions.
        removeBullet(mRightFootBox);
        mRightFootBox.kill();
        removeBullet(mLeftFootBox);
        mLeftFootBox.kill();

        mDeadBody = mMyDeadBodyXys;
        mBodyColor = game.getColor("jaw", GameConst.BODY_COLOR);
        mDeadColor = mBodyColor;

        // The slash sprite is drawn at double size in myPaint.
        slashImage = new ImageResource("slash_big_1.png");
        slashImage.setSize(slashImage.getWidth() * 2, slashImage.getHeight() * 2);
    }

    /**
     * Picks the body pose from the current velocity; it is called each tick by several phases.
     */
    private void setMovePose() {
        if (isGround()) {
            // On the ground: no horizontal speed shows the idle frame, speed under 8 either way
            // shows the walk frame, and anything faster advances the movePoses cycle through
            // moveCount.
            if (mSpeedX == 0) {
                copyBody(movePoses[0]);
            } else if (MathUtil.abs(mSpeedX) < 8) {
                copyBody(walkPose);
            } else {
                animateBody(movePoses, ++moveCount, 5, true);
            }
        } else {
            // In the air the sign of mSpeedY chooses the frame; jumps here set negative Y speed,
            // so rising and zero speed take fallPose and positive speed takes risePose.
            if (mSpeedY <= 0) {
                copyBody(fallPose);
            } else {
                copyBody(risePose);
            }
        }
    }

    /**
     * After the base damage, a surviving boss is lifted 1 px, thrown 24 away from the damager
     * through the added X speed, popped up at -13 and put in hit-stun phase 5. A lethal hit only
     * changes anything when it is the Shingeki special case.
     */
    @Override
    public void damaged(int power, GameObject damager) {
        super.damaged(power, damager);
        if (mEnergy > 0) {
            setY(mY - 1);
            setAddSpeedX((damager.getX() < mX ? 1 : -1) * 24);
            setSpeedXY(0, -13);
            game.playSound("hit");
            setPhase(5);
        } else {
            if (damager instanceof AimTarget) {
                if (((AimTarget) damager).getOwner() instanceof Shingeki) {
                    // Shingekiに倒されたときのみ
                    shingekiKilled = true;
                    mIsThroughBlock = true;
                    mGravity = baseGravity;
                    // Flung 20 px/tick away from the damager and upward at -12, with blocks
                    // ignored so the fall in deadMove is not stopped by terrain.
                    setSpeedXY((damager.getX() < mX ? 1 : -1) * 20, -12);
                }
            }
        }
    }

    /**
     * The Shingeki death starts the sub-phase machine at 0 with the first dead pose; any other
     * death just stops movement before the base dead sequence.
     */
    @Override
    protected void deadAction() {
        if (shingekiKilled) {
            // Shingekiに倒されたときのみ
            mSubPhase = 0;
            copyBody(deadPoses[0]);
        } else {
            setSpeedXY(0, 0);
        }
    }

    /**
     * Shingeki death: sub-phase 0 falls under gravity until y reaches -mSizeH/2, then snaps there,
     * shakes the screen and moves to 1. Sub-phase 1 plays deadPoses while braking. moveSimple
     * applies the speed in both sub-phases.
     */
    @Override
    protected void deadMove() {
        if (shingekiKilled) {
            // Shingekiに倒されたときのみ
            if (mSubPhase == 0) {
                mSpeedY += mGravity;
                if (-mSizeH / 2 <= mY) {
                    setY(-mSizeH / 2);
                    setSpeedY(0);
                    game.shakeScreen();
                    mSubPhase = 1;
                }
            } else if (mSubPhase == 1) {
                animateBody(deadPoses, deadMoveCount++, 8);
                brake(0.4);
            }
            moveSimple();
        } else {
            super.deadMove();
        }
    }

    /**
     * Replaces the base weak-point handling: only a bullet with zero energy adds one to the hit
     * count; nothing else happens here.
     */
    @Override
    public void hitWeak(GameObject bullet, boolean damage) {
        if (bullet.getEnergy() == 0) {
            game.addHitCount(1);
        }
    }

    /**
     * True while alive in phase 2 sub-phase 6, the recovery leap after the Shingeki slam.
     */
    public boolean isAttackShingekiFinished() {
        if ((mEnergy > 0) && (mPhase == 2) && (mSubPhase == 6)) {
            return true;
        }
        return false;
    }

    /**
     * True while alive in phase 2 sub-phase 1, parked at the staging point waiting for the tap in
     * setInput.
     */
    public boolean isBeforeAttackShingeki() {
        if ((mEnergy > 0) && (mPhase == 2) && (mSubPhase == 1)) {
            return true;
        }
        return false;
    }


    /**
     * Grounded is judged only from vertical speed: 0, one gravity step or two are accepted, e.g.
     * 0, 1.6 or 3.2 with the base gravity. The double equality needs those exact values, and with
     * gravity 0 only a speed of 0 counts.
     */
    public boolean isGround() {
        if (mSpeedY == 0 || mSpeedY == mGravity || mSpeedY == mGravity * 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs one tick of the phase machine after the base movement. Phase 0 idles, 1 chases and
     * slashes, 2 runs the Shingeki slam, and 5 is hit-stun. The right-edge clamp then runs for
     * every phase.
     */
    @Override
    protected void myMove() {
        super.myMove();
        if (mPhase == 0) {
            brake(0.2);
            setMovePose();
        } else if (mPhase == 1) {
            // 地上で
            if (target == null) {
                setPhase(0);
            } else {
                if (mSubPhase == 0) {
                    setMovePose();
                    // A chase gives up after 500 ticks or once the target has no energy.
                    if ((500 < mCount) || (target.getEnergy() == 0)) {
                        setPhase(0);
                    } else {
                        // Inside chaseRange the boss turns untouchable through its weak point and
                        // ignores blocks for the dash.
                        if (MathUtil.absInt(target.getX() - mX) < chaseRange) {
                            mWeakPoint.setThroughAttack(true);
                            mIsThroughBlock = true;
                            // Screen Y grows downward, so this tests that the target is no more
                            // than two body heights above. Only then, and only on a first chase,
                            // is the slower 50 used; otherwise the dash runs at 100 and leaves a
                            // Rect effect.
                            if ((target.getY() >= mY - mSizeH * 2)
                                    && (chaseRange != 10000)) {
                                mSpeed = 50;
                            } else {
                                mSpeed = 100;
                                game.addEffect(new Rect(mX, mY, mSizeW, mSizeH));
                            }
                            setSpeedByRadian(getRad(target), mSpeed);
                            setSubPhase(mSubPhase + 1);
                        }
                    }
                } else if (mSubPhase == 1) {
                    setMovePose();
                    // Squared distance in double to avoid int overflow; the dash re-aims every
                    // tick and stops within 200 px (40000 squared).
                    double distance = (double) (mX - target.getX()) * (mX - target.getX()) + (double) (mY - target.getY()) * (mY - target.getY());
                    if (distance < 200 * 200) {
                        setSpeedXY(0, 0);
                        setSubPhase(mSubPhase + 1);
                    } else {
                        setSpeedByRadian(getRad(target), mSpeed);
                    }
                } else if (mSubPhase == 2) {
                    // 攻撃
                    animateBody(attackPoses, mCount, 3);
                    // At count 3 the hand boxes become live and the boss leaps back opposite its
                    // facing; at count 12 (four attack poses times 3) they turn harmless again.
                    if (mCount == 3) {
                        mRightHandBox.setThroughAttack(false);
                        mLeftHandBox.setThroughAttack(false);

                        // 大ジャンプ
                        setAddSpeedX((!mIsDirRight ? 1 : -1) * 24);
                        setSpeedXY(0, -13);
                    } else if (attackPoses.length * 3 == mCount) {
                        copyBody(attackEndPose);
                        mRightHandBox.setThroughAttack(true);
                        mLeftHandBox.setThroughAttack(true);
                        setSubPhase(mSubPhase + 1);
                    }
                } else if (mSubPhase == 3) {
                    // 上がっている時
                    if (isGround()) {
                        // 着地
                        mIsThroughBlock = false;
                        copyBody(walkPose);
                        setSubPhase(mSubPhase + 1);
                    }
                } else if (mSubPhase == 4) {
                    // 終了
                    if ((mAddSpeedX == 0) && (30 < mCount)) {
                        setPhase(0);
                    }
                }
            }
        } else if (mPhase == 2) {
            // Shingeki攻撃
            if (mSubPhase == 0) {
                // 移動
                setMovePose();
                // Squared distance against 400 px; on arrival the position snaps exactly to the
                // staging point.
                double distance = (mX - targetX) * (mX - targetX) + (mY - targetY) * (mY - targetY);
                if (distance < 400 * 400) {
                    setXY(targetX, targetY);
                    setSpeedXY(0, 0);
                    setSubPhase(mSubPhase + 1);
                }
            } else if (mSubPhase == 1) {
                // Waits here only turning toward the Shingeki; setInput moves on to sub-phase 2
                // when the Shingeki is tapped.
                setDirRight(mX < shingeki.getX());
            } else if (mSubPhase == 2) {
                // ジャンプ
                if (shingeki.isReady()) {
                    // When the Shingeki is ready, the boss hops 20 px toward it and 70 px up.
                    copyBody(jumpPoses[0]);
                    setXY(mX + (shingeki.getX() >= mX ? 1 : -1) * 20, mY - 70);
                    setSubPhase(mSubPhase + 1);
                    game.playSound("hit");
                }
            } else if ((mSubPhase == 3) || (mSubPhase == 4)) {
                // 落下中→開始（この時だけ座標が特殊指定）
                if (mCount < 30) {
                    // Counts 0–29 play the jump frames and drop 60 px at 29. Counts 30–80 play the
                    // slam frames. At 80, sub-phase 3 goes to 4 and replays the slam from count
                    // 30, while 4 goes to 5 and rises 100 px.
                    animateBody(jumpPoses, mCount, 5);
                    if (mCount == 29) {
                        setY(mY + 60);
                    }
                } else {
                    animateBody(slamPoses, mCount - 30, 5);
                    if (mCount == 80) {
                        setSubPhase(mSubPhase + 1);
                        if (mSubPhase == 4) {
                            //ループ
                            mCount = 30;
                        } else {
                            setY(mY - 100);
                        }
                    }
                }
            } else if (mSubPhase == 5) {
                // 着地中→終了
                animateBody(landPoses, mCount, 5);
                // Landing ends once the count passes 5 * (13 + 3) = 80, so the last pose is held a
                // few extra steps.
                if (mCount > 5 * (landPoses.length + 3)) {
                    setSubPhase(mSubPhase + 1);
                }
            } else if (mSubPhase == 6) {
                animateBody(recoverPoses, mCount, 5);
                // At count 5 gravity returns and the boss leaps away opposite its facing
                // (addSpeedX 30, speedY -24). It ends, with a screen shake, on reaching the floor
                // line -mSizeH/2 that deadMove also uses.
                if (mCount == 5) {
                    // 復帰開始
                    mGravity = baseGravity;
                    setAddSpeedX((!mIsDirRight ? 1 : -1) * 30);
                    setSpeedY(-24);
                }
                if ((mGravity != 0) && (MathUtil2.round(-mSizeH / 2) <= mY)) {
                    // 終了
                    game.shakeScreen();
                    setPhase(0);
                }
            }
        } else if (mPhase == 5) {
            // やられ時
            if (isGround()) {
                // Hit-stun shows walk or air frames and returns to idle once the knockback push is
                // spent and more than 50 ticks have passed.
                copyBody(walkPose);
            } else {
                copyBody(airPose);
            }
            if ((mAddSpeedX == 0) && (50 < mCount)) {
                // 終了
                setPhase(0);
            }
        }
        // Only the right stage bound is enforced here: the body's right edge is clamped to
        // getXRange()[1] and horizontal speed is cleared.
        int stageWidth = game.getStageInfo().getXRange()[1];
        if (stageWidth < mX + mSizeW / 2) {
            setX(stageWidth - mSizeW / 2);
            setSpeedX(0);
        }
    }

    @Override
    public void myPaint(Graphics g) {
        // Blinking applies only while both the player and the boss are alive; with a 15-tick
        // cycle, damage counts 0–2, 15–17 and so on are skipped.
        if (game.getMine().getEnergy() != 0 && mEnergy != 0 && isDamaging()
                && mDamageCount % 15 < 3
        ) {
            // ダメージ中は点滅
            return;
        }
        super.myPaint(g);

        // The horizontal slash shows for counts 4–9 of the phase-1 attack, just after the hands go
        // live at count 3, offset half a body width toward the facing side.
        if ((mPhase == 1) && (mSubPhase == 2)
                && (3 < mCount) && (mCount < 10)) {
            g.drawImage(slashImage, mDrawX + (mIsDirRight ? 1 : -1) * mSizeW / 2, mDrawY, !mIsDirRight, false);
        }
        // During the slam sub-phases, slash images are drawn above the body at two heights (100
        // and 160 px up) in separate count windows.
        if ((mPhase == 2)
                && ((mSubPhase == 3) || (mSubPhase == 4))
        ) {
            if (((35 < mCount) && (mCount < 42))
                    || ((80 < mCount) && (mCount < 87))
            ) {
                g.drawImage(slashImage, mDrawX + (mIsDirRight ? 1 : -1) * mSizeW / 4, mDrawY - 100, !mIsDirRight, true);
            } else if (((50 < mCount) && (mCount < 57))
                    || ((95 < mCount) && (mCount < 102))
            ) {
                g.drawImage(slashImage, mDrawX + (mIsDirRight ? 1 : -1) * mSizeW / 4, mDrawY - 160, !mIsDirRight, true);
            }
        }

        // The landing slash shows for counts 56–61, offset to the side opposite the facing.
        if ((mPhase == 2) && (mSubPhase == 5)
                && (55 < mCount) && (mCount < 62)) {
            g.drawImage(slashImage, mDrawX - (mIsDirRight ? 1 : -1) * mSizeW / 2, mDrawY - 10, !mIsDirRight, true);
        }
    }

    /**
     * Resets shared state on every phase change: blocks stop the body, chase range is 500, gravity
     * is normal, the weak point is hittable and the hands are harmless. Each phase then adds its
     * own changes.
     */
    @Override
    protected void mySetPhase(int phase) {
        mIsThroughBlock = false;
        chaseRange = 500;
        mGravity = baseGravity;
        mWeakPoint.setThroughAttack(false);
        mLeftHandBox.setThroughAttack(true);
        mRightHandBox.setThroughAttack(true);

        // moveCount is cleared only when arriving from a different phase, so repeated setPhase(0)
        // keeps the run cycle going.
        if (phase == 0) {
            if (mPhase != phase) {
                moveCount = 0;
            }
        } else if (phase == 2) {
            //Shingeki攻撃の場合
            mIsThroughBlock = true;
            // Phase 2 flies with gravity off and ignores blocks. It needs target set beforehand,
            // as setShingekiAttack does. The staging point is 300 px on the boss's current side of
            // the target and 80 px below it, approached at speed 30.
            mGravity = 0;
            // Lifted 1 px when grounded, as damaged and setInput also do before leaving the
            // ground.
            if (isGround()) {
                setY(mY - 1);
            }
            //攻撃開始地点へ移動
            targetX = (mX < target.getX() ? -1 : 1) * 300 + target.getX();
            targetY = 80 + target.getY();
            setSpeedByRadian(getRad(targetX, targetY), 30);
            copyBody(fallPose);
        }
    }

    /**
     * Draws the energy bar in the standard energy colour through the base implementation.
     */
    @Override
    public void paintEnergy(Graphics g) {
        paintEnergyImpl(g, Color.ENERGY_COLOR);
    }

    /**
     * Draws the face as a white 310-degree arc at body point 6, with a 16-px body-coloured ring 7
     * px outside it. The mouth gap faces the current direction, and a different start angle is
     * used when dead.
     */
    @Override
    protected void paintFace(Graphics g, int[] x, int[] y, double mZoomRate) {
        int startAngle;
        int halfAngle = 155;
        int alpha = 255;
        if (mEnergy == 0) {
            int c1 = 0;
            int c2 = 0;
            // With mDeadCount 70 the threshold is 0, so after death alpha is 255 - 3 * mCount. For
            // example, count 40 gives 135, and from count 85 the face is no longer drawn.
            if (mCount >= mDeadCount - 70) {
                c1 = mCount;
                c2 = mDeadCount - 70;
            }
            alpha = 0xff - (c1 - c2) * 3;
            if (alpha <= 0) {
                return;
            }
        }

        if (mIsDirRight) {
            if (mEnergy == 0) {
                startAngle = 50;
            } else {
                startAngle = 25;
            }
        } else {
            if (mEnergy == 0) {
                startAngle = 180;
            } else {
                startAngle = 180 + 25;
            }
        }
        // The radius scales with zoom; for example, a zoom of 2 gives a radius of 10.
        int radius = MathUtil2.round(faceRadius * mZoomRate);
        g.setColor(new Color(0xff, 0xff, 0xff, alpha));
        g.fillArc(x[6] - radius, y[6] - radius,
                radius * 2, radius * 2, startAngle, halfAngle * 2);
        // save and restore keep the 16-px line width from leaking into later drawing.
        g.save();
        g.setLineWidth(16);
        g.setColor(Color.withAlpha(mBodyColor, alpha));
        g.drawArc(x[6] - radius - 7, y[6] - radius - 7,
                radius * 2 + 14, radius * 2 + 14, startAngle, halfAngle * 2);
        g.restore();
    }

    /**
     * Turns one input tick into movement or a phase change. Death, hit-stun and the phase-1 dash
     * ignore input. Phase 2 only watches for a tap on the Shingeki. A missing, dead or untouchable
     * target means free movement toward the input point, and a live target starts or refreshes a
     * chase.
     */
    public void setInput(int inputX, int inputY, GameObject target) {
        if (mEnergy == 0) {
            return;
        } else if (mPhase == 5) {
            // やられ中は変化なし
            return;
        } else if ((mPhase == 1) && (mSubPhase == 1)) {
            //左右の移動は無視する
            return;
        } else if (mPhase == 2) {
            // Shingeki攻撃中
            if (target instanceof Enemy) {
                // The tap is checked in any phase-2 sub-phase but only when the passed target is
                // an Enemy; it jumps straight to the jump sub-phase.
                if (shingeki.contains(inputX, inputY)) {
                    shingeki.onTapped();
                    setSubPhase(2);
                }
            }
            return;
        }
        if ((target == null) || (target.getEnergy() == 0)
                || target.isThroughDamage()
        ) {
            // 対象がない場合
            this.target = null;
            // Free movement is applied only on the ground. The speed is 0.1 of the horizontal gap,
            // capped at maxSpeedX. For example, 200 px right gives 20 and 600 px right gives 60,
            // capped to 40.
            if (isGround()) {
                double mMaxSpeed;
                if (mX < inputX) {
                    mSpeedX = (inputX - mX) * 0.1;
                    mMaxSpeed = maxSpeedX;
                    if (mMaxSpeed < mSpeedX) {
                        mSpeedX = mMaxSpeed;
                    }
                } else if (inputX < mX) {
                    mSpeedX = (inputX - mX) * 0.1;
                    mMaxSpeed = maxSpeedX;
                    if (mSpeedX < -mMaxSpeed) {
                        mSpeedX = -mMaxSpeed;
                    }
                }
                // Input below the body's bottom sets a downward speed of 0.2 of the gap, capped at
                // 40, and resets mJumpDownCount.
                if (mY + mSizeH / 2 < inputY) {
                    mJumpDownCount = 0;
                    mSpeedY = (inputY - mY) * 0.2;
                    mMaxSpeed = maxSpeedY;
                    if (mMaxSpeed < mSpeedY) {
                        mSpeedY = mMaxSpeed;
                    }
                } else if (inputY < mY - mSizeH / 2) {
                    // Input above the body's top sets an upward speed, capped at -40, and lifts
                    // the body 1 px.
                    mSpeedY = (inputY - mY) * 0.2;
                    mMaxSpeed = maxSpeedY;
                    if (mSpeedY < -mMaxSpeed) {
                        mSpeedY = -mMaxSpeed;
                    }
                    setY(mY - 1);
                }
            }
            setPhase(0);
        } else {
            // Starts at 30 toward the target. An Enemy2 is chased through its weak point.
            int targetX = target.getX();
            mSpeedX = (targetX < mX ? -1 : 1) * 30;
            this.target = target;
            if (target instanceof Enemy2) {
                this.target = ((Enemy2) target).getWeakPoint();
            }
            // setPhase(1) resets chaseRange to 500, so the 10000 is applied afterward for a chase
            // that was already running. The dash then starts from almost any distance at speed
            // 100.
            boolean wasChasing = (mPhase == 1);
            setPhase(1);
            if (wasChasing) {
                chaseRange = 10000;
            }
            if (this.target != null) { //setPhaseで変更される場合あり
                if (mX < targetX) {
                    mIsDirRight = true;
                } else {
                    mIsDirRight = false;
                }
            }
        }
    }

    /**
     * The stored Shingeki is used for facing, readiness and tap checks during phase 2.
     */
    public void setShingeki(Shingeki shingeki) {
        this.shingeki = shingeki;
    }

    /**
     * A null Shingeki is ignored. Otherwise the target must be assigned before setPhase(2),
     * because mySetPhase places the staging point from it.
     */
    public void setShingekiAttack(Shingeki shingeki) {
        if (shingeki != null) {
            target = shingeki.getWeakPoint();
            setPhase(2);
        }
    }
}
