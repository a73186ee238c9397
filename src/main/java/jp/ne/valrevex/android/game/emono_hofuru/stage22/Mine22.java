/*
 * Runs a scaled-up stick-figure boss: a short demo grows the figure to full size and fills its
 * energy bar, and after that outside input drives its attacks. Until mIsReady is set, myMove only
 * runs readyMove. After that it runs a phase machine on mPhase, mSubPhase and mCount, which
 * setInput and isAttackBlocks switch. Two hit targets share damage: the head target mWeakPoint and
 * the foot target mFootWeakPoint. Their energies are brought back into line after each hit, or
 * when big damage starts. A thunder image drawn over the figure counts up in mThunderCount until
 * mEndThunderCount.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage22;

import block.Block;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.man.DamageListener;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossListener;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.BladeEffect;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine22 extends BossBase implements Boss, BossListener, DamageListener {
    /**
     * Phase ids used by myMove, mySetPhase and setInput; callers read the current one through
     * getPhase.
     */
    public static final int PHASE_AFTER_DEMO = 0;
    public static final int PHASE_MOVE = 1;
    public static final int PHASE_RUN_ATTACK = 2;
    public static final int PHASE_JUMP_FALL_PUNCH = 4;
    public static final int PHASE_JUMP_UP_PUNCH = 5;
    public static final int PHASE_BIG_DAMAGE = 6;

    /**
     * Walking speed cap in setInput; jump attacks launch at 8/5 of it, which is 40.
     */
    protected final double mMaxSpeedX = 25;

    /**
     * Final draw scale after the demo; it also sizes the hit boxes, so 15 * SCALE gives 90.
     */
    protected static final int SCALE = 6;
    /**
     * Guard pose, used for standing and after the demo; each pose is a pair of eleven-entry rows
     * handed to copyBody.
     */
    protected int[][] mKamaeBody = {
            {11, 1, -12, -10, 0, -2, -5, 4, -8, -8, -11}
            , {20, 11, -6, 3, 5, -5, -8, 0, -1, 12, 20}
    };
    /**
     * Seven-frame run cycle, passed to animateBody with looping enabled.
     */
    protected int[][][] mRunBody = {
            {{11, 1, -23, -18, -4, -11, -12, 1, 8, -14, -2}
                    , {20, 11, -3, 2, 2, -2, -2, -5, 1, 8, 10}}
            , {{19, 8, -17, -14, 4, -5, -8, 4, 11, -3, -11}
                    , {6, 14, -2, 6, 7, -1, -1, -2, 0, 12, 20}}
            , {{4, -2, -11, -2, 1, -6, -9, 3, -4, 0, 1}
                    , {18, 13, 4, 6, 4, -3, -2, 1, 7, 11, 20}}
            , {{-2, -14, 8, 1, -4, -11, -12, -12, -23, 1, 11}
                    , {10, 8, 1, -5, 2, -2, -2, 2, 3, 11, 20}}
            , {{-11, -3, 11, 4, 4, -5, -8, -14, -17, 8, 19}
                    , {20, 12, 0, -2, 7, -1, -1, 6, -2, 14, 6}}
            , {{1, 0, -4, 3, 1, -6, -9, -2, -11, -2, 4}
                    , {20, 11, 7, 1, 4, -3, -2, 4, 6, 13, 18}}
            , {{11, 1, -23, -12, -4, -11, -12, 1, 8, -14, -2}
                    , {20, 11, -3, 5, 2, -2, -2, -5, 1, 8, 10}}
    };
    /**
     * Two-frame running punch; frame 0 is set when the strike starts, and animateBody then steps
     * through both.
     */
    protected int[][][] mRunPunchBodyXys = {
            {{11, 2, -14, -7, -1, -7, -10, 7, -2, -14, -9}
                    , {20, 10, -5, 3, 1, -8, -12, -12, -20, 6, 15}}
            , {{21, 7, 3, 8, 0, -8, -11, -21, -31, -11, -1}
                    , {-1, 8, -5, -15, 4, -7, -5, -8, -6, 12, 20}}
    };
    /**
     * Two-frame low kick, used in place of the punch when mIsFootAttack is set.
     */
    protected int[][][] mLowKickBodyXys = {
            {{-3, -8, -10, -9, -2, 1, -1, 4, 7, -2, 4}
                    , {15, 8, -11, -1, 0, -7, -11, 1, -8, 11, 20}}
            , {{-21, -10, -3, -9, 1, 3, 1, 8, 9, -4, 1}
                    , {15, 8, -18, -6, 3, -9, -11, -2, -11, 10, 20}}
    };
    protected final int[][] mBrakeBodyXys = {
            {11, 1, -14, -11, 3, -4, -6, -4, -10, -8, -13}
            , {20, 14, -2, 6, 5, -2, -4, 6, 1, 11, 20}
    };
    protected final int[][] mJumpStartBodyXys = {
            {-2, -13, -11, -8, -1, -5, -6, 1, -1, -2, 9}
            , {20, 16, 1, 9, 10, 4, 1, 8, 1, 15, 21}
    };
    protected int[][] mJumpBodyXys = {
            {3, -9, -25, -13, 2, -3, -6, 2, 16, 7, 18}
            , {12, 5, -13, -19, 1, -10, -11, -20, -17, 8, 18}
    };
    /**
     * Three frames of the diving punch, stepped every two counts once the strike is armed.
     */
    protected int[][][] mJumpFallPunchBodyXys = {
            {{11, -3, 16, 6, 3, -3, -5, -2, -15, 8, 16}
                    , {15, 10, -15, -19, 0, -9, -13, -27, -21, 5, -5}}
            , {{5, -3, 13, -1, 3, -3, -8, -15, -24, 12, 23}
                    , {20, 10, -24, -22, 0, -9, -9, -1, 8, 2, -3}}
            , {{5, -3, 2, -8, 3, -4, -9, -16, -23, 12, 23}
                    , {16, 10, -16, -14, 0, -3, -1, 5, 13, 2, -3}}
    };
    protected final int[][] mJumpUpPunchBodyXys = {
            {0, -10, 3, 4, 0, -2, -2, -9, -12, 4, 12}
            , {11, 2, -9, -2, 1, -9, -13, -18, -29, 9, 19}
    };
    protected final int[][] mBigDamageBodyXys = {
            {0, -6, -13, -7, 0, -2, 1, 6, -6, -1, 9}
            , {20, 12, -4, 1, 2, -9, -14, -2, -5, 9, 20}
    };
    protected final int[][] mBigDamageFootBodyXys = {
            {6, 2, -9, 0, 6, 0, 1, 7, -2, 7, 12}
            , {20, 11, 4, 2, 2, -5, -9, -1, -4, 10, 20}
    };

    /**
     * Receives every hitWeak call after the score check.
     */
    protected Boss mWeakHitter;

    protected BladeEffect mManBlade;
    protected StageContext mManager;
    /**
     * Second hit target at the figure's lower edge; it is registered in mBullets and its energy is
     * kept in step with mWeakPoint.
     */
    protected Enemy mFootWeakPoint;

    /**
     * False until setReady runs; until then myMove only plays the demo.
     */
    protected boolean mIsReady;
    /**
     * One-shot flag that makes the next landing call skip the quake and sound.
     */
    protected boolean mIsSkipLanding;
    /**
     * Chosen in setInput; picks the low kick and left foot box instead of the punch and left hand
     * box.
     */
    protected boolean mIsFootAttack;
    protected Enemy2 mBoss;
    protected double mDemoScale;
    /**
     * Vertical speed from the previous frame; a drop from above mGravity to 0 marks a landing.
     */
    protected double mTmpSpeedY;
    protected int mThunderCount;
    /**
     * Count at which the thunder overlay stops; startThunder sets it to 20 or 60.
     */
    protected int mEndThunderCount;
    protected ImageResource mThunderImage;
    /**
     * Set to 1 by setInput and advanced in move until it wraps to 0 at 4, so it is non-zero for
     * three frames after an input.
     */
    protected int mInputCount;
    /**
     * Non-null while an attack is under way; isAttacking reports this.
     */
    protected GameObject mTarget;
    /**
     * Frame step for the run cycle in setMovePose.
     */
    protected int mRunAnimKizami;
    /**
     * Horizontal range within which a running attack tries to strike.
     */
    protected double mRunAttackDistance;

    public Mine22() {
        super(0, 0, 1);
        // Moves up by half the height, so the starting mY becomes the lower edge.
        setY(mY - mSizeH / 2);
        // Starts at 1; readyMove fills it to mMaxEnergy during the demo.
        mEnergy = 1;
        mMaxEnergy = 30;
        mRunAnimKizami = 5;

        mDemoScale = 1;
        mBrake = 1;
        mRunAttackDistance = 700;
        mManBlade = new BladeEffect();
        mManager = (StageContext) GameManager.getManager();
        mName = mManager.getName(3);
        copyBody(mStandBody);
        mWeakPoint.setEnergy(mMaxEnergy);//30
        mWeakPoint.setSizeW(15 * SCALE);
        mWeakPoint.setSizeH(15 * SCALE);
        mWeakPoint.setMaxW(15 * SCALE);
        mWeakPoint.setMaxH(15 * SCALE);

        // The foot target is 72 units wide at SCALE 6, smaller than the 90-unit head target.
        mFootWeakPoint = new Enemy(MathUtil2.round(12 * SCALE), this);
        mFootWeakPoint.setEnergy(mMaxEnergy);
        // Putting it in mBullets lets clearBullets, deadAction and warpToX reach it along with the
        // other bullets.
        setBullet(mFootWeakPoint);
        mMaxDamageCount = 80;
        mGravity = 0.9;
        // Limb boxes match the head target's 90 units.
        mLeftHandBox.setMaxW(15 * SCALE);//弱点と同じ
        mLeftHandBox.setMaxH(15 * SCALE);
        mRightHandBox.setMaxW(15 * SCALE);
        mRightHandBox.setMaxH(15 * SCALE);
        mLeftFootBox.setMaxW(15 * SCALE);
        mLeftFootBox.setMaxH(15 * SCALE);
        mRightFootBox.setMaxW(15 * SCALE);
        mRightFootBox.setMaxH(15 * SCALE);

        // Every limb starts with no hit; attacks switch off the through flag only on the limb they
        // strike with.
        mLeftHandBox.setThroughAttack(true);
        mRightHandBox.setThroughAttack(true);
        mLeftFootBox.setThroughAttack(true);
        mRightFootBox.setThroughAttack(true);

        mEndThunderCount = 60;
        // The thunder image is drawn 1.5 times its file size, with a base alpha of 220.
        mThunderImage = new ImageResource("thunder.png");
        mThunderImage.setAlpha(220);
        mThunderImage.resize(
                MathUtil2.round(mThunderImage.getWidth() * 1.5),
                MathUtil2.round(mThunderImage.getHeight() * 1.5));
    }

    /**
     * Shakes the screen and plays the impact sound, unless a copyState on the ground asked to skip
     * exactly one landing.
     */
    private final void landing() {
        if (mIsSkipLanding) {
            mIsSkipLanding = false;
            return;
        }
        mManager.startQuake(true, 1, -1, 10);
        mManager.playSound("doon");
    }

    /**
     * Demo script. In subphase 0, from count 160, the figure thunders, flickers and grows. In
     * subphase 1 the energy bar fills, and then setReady runs once any linked Enemy2 is also full.
     */
    private final void readyMove() {
        if (mSubPhase == 0) {
            if (160 == mCount) {
                mThunderCount = 1;
                mManager.playSound("thunder");
                mManager.startFlash(true, 2);
            }
            if (210 == mCount) {
                copyBody(mKamaeBody);
            }
            if (160 <= mCount) {
                // cy is the lower edge; resetting y from it after each scale change keeps that
                // edge fixed while the figure grows.
                int cy = mY + MathUtil2.round(mSizeH / 2);
                int tim = (mCount - 140) % 6;
                // Scale grows 0.5 every 6 counts. At count 220 it is 6, but tim is 80 % 6 = 2, so
                // it is halved to 3. At count 221 it caps at 6 with tim 3, so it equals SCALE and
                // subphase 1 starts.
                mDemoScale = 1 + (double) (mCount - 160) * 0.5 / 6;
                if (6 <= mDemoScale) {
                    mDemoScale = 6;
                }
                // For three counts out of every six the scale is halved, which makes the figure
                // flicker while it grows.
                if (tim < 3) {
                    mDemoScale /= 2;
                }
                this.setScale(mDemoScale);
                setY(cy - MathUtil2.round(mSizeH / 2));
                // Exact comparison works because the value is capped at 6 and is not halved on the
                // matching count.
                if (mDemoScale == SCALE) {
                    setSubPhase(1);
                    if (mBoss != null) {
                        mBoss.notifyReady();
                    }
                }
            }

        } else if (mSubPhase == 1) {
            if (mCount % 3 == 1) {
                mManager.playSound("energy");
            }
            // Energy rises one point per three counts and is only assigned while inside
            // 1..mMaxEnergy.
            int energy = MathUtil2.round(mCount / 3);
            if (1 <= energy && energy <= mMaxEnergy) {
                mEnergy = energy;
            }
            // Halfway, at 15 of 30, the stage manager gets subphase 101; this runs on every count
            // where energy rounds to 15.
            if (energy == MathUtil2.round(mMaxEnergy / 2)) {
                mManager.setSubPhase(101);
            }
            if (mMaxEnergy <= energy) {
                // Waits for a linked Enemy2 to reach full energy too before handing off to the
                // fight.
                if (mBoss == null || mBoss.getEnergy() == mBoss.getMaxEnergy()) {
                    mManager.setSubPhase(999);
                    setReady();
                }
            }
        }
    }

    /**
     * A dying boss draws its normal body through myPaint instead of a separate burst graphic.
     */
    @Override
    protected void burst(Graphics g, int i) {
        myPaint(g);
    }

    @Override
    public void clearBullets() {
        // Both hit targets leave mBullets before the base class clears the rest.
        mBullets.remove(mWeakPoint);
        mBullets.remove(mFootWeakPoint);
        super.clearBullets();
    }

    /**
     * Takes over the position, speed and facing of a Mine. The y term lines up both lower edges,
     * one unit higher. If that Mine is on the ground, vertical speed is zeroed and the landing
     * effect skipped, and the boss starts in PHASE_MOVE with no target.
     */
    public void copyState(Mine mine) {
        setXY(mine.getRealX(), mine.getRealY() + mine.getSizeH() / 2 - mSizeH / 2 - 1);
        setSpeedXY(mine.getSpeedX(), mine.getSpeedY());
        mIsDirRight = mine.isDirRight();
        if (!mine.isJumping()) {
            setSpeedY(0);
            setSkipLanding();
        }
        setPhase(PHASE_MOVE);
        setMovePose();
        mTarget = null;
    }

    @Override
    public void damaged(int e, GameObject px) {
        // Every hit shakes the screen; the hit sound plays only if energy is left.
        super.damaged(e, px);
        mManager.startQuake(true, 1, -1, 10);
        if (mEnergy > 0) {
            mManager.playSound("hit");
        }
    }

    @Override
    protected void deadAction() {
        // On death, motion stops and only the hit target with the lower energy stays in mBullets;
        // on a tie the head target stays.
        mManager.startDeadEffect(true, 45);
        GameManager.getInstance().stopBgm();
        setSpeedXY(0, 0);
        setAddSpeedXY(0, 0);
        if (mFootWeakPoint.getEnergy() < mWeakPoint.getEnergy()) {
            mBullets.remove(mWeakPoint);
        } else {
            mBullets.remove(mFootWeakPoint);
        }
    }

    @Override
    protected void deadMove() {
        super.deadMove();
        // Friction of 0.2 per frame brings horizontal speed to zero without crossing it, for
        // example 0.5, 0.3, 0.1, then 0.
        if (0 < mSpeedX) {
            mSpeedX -= 0.2;
            if (mSpeedX < 0) {
                mSpeedX = 0;
            }
        } else if (mSpeedX < 0) {
            mSpeedX += 0.2;
            if (0 < mSpeedX) {
                mSpeedX = 0;
            }
        }
        // Landing effect plays at count 45, or when the fall just ended.
        if (mCount == 45
                || (mGravity < mTmpSpeedY && mSpeedY == 0)) {
            {
                landing();
            }
        }
        mTmpSpeedY = mSpeedY;
        // At count 50 both hit targets and the other bullets are removed.
        if (mCount == 50) {
            clearBullets();
        }
    }

    public int getPhase() {
        return mPhase;
    }

    @Override
    public void hitWeak(GameObject bullet, boolean bomb) {
        // Scores one point when the hit object, or the owner of an Enemy hit box, has no energy
        // left.
        if ((bullet instanceof Enemy) ? (((Enemy)bullet).getOwner().getEnergy() == 0) : (bullet.getEnergy() == 0)) {
            mManager.addScore(1);
        }
        if (mWeakHitter != null) {
            mWeakHitter.hitWeak(bullet, bomb);
        }
    }

    @Override
    public int isAttackBlocks(ObjectList blocks) {
        // Blocks are ignored while rising, so the figure jumps up through them.
        if (mSpeedY < 0) {
            return -1;
        }
        // Position and speed are saved so a landing on a passable block can be undone after the
        // base collision.
        double ox = mRealX;
        double oy = mRealY;
        double sx = mSpeedX;
        double sy = mSpeedY;
        int a = super.isAttackBlocks(blocks);
        if (a != -1) {
            Block block = (Block) blocks.get(a);
            // すり抜けるブロックでは位置と速度を戻す
            if (block.isPassable() && (mInputCount != 0 && 10 < sy
                    || block.getY() - block.getSizeH() / 2 < mRealY - sy + mSizeH / 2)) {
                setXY(ox, oy);
                setSpeedXY(sx, sy);
                return -1;
            }
            // A real landing needs positive energy, vertical speed cut to 0, and a previous speed
            // other than exactly one gravity step. A resting frame shows that single step.
            if (mEnergy > 0 && sy != mGravity && mSpeedY == 0) {
                if (mPhase == PHASE_MOVE) {
                    // Subphase 2 in PHASE_MOVE marks having landed; mySetSubPhase halves
                    // horizontal speed on this change.
                    if (mSubPhase != 2 && mSubPhase != 3) {
                        setSubPhase(2);
                    }
                }
                // Impact effect only when the collision moved the figure more than 4 units
                // vertically onto a solid block.
                if (sy != 0 && 2 * 2 < MathUtil.abs(mY - oy) && !block.isPassable()) {
                    landing();
                }
            }
        }
        return a;
    }

    public boolean isAttacking() {
        return mTarget != null;
    }

    @Override
    public boolean isDirRight() {
        return mIsDirRight;
    }

    public boolean isGround() {
        // Resting contact can show speed 0 or one or two gravity steps, 0.9 or 1.8, so all three
        // count as ground.
        return mSpeedY == 0 || mSpeedY == mGravity || (mSpeedY == mGravity * 2);
    }

    /**
     * Keeps the figure inside the camera view, stopping horizontal motion at the edge. With center
     * 1000, draw width 800 and width 90, x stays in 645..1355.
     */
    protected void limitXY() {
        if (mManager.getViewCamera() != null) {
            int cx = MathUtil2.round(mManager.getViewCamera().getCenterX());
            int w = mManager.getDrawWidth() / 2;
            int l = cx - w + mSizeW / 2;
            int r = cx + w - mSizeW / 2;
            if (r < mX) {
                mSpeedX = 0;
                setX(r);
            } else if (mX < l) {
                mSpeedX = 0;
                setX(l);
            }
        }
    }

    @Override
    public void move(ObjectList blocks) {
        // Advances the post-input window 1, 2, 3, then 0, before the base move runs block
        // collision.
        if (mInputCount > 0) {
            mInputCount++;
            if (mInputCount == 4) {
                mInputCount = 0;
            }
        }
        super.move(blocks);
    }

    @Override
    protected void myMove() {
        super.myMove();
        // Thunder counts up from 1 and switches off at mEndThunderCount.
        if (mThunderCount > 0) {
            if (++mThunderCount == mEndThunderCount) {
                mThunderCount = 0;
            }
        }
        if (!mIsReady) {
            readyMove();
            return;
        } else {
            //足の体力と頭の体力を合わせる
            if (mDamageCount == 2 && mPhase != PHASE_BIG_DAMAGE) {
                int wp = mWeakPoint.getEnergy();
                int fwp = mFootWeakPoint.getEnergy();
                if (wp != fwp) {
                    if (fwp < wp) {
                        mWeakPoint.setEnergy(fwp);
                        mWeakPoint.refresh();
                        mEnergy = fwp;
                    } else {
                        mFootWeakPoint.setEnergy(wp);
                        mFootWeakPoint.refresh();
                        mEnergy = wp;
                    }
                } else {
                    if (mEnergy != wp) {
                        if (mEnergy < wp) {
                            mWeakPoint.setEnergy(mEnergy);
                            mFootWeakPoint.setEnergy(mEnergy);
                        } else {
                            mEnergy = wp;
                        }
                    }
                }
            }
            // Same landing check as in deadMove; mTmpSpeedY still holds the last frame's value
            // here.
            if (mGravity < mTmpSpeedY && mSpeedY == 0) {
                {
                    landing();
                }
            }
            // Vertical speed is saved before the phase code can change it; the big-damage exit
            // reads this saved value.
            double str = mSpeedY;
            mTmpSpeedY = mSpeedY;
            switch (mPhase) {
                case PHASE_MOVE:
                    brake(0.2);
                    setMovePose();
                    break;
                case PHASE_AFTER_DEMO:
                    if (80 < mCount) {
                        setPhase(PHASE_MOVE);
                    }
                    break;
                case PHASE_RUN_ATTACK:
                    // While running, the strike starts only if the target is within
                    // mRunAttackDistance horizontally. The target must also not be damaging and
                    // must lie within the figure's vertical span. In range but not struck, it
                    // returns to moving; out of range it keeps running.
                    if (mSubPhase == 0) {
                        animateBody(mRunBody, mCount, 8, true);
                        if (mTarget != null) {
                            int tx = mTarget.getX();
                            int ty = mTarget.getY();
                            if (mSpeedX != 0) {

                                if (MathUtil.absInt(mX - tx) < mRunAttackDistance) {
                                    if (!mTarget.isDamaging() && ty >= mY - mSizeH / 2 && mY + mSizeH / 2 >= ty) {
                                        GameObject lhb;
                                        if (mIsFootAttack) {
                                            copyBody(mLowKickBodyXys[0]);
                                            lhb = mLeftFootBox;
                                        } else {
                                            copyBody(mRunPunchBodyXys[0]);
                                            lhb = mLeftHandBox;
                                        }
                                        // Only the chosen limb becomes able to hit; mySetPhase
                                        // turns it off again on the next phase change.
                                        lhb.setThroughAttack(false);
                                        setSubPhase(1);
                                    } else {
                                        setPhase(PHASE_MOVE);
                                    }
                                }
                            } else {
                                setPhase(PHASE_MOVE);
                            }
                        } else {
                            setPhase(PHASE_MOVE);
                        }
                    } else {
                        if (mIsFootAttack) {
                            animateBody(mLowKickBodyXys, mCount, 4);
                        } else {
                            animateBody(mRunPunchBodyXys, mCount, 5);
                        }
                        // A strong brake during the strike; once speed reaches 0 the attack ends.
                        brake(0.8);
                        if (mSpeedX == 0) {
                            setPhase(PHASE_MOVE);
                        }
                    }
                    break;
                case PHASE_JUMP_FALL_PUNCH:
                    if (mSubPhase == 0) {
                        // The dive speeds up 2% per frame, so 30 becomes 30.6 after one frame.
                        mSpeedX *= 1.02;
                        mSpeedY *= 1.02;
                        if (mTarget != null && mTarget.getEnergy() != 0) {
                            // Compared against 600 squared, so the punch arms within 600 units of
                            // a target that still has energy.
                            double d = getDistance2(mTarget);
                            if (d < 600 * 600) {
                                mLeftHandBox.setThroughAttack(false);
                                setSubPhase(1);
                            }
                        }
                    } else {
                        animateBody(mJumpFallPunchBodyXys, mCount, 2);
                    }
                    if (isGround()) {
                        setPhase(PHASE_MOVE);
                    }
                    break;
                case PHASE_JUMP_UP_PUNCH:
                    // After a 10-count crouch the figure launches at speed 30 toward the target
                    // with the hand hit active. At count 30 the attack ends.
                    if (mCount == 10) {
                        mLeftHandBox.setThroughAttack(false);
                        if (mTarget != null) {
                            setSpeedByRadian(getRad(mTarget), 30);
                        }
                        copyBody(mJumpUpPunchBodyXys);
                    } else if (mCount == 30) {
                        setPhase(PHASE_MOVE);
                    }
                    break;
                case PHASE_BIG_DAMAGE:
                    // Knockback lasts at least 36 counts and ends once vertical speed is at most
                    // one gravity step.
                    if (36 < mCount && str <= mGravity) {
                        setPhase(PHASE_MOVE);
                    }
                    break;
            }
        }
        limitXY();
    }

    @Override
    protected void myPaint(Graphics g) {
        // While damaged, the figure is not drawn for 3 of every 15 damage counts, which makes it
        // blink. It does not blink if the player's Mine has no energy.
        if (mManager.getMine().getEnergy() != 0) {
            int damageCount = mDamageCount;
            if (isDamaging()) {
                if (damageCount % 15 < 3) {
                    return;
                }
            }
        }
        super.myPaint(g);
        // The blade is drawn only in the demo before growth starts, while the scale is still 1.
        if (!mIsReady && mDemoScale == 1) {
            mManBlade.paint(g, this);
        }
    }

    @Override
    protected void mySetPhase(int phase) {
        // Every phase change disarms the left hand and foot and resets hand damage to 2; the
        // diving punch raises it to 3.
        mLeftHandBox.setThroughAttack(true);
        mLeftFootBox.setThroughAttack(true);
        mLeftHandBox.setDamage(2);
        switch (phase) {
            case PHASE_MOVE:
                mTarget = null;
                break;
            case PHASE_AFTER_DEMO:
                copyBody(mKamaeBody);
                break;
            case PHASE_JUMP_UP_PUNCH:
                copyBody(mJumpStartBodyXys);
                break;
            case PHASE_JUMP_FALL_PUNCH:
                mLeftHandBox.setDamage(3);
                copyBody(mJumpFallPunchBodyXys[0]);
                break;
            case PHASE_BIG_DAMAGE:
                // Big damage applies only on entry. Knockback is half the horizontal speed, at
                // least 40, pushed opposite the facing: 100 gives 50, and 30 gives 40.
                if (mPhase != PHASE_BIG_DAMAGE) {
                    boolean is = mFootWeakPoint.getEnergy() < mWeakPoint.getEnergy();
                    double as = MathUtil.abs(mSpeedX) / 2;
                    if (as < 40) {
                        as = 40;
                    }
                    mAddSpeedX = as * (mIsDirRight ? -1 : 1);
                    mSpeedX = 0;
                    mSpeedY = 0;

                    mTarget = null;
                    Enemy wp;
                    // The target that took more damage sets the pose. The other target is set to
                    // mEnergy so both agree.
                    if (is) {
                        copyBody(mBigDamageFootBodyXys);
                        mWeakPoint.setEnergy(mEnergy);
                        wp = mWeakPoint;
                    } else {
                        copyBody(mBigDamageBodyXys);
                        mFootWeakPoint.setEnergy(mEnergy);
                        wp = mFootWeakPoint;
                    }
                    wp.refresh();
                }
                break;
        }
    }

    @Override
    protected void mySetSubPhase(int subPhase) {
        // On a subphase change in PHASE_MOVE, horizontal speed is halved while mSubPhase is below
        // 2.
        switch (mPhase) {
            case PHASE_MOVE:
                if (mSubPhase < 2) {
                    mSpeedX /= 2;
                }
                break;
        }
    }

    @Override
    public void paint(Graphics g) {
        if (isDead()) {
            this.burst(g);
        }
        if (mThunderCount != 0) {
            // Alpha alternates between 220 and 110 every two counts and fades by the count. Count
            // 1 gives 219 and count 2 gives 108. The image is drawn 100 units above the figure.
            int c = ((mThunderCount % 4 < 2) ? 220 : 110) - mThunderCount;
            if (c > 0) {
                mThunderImage.setAlpha(c);
                g.drawImage(mThunderImage, mDrawX, mDrawY - 100);
            }
        }
        super.paint(g);
    }

    @Override
    public void paintEnergy(Graphics g) {
        // The energy bar stays hidden while the demo figure is still growing.
        if (!mIsReady && mSubPhase < 1) {
            return;
        }
        paintEnergyImpl(g, Color.ENERGY);
    }

    @Override
    public void setBladeColor(Color color) {
        mManBlade.setColor(color);
    }

    public void setBoss(Enemy2 boss) {
        mBoss = boss;
    }

    /**
     * Main control entry, ignored at zero energy or in big damage. A live, hittable player target
     * makes it attack. Otherwise the figure walks and jumps toward the point (x, y) while on the
     * ground. Each accepted input opens the three-frame mInputCount window.
     */
    public void setInput(int x, int y, GameObject player) {
        if (mEnergy != 0 && mPhase != PHASE_BIG_DAMAGE) {
            if (player != null && player.getEnergy() != 0 && !player.isThroughDamage()) {
                mTarget = null;
                mIsFootAttack = false;
                if (player instanceof Enemy) {
                    // Only an Enemy target that lies lower than the figure gets the low kick.
                    mIsFootAttack = mY < player.getY();
                }
                int px = player.getX();
                int py = player.getY();
                if (isGround()) {
                    // On the ground, a target more than 100 units above is met with a jump-up
                    // punch at speed 40. Otherwise the figure runs at speed 30 toward it.
                    if (py < mY - 100) {
                        mTarget = player;
                        setSpeedByRadian(getRad(player), mMaxSpeedX * 8 / 5);
                        setPhase(PHASE_JUMP_UP_PUNCH);
                    } else {
                        mSpeedX = ((px < mX ? -1 : 1) * 30);
                        mTarget = player;
                        setPhase(PHASE_RUN_ATTACK);
                    }
                } else if (mY < y) {
                    mTarget = player;
                    setSpeedByRadian(getRad(x, y), mMaxSpeedX * 8 / 5);
                    setPhase(PHASE_JUMP_FALL_PUNCH);
                }
                if (mTarget != null) {
                    mIsDirRight = mX < px;
                    mManager.playSound("appear");
                }
            } else {
                mTarget = null;
                if (mSpeedY == 0) {
                    if (mX < x) {
                        // Walking speed is 10% of the distance, capped at 25. A point 300 units
                        // away gives 30, which is cut to 25.
                        mSpeedX = (x - mX) * 0.1;
                        if (mMaxSpeedX < mSpeedX) {
                            mSpeedX = mMaxSpeedX;
                        }
                    } else if (x < mX) {
                        mSpeedX = (x - mX) * 0.1;
                        if (mSpeedX < -mMaxSpeedX) {
                            mSpeedX = -mMaxSpeedX;
                        }
                    }
                    // A point over 140 units above starts a jump at the excess distance, capped at
                    // 40. A point 200 above gives -60, which becomes -40. The 1-unit lift moves
                    // the figure off the ground before collision.
                    if (y <= mY - 140) {
                        mSpeedY = (y - (mY - 140)) * 1.0;
                        if (mSpeedY < -40) {
                            mSpeedY = -40;
                        }
                        setY(mRealY - 1);
                    } else if (mY + 140 <= y) {
                        mSpeedY = (y - (mY + 140)) * 0.1;
                        if (10 < mSpeedY) {
                            mSpeedY = 10;
                        }
                    }
                    setPhase(PHASE_MOVE);
                }
            }
            mInputCount = 1;
        }
    }

    @Override
    protected void setLeftHandBoxPos() {
        double hx = getLeftHandX();
        double hy = getLeftHandY();
        double ex = getLeftElbowX();
        double ey = getLeftElbowY();
        // The hand box moves 2 * mScale units from the hand toward the elbow, which is 12 units at
        // SCALE 6.
        double rad = Math.atan2(ey - hy, ex - hx);
        final int L = 2;
        hx += (double) (mScale * L) * Math.cos(rad);
        hy += (double) (mScale * L) * Math.sin(rad);
        mLeftHandBox.setXY(MathUtil2.round(hx), MathUtil2.round(hy));
    }

    @Override
    public void setMainColor(Color color) {
        // The body and the dead figure use the same color.
        mBodyColor = color;
        mDeadColor = color;
    }

    /**
     * The pose follows motion: stand when still, brake pose under speed 8, run cycle above that,
     * jump pose in the air.
     */
    protected void setMovePose() {
        if (isGround()) {
            if (mSpeedX == 0) {
                setStandBody();
            } else {
                if (MathUtil.abs(mSpeedX) < 8) {
                    copyBody(mBrakeBodyXys);
                } else {
                    animateBody(mRunBody, mCount, mRunAnimKizami, true);
                }
            }
        } else {
            copyBody(mJumpBodyXys);
        }
    }

    @Override
    public void setReady() {
        mIsReady = true;
        mSubPhase = 2;
        mCount = 0;
        mThunderCount = 0;
        mEnergy = mMaxEnergy;
        int cy = mY + MathUtil2.round(mSizeH / 2);
        setScale(SCALE);
        mSizeW /= 2;
        setY(cy - MathUtil2.round(mSizeH / 2));
        setPhase(PHASE_AFTER_DEMO);
    }

    public void setSkipLanding() {
        mIsSkipLanding = true;
    }

    protected void setStandBody() {
        copyBody(mKamaeBody);
    }

    public void setWeakHitter(Boss weakHitter) {
        mWeakHitter = weakHitter;
    }

    @Override
    protected void setWeakPointPos() {
        super.setWeakPointPos();
        // A dead figure keeps its foot target on body point 1. A live one centers it horizontally
        // with the lower edges lined up.
        if (mEnergy == 0) {
            mFootWeakPoint.setXY(getBodyPointX(1), getBodyPointY(1));
        } else {
            mFootWeakPoint.setXY(mRealX, mRealY + (mSizeH - mFootWeakPoint.getSizeH()) / 2);
        }
    }

    public void startThunder(boolean is) {
        // Restarts the thunder overlay; true gives a short 20-count flash, false gives 60.
        mThunderCount = 1;
        mEndThunderCount = is ? 20 : 60;
    }

    public void warpToX(double x) {
        // Every bullet moves by the same offset as the figure, so the hit targets and hit boxes
        // stay attached after the jump.
        double diff = x - mRealX;
        for (int i = mBullets.size() - 1; i >= 0; i--) {
            GameObject go = (GameObject) mBullets.get(i);
            go.setX(go.getX() + diff);
        }
        setX(x);
    }

}
