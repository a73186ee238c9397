/*
 * Boss-derived body steered by setInput. With no live target, it moves toward the pointer while on
 * the ground. With a target, it enters phase 1: it grows a stretchable HandBullet at its right
 * hand, carries it there each frame, and launches it at a fixed frame. Phase 2 is a stun set by
 * strong ThrustBullet hits and lasts until the added horizontal speed has decayed to zero. Each
 * frame, myMove reports landings, runs the phase logic, clamps the body to the stage's right bound
 * and then picks a pose through setMovePose. Energy depends on difficulty, and the hand and foot
 * hit boxes are removed.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage88;

import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.ThrustBullet;
import jp.ne.valrevex.android.game.emono_hofuru.stage76.HandBullet;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine88 extends BossBase implements Boss {
    /**
     * Each pose is two rows of eleven values handed to copyBody or animateBody.
     */
    private int[][] idlePose = {{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3}, {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}};
    private int[][][] walkPoses = {
            {{-6, -4, -14, -5, -1, -2, -3, 4, 12, 0, 3}, {20, 14, 15, -2, 9, -9, -12, -2, 15, 15, 20}},
            {{-1, -2, -4, 1, -1, -2, -3, 0, 1, -2, 1}, {20, 15, 15, 0, 9, -12, -14, -1, 15, 14, 20}},
            {{3, 0, 12, 4, -1, -2, -3, -5, -14, -4, -6}, {20, 15, 15, -2, 9, -9, -12, -2, 15, 14, 20}},
            {{1, -2, 1, 0, -1, -2, -3, 1, -4, -2, -1}, {20, 14, 15, -1, 9, -12, -14, 0, 15, 15, 20}},
            {{-6, -4, -14, -5, -1, -2, -3, 4, 12, 0, 3}, {20, 14, 15, -2, 9, -9, -12, -2, 15, 15, 20}},
    };
    private int[][] slowWalkPose = {{-6, -4, -9, 0, 1, -4, -6, 4, 13, 1, 7}, {20, 15, 14, 0, 13, -7, -9, -4, 10, 16, 20}};
    private int[][] airPose = {{-2, -5, -14, -10, 2, -2, -4, 6, 13, -2, 0}, {19, 13, -31, -10, 11, -6, -8, -11, -31, 15, 20}};
    private int[][][] grabPoses = {
            {{2, 6, 11, -7, 0, 4, 4, 15, 11, 4, 3}, {19, 11, -1, 4, 6, -6, -8, 11, -1, 13, 20}},
            {{-6, 5, -1, -15, -2, 1, 1, 14, 26, 4, 3}, {14, 7, 1, -5, 4, -6, -8, -9, -8, 13, 20}},
            {{-15, -11, -9, -15, -5, -8, -9, -4, 11, -1, 3}, {20, 14, 4, -5, 12, -5, -5, 3, 9, 16, 20}},
            {{-15, -15, 11, -3, -10, -15, -16, -24, -39, -6, 3}, {20, 15, -16, -10, 12, -3, -4, 7, 6, 15, 20}},
            {{-15, -17, 6, -5, -10, -17, -20, -33, -26, -6, 3}, {20, 16, -9, -7, 12, -2, -2, 5, -4, 14, 20}},
    };
    private int[][] stunPose = {{-1, -4, -17, -5, 0, 6, 10, 0, -10, -1, 3}, {20, 13, 9, -3, 7, -13, -14, -2, 15, 13, 20}};
    /**
     * Used as mDeadBody for the death animation.
     */
    private int[][][] deadPoses = {
            {{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20}},
            {{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20}},
            {{-1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8}, {20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20}},
            {{-1, -1, -25, -10, 5, -5, -3, -5, -17, 2, 8}, {20, 15, 4, 0, 10, -5, -10, 2, 16, 16, 20}},
            {{-1, -3, -32, -15, 3, -9, -7, -10, -24, 3, 8}, {20, 14, 4, 0, 11, -5, -11, 3, 16, 17, 20}},
            {{-1, -5, -34, -19, -6, -14, -12, -13, -27, -2, 5}, {20, 16, 6, 0, 10, -4, -9, 4, 17, 14, 16}},
            {{-1, -5, -40, -24, -9, -20, -18, -19, -32, -4, 2}, {20, 18, 9, 4, 12, 0, -5, 6, 17, 14, 15}},
            {{-1, -9, -47, -32, -10, -26, -24, -27, -42, -7, 0}, {20, 18, 15, 8, 13, 3, -2, 8, 20, 15, 18}},
            {{-1, -7, -58, -40, -15, -32, -32, -34, -50, -7, 0}, {20, 20, 15, 10, 17, 6, 1, 13, 22, 17, 18}},
            {{-1, -9, -60, -47, -14, -35, -39, -42, -62, -8, 0}, {20, 20, 14, 13, 17, 16, 15, 18, 18, 19, 18}},
    };
    private GameObject target;
    private StageContext stageController;
    /**
     * The hand currently held; non-null only from its creation in mySetPhase(1) until it is
     * launched or the body is damaged.
     */
    private HandBullet grabBullet;
    /**
     * Frames per grab pose: with five grab poses the hand is launched at mCount 3 * (5 - 3) = 6.
     */
    private int frameLength;
    private double maxSpeedX;
    private double maxSpeedY;
    /**
     * Walk animation counter, advanced each fast ground frame and reset on re-entering phase 0.
     */
    private int walkCount;
    /**
     * Ground state of the previous frame, compared in myMove to detect a landing.
     */
    private boolean wasOnGround;

    public Mine88() {
      super(0.0, 0.0, 6.0);
        stageController = (StageContext) GameManager.getInstance();
        // Energy by difficulty: 0 gives 20, 2 gives 5, any other gives 10; the weak point gets the
        // same energy and half its former size.
        mMaxEnergy = 10;
        mEnergy = mMaxEnergy;
        if (stageController.getDifficulty() == 0) {
            mMaxEnergy = 20;
            mEnergy = mMaxEnergy;
        } else if (stageController.getDifficulty() == 2) {
            mMaxEnergy = 5;
            mEnergy = mMaxEnergy;
        }
        mWeakPoint.setEnergy(mEnergy);
        mWeakPoint.setMaxW(mWeakPoint.getMaxW() / 2);
        mWeakPoint.setMaxH(mWeakPoint.getMaxH() / 2);
        mGravity = 0.8;
        mDeadCount = 70;
        frameLength = 3;
        maxSpeedX = 30;
        maxSpeedY = 24;
        mBulletSpeed = 35;

        mName = stageController.getBossName(8);

        wasOnGround = true;

        //no hit boxes on hands and feet
        removeBullet(mLeftHandBox);
        mLeftHandBox.kill();
        removeBullet(mRightHandBox);
        mRightHandBox.kill();
        removeBullet(mLeftFootBox);
        mLeftFootBox.kill();
        removeBullet(mRightFootBox);
        mRightFootBox.kill();

        mBodyColor = mDeadColor = stageController.getColor("kemono", GameConst.DEFAULT_BODY_COLOR);
        mDeadBody = deadPoses;

        copyBody(idlePose);
    }

    /**
     * Priority order is stun, grab, ground, air. On the ground, zero speed shows idle, |mSpeedX|
     * below 8 shows the slow pose, and faster movement animates walkPoses at 10 frames per pose.
     */
    private void setMovePose() {
        if (mPhase == 2) {
            copyBody(stunPose);
        } else if (mPhase == 1) {
            animateBody(grabPoses, mCount, frameLength);
        } else if (isGround()) {
            if (mSpeedX == 0) {
                copyBody(idlePose);
            } else if (MathUtil.abs(mSpeedX) < 8.0) {
                copyBody(slowWalkPose);
            } else {
                animateBody(walkPoses, ++walkCount, 10, true);
            }
        } else {
            copyBody(airPose);
        }
    }

    @Override
    public void damaged(int aPower, GameObject aBullet) {
        // Any damage drops a held hand so it stops following the right hand.
        super.damaged(aPower, aBullet);
        if (grabBullet != null) {
            grabBullet.die();
            grabBullet = null;
        }
        if (0 < mEnergy) {
            stageController.playSound("hit");
            // A ThrustBullet with power rate above 1 knocks the body 24 away from the bullet's
            // side and stuns it; a bullet at x 100 hitting a body at x 150 gives +24.
            if (aBullet instanceof ThrustBullet && (1 < aBullet.getPowerRate())) {
                setAddSpeedX((aBullet.getX() < mX ? 1 : -1) * 24);
                setPhase(2);
            }
        }
    }

    @Override
    protected void deadAction() {
        setSpeedXY(0, 0);
    }

    @Override
    public void hitWeak(GameObject aWeakPoint, boolean aIsLock) {
        // Counts a weak hit only when the weak point's energy has reached 0.
        if (aWeakPoint.getEnergy() == 0) {
            stageController.countWeakHit(1);
        }
    }

    public boolean isGround() {
        // Ground is inferred from vertical speed alone: with gravity 0.8, speeds of exactly 0, 0.8
        // or 1.6 count as standing, and any other value counts as airborne.
        return mSpeedY == 0 || mSpeedY == mGravity || mSpeedY == mGravity * 2;
    }

    @Override
    protected void myMove() {
        // Checked before super.myMove, so it compares the ground state left by the previous
        // frame's move.
        if (!wasOnGround && isGround()) {
            stageController.onLanded();
        }
        wasOnGround = isGround();
        super.myMove();
        if (mPhase == 0) {
            brake(0.4);
        } else if (mPhase == 1) {
            if (isGround()) {
                brake(0.4);
            }
            HandBullet bullet = grabBullet;
            // At the launch frame the hand flies toward its target, or straight ahead by facing (0
            // or PI) if it has none, at mBulletSpeed. Through-attack is switched off once thrown.
            if (mCount == frameLength * (grabPoses.length - 3)) {
                if (bullet != null) {
                    double rad;
                    if (bullet.getTarget() == null) {
                        rad = mIsDirRight ? 0 : Math.PI;
                    } else {
                        rad = bullet.getRad(bullet.getTarget());
                    }
                    bullet.setSpeedByRadian(rad, mBulletSpeed);
                    bullet.setThroughAttack(false);
                    GameManager.getInstance().playSound("throw_ahead");
                    bullet = null;
                    grabBullet = null;
                }
            } else if ((frameLength * (grabPoses.length - 3) < mCount) && (frameLength * (grabPoses.length + 3) <= mCount)) {
                setPhase(0);
            }
            // Until launch, the hand is pinned to the right hand every frame.
            if (bullet != null) {
                bullet.setXY(getRightHandX(), getRightHandY());
            }
        } else if (mPhase == 2) {
            if (mAddSpeedX == 0) {
                setPhase(0);
            }
        }
        // bounds[1] serves as the right limit: the body's right edge, mX + mSizeW / 2, is pushed
        // back inside and horizontal speed stops.
        if ((stageController.getStageInfo().getBounds()[1]) < mX + mSizeW / 2) {
            setX(stageController.getStageInfo().getBounds()[1] - mSizeW / 2);
            setSpeedX(0);
        }
        // Pose is chosen after movement so it reflects this frame's speeds and phase.
        setMovePose();
    }

    @Override
    public void myPaint(Graphics g) {
        // Blink while damaged and both sides are alive: painting is skipped when mDamageCount % 15
        // is 0, 1 or 2.
        if (stageController.getMine().getEnergy() != 0 && mEnergy != 0 && isDamaging()) {
            if (mDamageCount % 15 < 3) {
                return;
            }
        }
        super.myPaint(g);
    }

    @Override
    protected void mySetPhase(int aPhase) {
        if (aPhase == 0) {
            // walkCount is reset only on a change into phase 0, not on repeated phase 0 calls.
            if (mPhase != 0) {
                walkCount = 0;
            }
        } else if (aPhase == 1) {
            if (isGround()) {
                setSpeedX(0);
            }
            // A hand is created only when setInput stored a target first. It homes except on
            // difficulty 0, and its level maps difficulty 0, 1, 2 to 1, 2, 0.
            GameObject target = this.target;
            if (target != null) {
                boolean isEasy = stageController.getDifficulty() == 0;
                grabBullet = new HandBullet(getRightHandX(), getRightHandY(), 0, 0, this, 0.3);
                grabBullet.setAutoReturn(false);
                grabBullet.setThroughAttack(true);
                grabBullet.setHoming(!isEasy);
                grabBullet.setStretchable(true);
                grabBullet.setEnergy(10000);
                grabBullet.setAngleSpeed(0);
                grabBullet.setTarget(target);
                if (stageController.getDifficulty() == 0) {
                    grabBullet.setLevel(1);
                } else if (stageController.getDifficulty() == 1) {
                    grabBullet.setLevel(2);
                } else if (stageController.getDifficulty() == 2) {
                    grabBullet.setLevel(0);
                }
                setBullet(grabBullet);
            }
        } else if (aPhase == 2) {
            setSpeedXY(0, 0);
            copyBody(stunPose);
        }
    }

    @Override
    public void paintEnergy(Graphics g) {
        paintEnergyImpl(g, mBodyColor);
    }

    /**
     * Ignored while dead, stunned, or in the grab phase with sub-phase 0.
     */
    public void setInput(int aMouseX, int aMouseY, GameObject aTarget) {
        if (mEnergy == 0) {
            return;
        }
        if (mPhase == 2) {
            return;
        }
        if (mPhase == 1 && mSubPhase == 0) {
            return;
        }
        // With no usable target, pointer steering applies only on the ground. Horizontal speed is
        // 10% of the distance, capped at ±30: a pointer 200 right gives 20, while 400 right gives
        // 40 and is capped to 30. Vertical speed is 20% of the distance, capped at ±24, applied
        // only when the pointer is beyond the bottom or top edge.
        if ((aTarget == null || aTarget.getEnergy() == 0 || aTarget.isThroughDamage())) {
            target = null;
            if (isGround()) {
                if (mX < aMouseX) {
                    mSpeedX = (aMouseX - mX) * (0.1);
                    if (maxSpeedX < mSpeedX) {
                        mSpeedX = maxSpeedX;
                    }
                } else if (aMouseX < mX) {
                    mSpeedX = (aMouseX - mX) * (0.1);
                    if (mSpeedX < -maxSpeedX) {
                        mSpeedX = -maxSpeedX;
                    }
                }
                if (mY + mSizeH / 2 < aMouseY) {
                    mJumpDownCount = 0;
                    mSpeedY = (aMouseY - mY) * (0.2);
                    if (maxSpeedY < mSpeedY) {
                        mSpeedY = maxSpeedY;
                    }
                } else if (aMouseY < mY - mSizeH / 2) {
                    mSpeedY = (aMouseY - mY) * (0.2);
                    if (mSpeedY < -maxSpeedY) {
                        mSpeedY = -maxSpeedY;
                    }
                    // Lifting by one unit accompanies the upward speed.
                    setY(mY - 1);
                }
            }
            setPhase(0);
        } else {

            // An Enemy2 is aimed at through its weak point; the field must be set before
            // setPhase(1), which reads it to create the hand.
            target = aTarget;
            if (aTarget instanceof Enemy2) {
                target = ((Enemy2) aTarget).getWeakPoint();
            }
            setPhase(1);

            if (target != null) {
                // Facing uses the original target's x, not its weak point's.
                mIsDirRight = mX < aTarget.getX();
            }
        }
    }
}
