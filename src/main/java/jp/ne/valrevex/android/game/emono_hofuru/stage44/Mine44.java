/*
 * Drives a fighter whose actions come from setInput. setInput turns a tap point and an optional
 * touched character into a target and a phase. myMove advances that phase each frame, then clamps
 * the position and lets setPose rewrite the mBody point table from the pose arrays below. Phase 0
 * is moving or idle, 1 strikes an Enemy, 2 grabs a GroundTarget, 3 grabs an AirTarget and 4
 * recoils from damage; mySetPhase sets speed, facing and flags on each change. The difficulty read
 * in the constructor fixes level, which picks energy, speeds, poses and attack style: level 0
 * stands and flings targets away, the other levels rush at targets and carry them.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage44;

import enemy.Enemy;

import jp.ne.valrevex.android.game.emono_hofuru.Stage;
import jp.ne.valrevex.android.game.emono_hofuru.man.Man;
import jp.ne.valrevex.android.game.emono_hofuru.StageColors;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.NumberUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.AppletManager;
import jp.ne.valrevex.util.andr_applet.AppletColor;
import jp.ne.valrevex.util.andr_applet.AppletGraphics;

/**
 * Every pose below is a pair of rows, x offsets then y offsets, for the same 11 body points that
 * mBody holds, so copyBody and animateBody can lay a pose straight onto mBody.
 */
public class Mine44 extends Man {
    private int[][] poseIdle =
            {{-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8},
                    {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
    private int[][] poseBrake =
            {{-14, -12, -6, 1, -1, -9, -11, -7, -4, 0, 12},
                    {20, 11, -5, -8, 8, 3, 2, 10, 19, 18, 20}};
    private int[][] poseWalk =
            {{-11, -9, -10, -10, 0, -2, -4, -5, -6, 1, 8},
                    {20, 10, -4, 5, 5, -4, -7, 6, -3, 13, 20}};
    /**
     * Slot 0 is left empty here and filled with poseIdle in the constructor, so the level-0
     * wind-up animation starts from the idle stance.
     */
    private int[][][] poseWindup =
            {{},
                    {{-10, -7, -2, 9, 0, -1, -4, -6, -8, -1, 8},
                            {20, 9, 0, 0, 6, -4, -8, 4, -4, 13, 20}}};
    /**
     * Indexed by level, then frame; each level has five frames whose last repeats the first. Phase
     * 0 uses these as the run cycle, and phase 2 uses them as the grab swing.
     */
    private int[][][][] poseAttackLevel =
            {{{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13},
                    {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
                    {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0},
                            {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
                    {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0},
                            {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
                    {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1},
                            {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
                    {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13},
                            {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}},
                    {{{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
                            {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}},
                            {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0},
                                    {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}},
                            {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4},
                                    {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}},
                            {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1},
                                    {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}},
                            {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
                                    {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}},
                    {{{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1},
                            {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}},
                            {{-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12},
                                    {12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20}},
                            {{1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0},
                                    {20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20}},
                            {{12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17},
                                    {20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12}},
                            {{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1},
                                    {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}}};

    /**
     * Indexed by level; level 0 has a single frame, used only while its tackle is fast, and levels
     * 1 and 2 have two frames each for the strike.
     */
    private int[][][][] poseDash =
            {{{{-3, -13, 8, -2, -4, -10, -13, -10, 0, 2, 11},
                    {17, 15, -5, -4, 8, 2, 2, 10, 1, 12, 20}}},
                    {{{-11, -9, -5, -3, 0, 4, 7, 13, 23, 7, 6},
                            {21, 9, -21, -8, 3, -7, -10, -3, -10, 12, 20}},
                            {{-11, -16, -25, -20, -7, -11, -9, 4, 3, 2, 6},
                                    {21, 11, 7, 0, 4, -6, -10, -12, -24, 11, 20}}},
                    {{{-6, -9, 6, 0, 2, 5, 9, 13, 23, 10, 6},
                            {20, 8, -27, -16, 5, -4, -8, -3, -10, 13, 20}},
                            {{-10, -2, -5, -11, -11, -4, 1, 11, 10, 2, 6},
                                    {20, 13, -22, -12, 5, -4, -7, -9, -21, 10, 20}}}};
    /**
     * Slot 0 is filled from poseDash[0] in the constructor; levels 1 and 2 use these frames
     * instead of poseDash when the target started the strike with exactly 1 energy.
     */
    private int[][][][] poseDashAlt =
            {{},
                    {{{-15, -4, 1, -3, 6, 8, 13, 22, 25, 9, 6},
                            {4, -2, -25, -11, 3, -7, -10, -11, -22, 11, 20}},
                            {{-20, -15, -15, -10, -4, -2, 2, 12, 19, 4, 6},
                                    {15, 4, -18, -7, 5, -5, -8, -2, -10, 11, 20}}},
                    {{{-7, -6, 14, 3, 0, 4, 8, 20, 19, 9, 8},
                            {20, 10, -25, -20, 1, -7, -10, -12, -23, 9, 20}},
                            {{-17, -13, -37, -26, -3, -18, -22, -5, 4, -1, 8},
                                    {20, 12, 5, 3, 14, 8, 14, 1, 3, 8, 20}}}};
    private int[][][] poseAirAttack =
            {{{-4, -11, -31, -21, 1, -10, -14, -15, -23, 3, 12},
                    {18, 12, 9, 7, 4, 0, 1, 11, 15, 15, 20}},
                    {{3, -1, -29, -21, 1, -8, -13, -15, -19, -3, 1},
                            {20, 10, 9, 5, 2, -4, -4, 9, 13, 11, 20}},
                    {{12, 3, -31, -21, 1, -10, -14, -15, -23, -11, -4},
                            {20, 15, 9, 7, 4, 0, 1, 11, 15, 12, 18}},
                    {{1, -3, -29, -21, 1, -8, -13, -15, -19, -1, 3},
                            {20, 11, 9, 5, 2, -4, -4, 9, 13, 10, 20}},
                    {{-4, -11, -31, -21, 1, -10, -14, -15, -23, 3, 12},
                            {18, 12, 9, 7, 4, 0, 1, 11, 15, 15, 20}}};
    /**
     * One hurt frame per level, chosen by level in phase 4.
     */
    private int[][][] poseHurt =
            {{{-7, -7, -9, -9, 0, 3, -1, -5, -4, 3, 12},
                    {20, 10, -9, 1, 4, -7, -10, 3, -8, 12, 20}},
                    {{-7, -10, 1, -3, 0, 4, 8, 16, 19, 9, 12},
                            {20, 7, -22, -13, 4, -10, -14, -3, -16, 11, 20}},
                    {{-17, -9, -3, -3, 0, 9, 14, 20, 29, 9, 4},
                            {8, -3, -23, -10, 4, -6, -7, 0, -4, 11, 20}}};

    /**
     * Frames each attack or run pose is held before animateBody moves to the next.
     */
    private final static int ATTACK_CHANGE = 8;
    /**
     * Damage dealt to an Enemy by the strike that the level-1 and level-2 code makes in phase 1;
     * it is 100 at level 0 and 1 otherwise.
     */
    private int attackPower;
    /**
     * Derived from difficulty: 0 maps to 0, 2 maps to 2 and any other value maps to 1. It is used
     * to index poseAttackLevel, poseDash, poseDashAlt and poseHurt, so it must stay within 0 to 2.
     */
    private int level;
    /**
     * In phase 1 the strike lands when mCount reaches this value, and the phase ends at three
     * times it (21 frames); it is also the frame length of the dash poses.
     */
    private int attackInterval;
    /**
     * True only between entering phase 1 at level 0 with a target and the next phase change,
     * because mySetPhase clears it first.
     */
    private boolean tackling;
    private GameCharacter target;
    /**
     * Recorded on entering phase 1: false when the target then had exactly 1 energy. It picks
     * poseDash or poseDashAlt and, at level 2, the face arc.
     */
    private boolean targetDamaged;
    private Stage stage;

    public Mine44() {
        super(0.0, 0.0, 6.0);
        // Places the character so its bottom sits at y = 0; limitXY keeps it from going lower.
        setY(-mSizeH / 2);
        mSizeW /= 2;
        mMaxDamageCount = 50;
        mDeadCount = 160;
        // Hand and foot boxes start as pass-through for attacks; myMove re-decides this for the
        // feet every frame.
        mLeftHandBox.setThroughAttack(true);
        mRightHandBox.setThroughAttack(true);
        mLeftFootBox.setThroughAttack(true);
        mRightFootBox.setThroughAttack(true);
        mWeakPoint.setMaxW(mWeakPoint.getMaxW() / 3);
        mWeakPoint.setMaxH(mWeakPoint.getMaxH() / 3);
        // The running game is cast to Stage, so the constructor expects a Stage to be active when
        // it runs.
        stage = (Stage) AppletManager.getGame();

        mDeadColor = mBodyColor = stage.getMainColor();
        int MAX_ENERGY;
        int level = stage.getDifficulty();
        attackPower = 1;
        switch (level) {
            case 2:
                this.level = 2;
                MAX_ENERGY = 1;
                mName = stage.getCharacterName(-1);
                break;
            case 0:
                this.level = 0;
                MAX_ENERGY = 30;
                attackPower = 100;
                mDeadColor = mBodyColor = stage.getColor("yoroi", StageColors.ARMOR);
                mName = stage.getCharacterName(5);
                break;
            default:
                this.level = 1;
                MAX_ENERGY = 5;
                mName = stage.getCharacterName(-1);
        }
        mMaxEnergy = MAX_ENERGY;
        mEnergy = mMaxEnergy;
        mWeakPoint.setEnergy(mEnergy);

        attackInterval = 7;
        // Fills the empty first slots described at the array fields; poseDashAlt[0] shares the
        // same array object as poseDash[0] rather than a copy.
        poseWindup[0] = poseIdle;
        poseDashAlt[0] = poseDash[0];
    }

    /**
     * Points both arms at the target, taking the angle from the left hand to the target's real
     * position. Arm tips 8 and 2 are placed 22 from point 5, and joints 7 and 3 are placed 10 from
     * it. If the target is due right (rad 0), the angles are 11, 30 and 37 degrees for points 7, 2
     * and 3, with point 8 on the line itself.
     */
    private final void aimArms() {
        GameCharacter t = target;
        // With no target the arms keep the pose already copied this frame.
        if (t == null) return;
        double rad = getRad(getLeftHandX(), getLeftHandY(), t.getRealX(), t.getRealY());
        // Decides which side the target lies on so that the fan of offsets opens the same way
        // relative to the aim line on both sides.
        boolean isRight = (-Math.PI / 2.0 < rad && rad < Math.PI / 2.0);
        // offsets in degrees converted to radians
        int add = 11 * (isRight ? 1 : -1);
        double radA = rad + add * 0.017453292519943295;
        add = 30 * (isRight ? 1 : -1);
        double radB = rad + add * 0.017453292519943295;
        add = 7 * (isRight ? 1 : -1);
        double radC = radB + add * 0.017453292519943295;
        // Reflects every angle about the vertical axis (θ becomes π − θ), which flips the sign of
        // the cosine and keeps the sine. With rad 0 and facing right, point 8 lands 22 to the left
        // of point 5 in body coordinates.
        if (mIsDirRight) {
            rad = Math.PI - rad;
            radA = Math.PI - radA;
            radB = Math.PI - radB;
            radC = Math.PI - radC;
        }
        mBody[0][7] = mBody[0][5] + NumberUtil.round(MathUtil.cos(radA) * 10);
        mBody[1][7] = mBody[1][5] + NumberUtil.round(MathUtil.sin(radA) * 10);
        mBody[0][8] = mBody[0][5] + NumberUtil.round(MathUtil.cos(rad) * 22);
        mBody[1][8] = mBody[1][5] + NumberUtil.round(MathUtil.sin(rad) * 22);
        mBody[0][3] = mBody[0][5] + NumberUtil.round(MathUtil.cos(radC) * 10);
        mBody[1][3] = mBody[1][5] + NumberUtil.round(MathUtil.sin(radC) * 10);
        mBody[0][2] = mBody[0][5] + NumberUtil.round(MathUtil.cos(radB) * 22);
        mBody[1][2] = mBody[1][5] + NumberUtil.round(MathUtil.sin(radB) * 22);
    }

    /**
     * Adjusts single joints while a target is being carried (subphase 1). At count 1 it sets the
     * arm points 2 and 3 from the first frame of the attack pose, and at counts 10 and 20 it
     * places points 7 and 8 relative to point 6. On all other counts mBody is untouched, so each
     * change holds until the next one.
     */
    private final void updateAttackPose() {
        int countAtAttack = 10;
        if (mPhase == 2) {
            if (mCount == 1) {
                mBody[0][2] = poseAttackLevel[level][0][0][2];
                mBody[1][2] = poseAttackLevel[level][0][1][2];
                mBody[0][3] = poseAttackLevel[level][0][0][3];
                mBody[1][3] = poseAttackLevel[level][0][1][3];
            } else if (mCount == countAtAttack) {
                mBody[0][7] = mBody[0][6] - 6;
                mBody[1][7] = mBody[1][6] + 14;
                mBody[0][8] = mBody[0][6] - 13;
                mBody[1][8] = mBody[1][6] + 8;
            } else if (mCount == (countAtAttack * 2)) {
                mBody[0][7] = mBody[0][6] - 8;
                mBody[1][7] = mBody[1][6] + 14;
                mBody[0][8] = mBody[0][6] - 7;
                mBody[1][8] = mBody[1][6] + 4;
            }
        } else if (mPhase == 3) {
            if (mCount == 1) {
                mBody[0][2] = poseAirAttack[0][0][2];
                mBody[1][2] = poseAirAttack[0][1][2];
                mBody[0][3] = poseAirAttack[0][0][3];
                mBody[1][3] = poseAirAttack[0][1][3];
            } else if (mCount == countAtAttack) {
                mBody[0][7] = mBody[0][6] - 6;
                mBody[1][7] = mBody[1][6] + 14;
                mBody[0][8] = mBody[0][6] - 13;
                mBody[1][8] = mBody[1][6] + 8;
            } else if (mCount == (countAtAttack * 2)) {
                mBody[0][7] = mBody[0][6] - 8;
                mBody[1][7] = mBody[1][6] + 14;
                mBody[0][8] = mBody[0][6] - 7;
                mBody[1][8] = mBody[1][6] + 4;
            }
        }
    }

    /**
     * Chooses the pose for the current phase after movement has been applied; it only writes
     * mBody, except in subphase 1 of a grab.
     */
    private void setPose() {
        GameCharacter t = target;
        if (mPhase == 0) {
            if (mSpeedX == 0) {
                if (level == 0) {
                    copyBody(poseIdle);
                } else {
                    copyBody(poseAttackLevel[level][0]);
                }
            } else {
                if (level == 0) {
                    // At level 0 a speed of 5 or more plays the run cycle, and anything slower
                    // holds the walk pose; the other levels always run.
                    if (5 <= MathUtil.abs(mSpeedX)) {
                        animateBody(poseAttackLevel[level], mCount, ATTACK_CHANGE, true);
                    } else {
                        copyBody(poseWalk);
                    }
                } else {
                    animateBody(poseAttackLevel[level], mCount, ATTACK_CHANGE, true);
                }
            }
        } else if (mPhase == 1) {
            if (t != null) {
                if (level == 0) {
                    // A level-0 tackle starts at speed 50 and brakes, so the dash pose shows until
                    // the speed falls below 30 and the brake pose shows after that.
                    if (MathUtil.abs(mSpeedX) < 30) {
                        copyBody(poseBrake);
                    } else {
                        copyBody(poseDash[level][0]);
                    }
                } else {
                    if (targetDamaged) {
                        animateBody(poseDash[level], mCount, attackInterval);
                    } else {
                        animateBody(poseDashAlt[level], mCount, attackInterval);
                    }
                }
            }
        } else if (mPhase == 2 || mPhase == 3) {
            if (t != null) {
                if (level == 0) {
                    if (mSubPhase == 0) {
                        // Alternates between the idle stance and the wind-up frame, 60 frames
                        // each.
                        animateBody(poseWindup, mCount, 60);
                    }
                } else {
                    if (mSubPhase == 0) {
                        if (mPhase == 2) {
                            animateBody(poseAttackLevel[level], mCount, ATTACK_CHANGE);
                            // Runs after animateBody so that the arm points it computes overwrite
                            // the pose frame's arms.
                            aimArms();
                        } else if (mPhase == 3) {
                            animateBody(poseAirAttack, mCount, ATTACK_CHANGE);
                        }
                    } else if (mSubPhase == 1) {
                        updateAttackPose();
                        // Holds the carried target at the left hand every frame, so it moves with
                        // the arm points that updateAttackPose just changed.
                        t.setXY(NumberUtil.round(getLeftHandX()), NumberUtil.round(getLeftHandY()));
                    }
                }
            }
        } else if (mPhase == 4) {
            copyBody(poseHurt[level]);
        }
    }


    @Override
    public void damaged(int power, GameCharacter who) {
        super.damaged(power, who);
        if (mEnergy == 0) {
            AppletManager.getApplet().notifyDead();
        } else {
            double pow = (level == 0 ? 4 : 6);
            setSpeedXY(pow * (mIsDirRight ? -1 : 1), 0.0);
            setPhase(4);
        }
    }

    @Override
    protected void deadAction() {
        // Stops all motion once dead.
        setSpeedXY(0.0, 0.0);
    }

    public GameCharacter getTarget() {
        return target;
    }

    @Override
    public boolean isNotAttacked(GameCharacter from) {
        return (from != null && target == from);
    }

    public boolean isTackling() {
        return tackling;
    }

    /**
     * Keeps the character inside the camera's visible width and not below its ground line. With
     * the camera at x 1000, a draw width of 800 and mSizeW 20, x is held between 610 and 1390, and
     * horizontal speed is zeroed when either edge is hit.
     */
    protected void limitXY() {
        if (AppletManager.getGame().getViewCamera() != null) {
            int l = NumberUtil.round(AppletManager.getGame().getViewCamera().getX());
            int w = AppletManager.getGame().getDrawWidth() / 2;
            int left = l - w + mSizeW / 2;
            int right = l + w - mSizeW / 2;
            if (right < mX) {
                mSpeedX = 0;
                setX(right);
            } else if (mX < left) {
                mSpeedX = 0;
                setX(left);
            }
        }
        if (-mSizeH / 2 < mY) {
            setY(-mSizeH / 2);
        }
    }

    @Override
    protected void myMove() {
        // A limb box whose energy has dropped to 0 is revived at once, so limbs never stay broken.
        if (mLeftHandBox.getEnergy() == 0) mLeftHandBox.alive();
        if (mRightHandBox.getEnergy() == 0) mRightHandBox.alive();
        if (mLeftFootBox.getEnergy() == 0) mLeftFootBox.alive();
        if (mRightFootBox.getEnergy() == 0) mRightFootBox.alive();
        // Feet become able to hit only while moving or in phases 1 and 2; standing still in the
        // other phases they pass through attacks.
        mLeftFootBox.setThroughAttack(mSpeedX == 0 && mPhase != 1 && mPhase != 2);
        mRightFootBox.setThroughAttack(mSpeedX == 0 && mPhase != 1 && mPhase != 2);

        GameCharacter t = target;
        if (mPhase == 0) {
            // Speeds of 5 or more are not braked here; they last until setInput changes them or
            // limitXY stops the character at a screen edge.
            if (MathUtil.abs(mSpeedX) < 5) {
                brake(0.2);
            }
        } else if (mPhase == 1) {
            if (t != null) {
                if (level == 0) {
                    if (mSpeedX == 0) {
                        setPhase(0);
                    } else {
                        // The level-0 tackle ends once brake reports true.
                        if (brake(0.5)) {
                            setPhase(0);
                        }
                    }
                } else {
                    // Levels 1 and 2 land a single hit at frame 7, only on an Enemy, and end the
                    // strike at frame 21.
                    if (mCount == attackInterval) {
                        if (t instanceof Enemy) {
                            t.damaged(attackPower, this);
                        }
                    } else if (mCount == attackInterval * 3) {
                        setPhase(0);
                    }
                }
            } else {
                setPhase(0);
            }
        } else if (mPhase == 2 || mPhase == 3) {
            if (level == 0) {
                if (mSubPhase == 0) {
                    if (t != null) {
                        // Level 0 stays still (mySetPhase zeroes its speed) and waits until the
                        // target is within one body width and one body height of it.
                        if (MathUtil.absInt(mX - t.getX()) < mSizeW
                                && MathUtil.absInt(mY - t.getY()) < mSizeH
                        ) {
                            //命中
                            double bx = getBodyPointX(5);
                            double by = getBodyPointY(5);
                            // The target is moved 200 units out along the line from body point 5
                            // and launched along the same angle at speed 40.
                            double rad = getRad(bx, by, t.getRealX(), t.getRealY());
                            double sx = bx + MathUtil.cos(rad) * 200;
                            double sy = by + MathUtil.sin(rad) * 200;
                            t.setXY(sx, sy);
                            t.die();
                            if (t instanceof GroundTarget) {
                                ((GroundTarget) t).setBlown(true);
                            }
                            t.setSpeedByRadian(rad, 40.0);
                            stage.addScore(t.getScore());
                            stage.playSound("hofuru");
                            // Puts both arm points 2 and 3 at the target's new position, converted
                            // into body coordinates, so the arm is shown reaching out along the
                            // throw.
                            int x = getBaseBodyPointX(NumberUtil.round(sx));
                            int y = getBaseBodyPointY(NumberUtil.round(sy));
                            mBody[0][3] = mBody[0][2] = x;
                            mBody[1][3] = mBody[1][2] = y;
                            setSubPhase(1);
                        }
                    } else {
                        //逃げられたとき
                        setPhase(0);
                    }
                } else if (mSubPhase == 1) {
                    if (mCount == 40) {
                        setPhase(0);
                    }
                }
            } else {
                if (mSubPhase == 0) {
                    // A rushing level checks the target only while the target is still ahead in
                    // its direction of travel; once it has passed the target, or the target is
                    // gone, the grab fails and it returns to phase 0.
                    if (t != null
                            && (!(0 < mSpeedX) || mX <= t.getX())
                            && (!(mSpeedX < 0) || t.getX() <= mX)) {
                        // A ground grab needs the next-frame x within half a body width of the
                        // target; an air grab allows a full width.
                        int w = (mPhase == 2 ? mSizeW / 2 : mSizeW);
                        if (MathUtil.abs(mRealX + mSpeedX - t.getX()) < w) { //命中

                            setSpeedXY(0.0, 0.0);
                            // The grab succeeds only if the target's y is greater than a point 100
                            // above the character's top. A target above that point escapes unless
                            // it is a GroundTarget that is boosting. In that case the character
                            // stays stopped in subphase 0 and checks again each frame.
                            if (mY - mSizeH / 2 - 100 < t.getY()) {
                                t.die();
                                if (t instanceof GroundTarget) {
                                    stage.addScore(t.getScore());
                                }
                                stage.playSound("sakebi");
                                setSubPhase(1);
                            } else {
                                if (t instanceof GroundTarget) {
                                    GroundTarget p = (GroundTarget) t;
                                    if (!p.isBoosting()) {
                                        //逃げられたとき
                                        setPhase(0);
                                    }
                                }
                            }
                        }
                    } else {
                        //逃げられたとき
                        setPhase(0);
                    }
                } else if (mSubPhase == 1) {
                    // The carried target is held for 40 frames, with a sound at frame 20, before
                    // it is killed and the character returns to phase 0.
                    if (mCount == 20) {
                        stage.playSound("damaged");
                    } else if (mCount == 40) {
                        if (t != null) {
                            t.kill();
                        }
                        setPhase(0);
                    }
                }
            }
        } else if (mPhase == 4) {
            //位置調整
            brake(0.2);
            if (mCount == 40) {
                setPhase(0);
            }
        }
        // The position is clamped before setPose, so poses and any carried target follow the final
        // position.
        limitXY();
        setPose();
    }

    @Override
    protected void myPaint(AppletGraphics g) {
        // While the game's mine still has energy and this character is damaged, it skips drawing
        // on 3 of every 15 damage counts (counts 0 to 2, 15 to 17 and so on), which makes it
        // blink.
        if (AppletManager.getGame().getMine().getEnergy() != 0) {
            if (isDamaging()) {
                if (mDamageCount % 15 < 3) return;
            }
        }
        super.myPaint(g);
    }

    @Override
    protected void mySetPhase(int p) {
        GameCharacter t = target;
        tackling = false;
        if (p == 1) {
            if (t != null) {
                if (level == 0) {
                    mSpeedX = 50 * (mIsDirRight ? 1 : -1);
                    tackling = true;
                } else {
                    // True unless the target had exactly 1 energy at this moment.
                    targetDamaged = (t.getEnergy() != 1);
                }
            }
        } else if (p == 2 || p == 3) {
            if (t != null) {
                // Grabs always turn to face the target; level 0 then stands still, and levels 1
                // and 2 rush at speed 20.
                mIsDirRight = (mX < t.getX());
                if (level == 0) {
                    mSpeedX = 0;
                } else {
                    mSpeedX = 20 * (mIsDirRight ? 1 : -1);
                }
            }
        } else if (p == 4) {
            if (t != null) {
                if (t instanceof GroundTarget) {
                    // If the state shows a GroundTarget being carried, the target is released: it
                    // gets the opposite of the current horizontal speed and an upward speed one
                    // larger than its size. With mSpeedX of 6 the target gets (−6, −7).
                    if (mPhase == 2 && mSubPhase == 1 ||
                            mPhase == 3 && mSubPhase == 1) {
                        t.setSpeedXY(-mSpeedX, -MathUtil.abs(mSpeedX) - 1.0);
                        ((GroundTarget) t).setBlown(true);
                    }
                }
            }
            // Every hurt phase drops the target, so a carry cannot continue after a hit.
            this.target = null;
        }
    }

    @Override
    public void paintEnergy(AppletGraphics g) {
        paintEnergyImpl(g, (level == 0 ? stage.getColor("yoroi", StageColors.ARMOR) : AppletColor.ENERGY));
    }

    @Override
    protected void paintFace(AppletGraphics g, int[] xs, int[] ys, double scale) {
        if (level == 0) {
            super.paintFace(g, xs, ys, scale);
        } else {
            int dir;
            if (mIsDirRight) {
                // Levels 1 and 2 draw a 310-degree arc around point 6, leaving a 50-degree gap
                // whose start angle shows direction and state. Dead or hurt uses 50 or 180, a
                // level-2 strike on a target that had 1 energy uses −45 or 275, and anything else
                // uses 25 or 205.
                dir = (mEnergy == 0 || mPhase == 4 ? 50 :
                        (level == 2 && mPhase == 1 && !targetDamaged
                                ? -45 : 25));
            } else {
                dir = (mEnergy == 0 || mPhase == 4 ? 180 :
                        (level == 2 && mPhase == 1 && !targetDamaged
                                ? 275 : 205));
            }
            // The arc's box has a side of twice this size, so at scale 1 it is 18 wide at level 2
            // and 10 wide otherwise.
            int size = NumberUtil.round((level == 2 ? 9.0 : 5.0) * scale);
            g.paintArc(xs[6] - size, ys[6] - size, size * 2, size * 2, dir, 310);
        }
    }

    /**
     * Input is ignored while dead, while hurt and while a grab is carrying a target.
     */
    public void setInput(int x, int y, GameCharacter obj) {
        if (mEnergy == 0) return;
        if (mPhase == 4) return;
        if ((mPhase == 2 || mPhase == 3) && mSubPhase > 0)
            return;
        if (obj != null) {
            if (obj instanceof Enemy) {
                int diffX = mX - obj.getX();
                int diffY = mY - obj.getY();
                // An Enemy counts as touched only when the boxes overlap. With mSizeW 10 and an
                // enemy width of 20, w2 is (20 + 20) >> 1 = 20, so diffX must lie strictly between
                // −20 and 20.
                int w2 = (mSizeW * 2 + obj.getMaxW()) >> 1;
                int h2 = (mSizeH + obj.getMaxH()) >> 1;
                if (-w2 < diffX && diffX < (w2) &&
                        -h2 < diffY && diffY < h2) {
                    //これです。
                } else {
                    obj = null;
                }
            } else if (obj instanceof AirTarget) {
                // Level 0 cannot grab air targets; the touch beeps and falls through to plain
                // movement.
                if (level == 0) {
                    stage.playSound("beep");
                    obj = null;
                }
            }
        }

        // A live target that can take damage chooses the phase by its type; a touch on an Enemy
        // also faces the tap point and stops.
        if ((obj != null && (obj.getEnergy() != 0)) && (!obj.isThroughDamage())) {
            target = obj;
            if (obj instanceof Enemy) {
                mIsDirRight = (mX < x);
                mSpeedX = 0;
                setPhase(1);
            } else if (obj instanceof GroundTarget) {
                setPhase(2);
            } else if (obj instanceof AirTarget) {
                setPhase(3);
            }
        } else {
            target = null;
            // When the tap is not a target, a tap within 200 units while moving stops the
            // character. Otherwise it heads for x at a tenth of the distance, capped at 30 for
            // level 0 and 14 otherwise: at level 1 a tap 300 away gives 30, which is capped to 14.
            // A tap at exactly mX leaves the speed unchanged.
            if (mSpeedX != 0 && MathUtil.absInt(mX - x) < 200) {
                mSpeedX = 0;
            } else {
                double speed = (level == 0 ? 30 : 14);
                if (mX < x) {
                    mIsDirRight = true;
                    mSpeedX = 0.1 * (x - mX);
                    if (speed < mSpeedX) {
                        mSpeedX = speed;
                    }
                } else if (x < mX) {
                    mIsDirRight = false;
                    mSpeedX = 0.1 * (x - mX);
                    if (mSpeedX < -speed) {
                        mSpeedX = -speed;
                    }
                }
            }
            setPhase(0);
        }
    }
}
