/*
 * Drives a fighter built on Mine42's run-and-punch behaviour and tied to a Boss whose position and
 * state it reads. Each call to setInput picks a course. It can charge at ±20 toward a living
 * target (phase 2, alternating two run-punch pose sets), or head for a given x (phase 1). In phase
 * 10 it instead throws short punches while pinned to the boss's x. Phase 10 opens with a jump,
 * punches on each input in sub phase 1 and switches to a charged bullet swing once the target's
 * energy is zero. setNokkariMode(false) ends phase 10 with a knock-off. Any non-fatal hit shakes
 * the screen and slides it back in phase 11 before it turns around.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage78;

import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage42.Mine42;
import jp.ne.valrevex.android.game.emono_hofuru.stage77.BossBullet;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine78 extends Mine42 {

    @Override
    public void damaged(int damage, GameObject obj) {
        // superDamaged is called instead of super.damaged. Every hit, fatal or not, then shakes
        // the screen, and only a survivor enters phase 11.
        superDamaged(damage, obj);
        mManager.shakeScreen(true, 1, -1, 10);
        if (mEnergy > 0) {
            setPhase(11);
        }
    }

    @Override
    protected void deadAction() {
    }

    @Override
    protected void deadMove() {
        // The dead body advances every 5 ticks with the weak point carried along; the boss-dead
        // notice fires once, at count 45.
        animateBody(mDeadBody, mCount, 5);
        setWeakPointPos();
        if (mCount == (5 * 9)) {
            mManager.notifyBossDead();
        }
    }

    @Override
    protected void doWhenBossScaleMax() {
        // Sub phase 2 is the ready wait that readyMove ends once the boss reports it has finished
        // readying.
        setSubPhase(2);
    }

    @Override
    public void hitWeak(GameObject player, boolean isNormal) {
        // Only normal weak-point hits count; each one halves the horizontal speed (for example 20
        // to 10) and disarms both hands.
        if (!isNormal) {
            return;
        }
        double speed = mSpeedX / 2.0;
        setSpeedX(speed);
        mLeftHandBox.setThroughAttack(true);
        mRightHandBox.setThroughAttack(true);
    }

    @Override
    protected boolean isBossDemoEnded() {
        return boss.isDemoEnded();
    }

    @Override
    protected void landing() {
    }

    @Override
    protected void myMove() {
        super.myMove();
        // Nothing below runs until the fighter is ready.
        if (!mIsReady) {
            return;
        }
        GameObject target = mTarget;
        if (mPhase == 10) {
            if (mSubPhase == 0) {
                // Held at the boss's x on every tick of the jump.
                setX(boss.getX());
                animateBody(jumpBodyFrames, mCount, 7);
                // The four offsets -50, -20, +20 and +50 sum to zero, so the jump lands back at
                // its starting height.
                if (mCount == 7) {
                    int y = mY - 50;
                    setY(y);
                } else if (mCount == 14) {
                    int y = mY - 20;
                    setY(y);
                } else if (mCount == 21) {
                    int y = mY + 20;
                    setY(y);
                } else if (mCount == 28) {
                    int y = mY + 50;
                    setY(y);
                } else {
                    // After 7 frames of 7 ticks each (49 ticks) the jump ends in sub phase 1,
                    // which waits for setInput.
                    if ((jumpBodyFrames.length * 7) <= mCount) {
                        setSubPhase(1);
                    }
                }

            } else if (mSubPhase == 2) {
                //パンチ
                int[][][] f = ((punchCount % 2) == 1) ? punchFramesOdd : punchFramesEven;
                // Three frames at 2 ticks each; the hands can hit only from count 2 until count 6,
                // when they are disarmed and sub phase 1 resumes.
                animateBody(f, mCount, 2);
                if (mCount == 2) {
                    mLeftHandBox.setThroughAttack(false);
                    mRightHandBox.setThroughAttack(false);
                } else if (mCount == (punchFramesOdd.length * 2)) {
                    mLeftHandBox.setThroughAttack(true);
                    mRightHandBox.setThroughAttack(true);
                    setSubPhase(1);
                }
            } else if (mSubPhase == 3) {
                //はねとばされてる
                if (mCount == 50) {
                    // This is the knock-off started by setNokkariMode(false); 50 ticks later the
                    // fighter returns to phase 1.
                    setPhase(1);
                }
            } else if (mSubPhase == 4) {
                // Eight swing frames at 5 ticks each; the first four alternate between two wind-up
                // poses.
                animateBody(swingFrames, mCount, 5);
                if (mCount == 15) {
                    // At count 15 a still bullet is made, sized and coloured from the target's
                    // owner; this needs effects to be allowed and the target to be an Enemy.
                    if ((mManager.isEffectLimited() == false) && (target instanceof Enemy)) {
                        // This local boss is the target's owner and shadows the field.
                        Actor boss = (Boss) (((Enemy) target).getOwner());
                        double sx = getBodyPointX(6) + (mIsDirRight ? 1 : -1) * 100;
                        double sy = getBodyPointY(6) + 100;
                        chargedShot = new BossBullet(sx, sy, 0.0, MathUtil2.toInt(boss.getScale() * 5), boss.getBodyColor());
                        chargedShot.setSpeedXY(0, 0);
                        mManager.addBullet(chargedShot);
                    }
                } else if (mCount == ((swingFrames.length - 1) * 5)) {
                    if (chargedShot != null) {
                        // At count 35, the start of the last frame, the held bullet is launched at
                        // speed 10, tilted 30° from -90° against the facing. Facing right gives
                        // -2π/3 and facing left gives -π/3.
                        double angle = -Math.PI / 2 + (mIsDirRight ? -1 : 1) * 30 * (Math.PI / 180);
                        chargedShot.setSpeedByRadian(angle, 10);
                        chargedShot = null;
                    }
                }
                // Until launch, each tick re-pins the bullet 20 forward and 30 below body point 6
                // with no Y speed, so on the spawn tick this replaces the 100/100 offset.
                if (chargedShot != null) {
                    if (mCount < ((swingFrames.length - 1) * 5)) {
                        chargedShot.setSpeedY(0);
                        chargedShot.setXY(getBodyPointX(6) + (mIsDirRight ? 1 : -1) * 20, getBodyPointY(6) + 30);
                    }
                }
            }
            // During the jump, the wait and the punches, a target with no energy left starts the
            // swing.
            if (mSubPhase < 3) {
                if (target.getEnergy() == 0) {
                    setSubPhase(4);
                }
            }

        } else if (mPhase == 11) {
            // Phase 11 is the hit slide: braking by 0.4 per tick, then after more than 40 ticks it
            // turns around, takes the stand pose and returns to phase 1.
            brake(0.4);
            if (40 < mCount) {
                mIsDirRight = !mIsDirRight;
                copyBody(kamaeBodyXys);
                setPhase(1);
            }
        }
    }

    @Override
    protected void mySetPhase(int phase) {
        super.mySetPhase(phase);
        // Every phase change clears the body's through-attack flag.
        mIsThroughAttack = false;

        if (phase == 2) {
            // When mPhase already reads 2, punchCount advances and its parity picks the pose set
            // (odd uses B, even uses A); otherwise the count resets to 0 and A is used.
            if (mPhase == 2) {
                punchCount++;
                if ((punchCount % 2) == 1) {
                    mRunPunchBodyXys = runPunchBodyB;
                } else {
                    mRunPunchBodyXys = runPunchBodyA;
                }
            } else {
                punchCount = 0;
                mRunPunchBodyXys = runPunchBodyA;
            }

        } else if (phase == 10) {
            // Phase 10 starts pinned to the boss's x with no horizontal speed.
            setX(boss.getX());
            setSpeedX(0);
        } else if (phase == 11) {
            // Phase 11 slides at 12 per tick away from the facing direction, in the damaged pose.
            setSpeedX(((mIsDirRight ? -1 : 1) * 12));
            copyBody(damagedBody);
        }
    }

    @Override
    public void paintEnergy(Graphics g) {
        // Before the fighter is ready, the energy bar shows only in sub phase 1.
        if ((!mIsReady) && (mSubPhase != 1)) {
            return;
        }
        paintEnergyImpl(g, mBodyColor);
    }

    @Override
    protected void readyMove() {
        super.readyMove();
        if (mSubPhase == 2) {
            if (boss.isReadyFinished()) {
                setSubPhase(1);
            }
        }
    }

    @Override
    public void setBoss(GameObject boss) {
        super.setBoss(boss);
        // A non-Boss argument still goes to the base class but leaves this typed reference
        // unchanged.
        if (boss instanceof Boss) {
            this.boss = (Boss) boss;
        }
    }

    @Override
    public void setInput(int width, int height, GameObject target) {
        // Input is ignored while this fighter or mBoss has no energy, and during the phase 11
        // slide.
        if (mEnergy == 0) {
            return;
        }
        if (mBoss.getEnergy() == 0) {
            return;
        }

        if (mPhase == 11) {
            return;
        }
        // In phase 10, input only starts a punch, and only from sub phase 1; the raised punchCount
        // picks the next punch frames by parity.
        if (mPhase == 10) {
            if (mSubPhase == 1) {
                punchCount++;
                mLeftHandBox.setThroughAttack(true);
                mRightHandBox.setThroughAttack(true);
                setSubPhase(2);
            }
            return;
        }
        // A run punch at the same target in sub phase 0 is left to finish.
        if ((target != null) && (target == mTarget)) {
            if ((mPhase == 2) && (mSubPhase == 0)) {
                return;
            }
        }

        // With no usable target it heads for x = width at 10% of the distance per tick, clamped to
        // mMaxSpeedX; for example, mX 100 and width 300 give 20 before clamping. Equal positions
        // leave the speed as it was.
        if ((target == null) || (target.getEnergy() == 0) || (target.isThroughDamage())) {
            mTarget = null;
            if (mX < width) {
                mSpeedX = (width - mX) * 0.1;
                if (mMaxSpeedX < mSpeedX) {
                    mSpeedX = mMaxSpeedX;
                }
            } else if (width < mX) {
                mSpeedX = (width - mX) * 0.1;
                if (mSpeedX < -mMaxSpeedX) {
                    mSpeedX = -mMaxSpeedX;
                }
            }
            setPhase(1);
        } else {
            //攻撃対象を目指す
            int x = target.getX();
            // Otherwise it charges at a fixed 20 toward the target and turns to face it.
            mSpeedX = (x < mX) ? -20 : 20;
            mTarget = target;
            setPhase(2);
            mIsDirRight = (mX < x);
        }

    }

    @Override
    public void setMainColor(Color col) {
        // The argument is ignored; the colour comes from the manager's "father" entry, with
        // GameConst.DEFAULT_COLOR as the fallback.
        mBodyColor = mDeadColor = mManager.getColor("father", GameConst.DEFAULT_COLOR);
    }

    public void setNokkariMode(boolean isNokkari) {
        // Leaving phase 10 adds 25 to the speed away from the facing side and plays the knock-off
        // in sub phase 3; leaving from any other phase does nothing.
        if (isNokkari) {
            setPhase(10);
        } else {
            if (mPhase == 10) {
                setAddSpeedX(((mIsDirRight ? -1 : 1) * 25));
                copyBody(nokkariBody);
                setSubPhase(3);
            }
        }

    }

    @Override
    public void setReady() {
        // After the base setup, the max height matches the current height and the current width
        // doubles.
        super.setReady();
        mMaxH = mSizeH;
        mSizeW *= 2;
    }

    @Override
    protected void setStandBody() {
        copyBody(kamaeBodyXys);
    }

    public Mine78() {
        super();

        // Growth starts at count 80 and goes up to scale 6.2; mDamage is 0, and each run punch
        // ends at count 60, stepping frames every 2 ticks.
        mBigStartCount = 80;
        mMaxScale = 6.2;
        mDamage = 0;
        mRunPunchFinishCount= 60;
        mRunPunchAnimKizami = 2;

        // Both hand boxes are twice as wide as the inherited ones.
        mLeftHandBox.setMaxW(mLeftHandBox.getMaxW() * 2);
        mRightHandBox.setMaxW(mRightHandBox.getMaxW() * 2);

        // Field initializers run before this constructor body, so these tables are already filled
        // when handed to Mine42.
        mKamaeBodyXys = kamaeBodyXys;
        mRunBody = runBodyFrames;
        mBrakeBodyXys = brakeBodyXys;

    }

    //まっすぐ立ってる
    private int[][] kamaeBodyXys = {
            {11, 8, -9, -7, 3, 2, -1, 9, 8, -7, -9},
            {20, 12, -2, 6, 7, -4, -7, 4, -4, 11, 20}//身体
    };

    /**
     * Nine run frames; the last repeats the first so the loop closes.
     */
    private int[][][] runBodyFrames = {
            {
                    {-1, -10, -17, -8, 1, -3, -5, 7, 13, 5, 12},
                    {17, 11, 0, 4, 7, -4, -5, -4, 2, 13, 20}//身体
            }, {
            {-1, -7, -10, -3, 1, -3, -5, 6, 6, 0, 12},
            {20, 13, 7, 6, 7, -4, -5, 0, 6, 14, 20}//身体
    }, {
            {1, -1, -2, 3, 0, -4, -6, -2, -4, -1, 1},
            {20, 14, 11, 5, 6, -4, -7, 4, 10, 14, 20}//身体
    }, {
            {12, 0, 6, 6, 1, -3, -5, -3, -10, -7, -1},
            {20, 14, 6, 0, 7, -4, -5, 6, 7, 13, 20}//身体
    }, {
            {12, 5, 13, 7, 1, -3, -5, -8, -17, -10, -1},
            {20, 13, 2, -4, 7, -4, -5, 4, 0, 11, 17}//身体
    }, {
            {12, 0, 6, 6, 1, -3, -5, -3, -10, -7, -1},
            {20, 14, 6, 0, 7, -4, -5, 6, 7, 13, 20}//身体
    }, {
            {1, -1, -4, -2, 0, -4, -6, 3, -2, -1, 1},
            {20, 14, 10, 4, 6, -4, -7, 5, 11, 14, 20}//身体
    }, {
            {-1, -7, -10, -3, 1, -3, -5, 6, 6, 0, 12},
            {20, 13, 7, 6, 7, -4, -5, 0, 6, 14, 20}//身体
    }, {
            {-1, -10, -17, -8, 1, -3, -5, 7, 13, 5, 12},
            {17, 11, 0, 4, 7, -4, -5, -4, 2, 13, 20}//身体
    },
    };

    /**
     * Brake pose handed to Mine42.
     */
    private int[][] brakeBodyXys = {
            {11, 8, -8, -7, 3, 1, -1, 8, 6, -8, -9},
            {20, 12, -2, 6, 10, -2, -5, 5, -3, 11, 20}//身体
    };

    /**
     * Run-punch frames used for even punch counts and for the first punch at a target.
     */
    private int[][][] runPunchBodyA = {
            {
                    {-7, -6, -9, 2, 0, 0, 1, 10, 19, 6, 9},
                    {20, 12, 0, 4, 5, -3, -7, -5, -11, 12, 20}//身体
            }, {
            {-7, -8, -6, 6, 0, -3, -3, -5, -15, 3, 9},
            {20, 12, 6, 6, 5, -3, -6, -12, -20, 12, 20}//身体
    }, {
            {-7, -9, -3, 8, -1, -4, -5, -12, -25, 2, 9},
            {20, 13, 5, 3, 7, -2, -4, -5, -1, 12, 20}//身体
    }, {
            {-7, -10, -3, 8, -1, -5, -7, -17, -12, 2, 9},
            {20, 13, 4, 1, 8, -2, -2, 3, 14, 12, 20}//身体
    }
    };

    /**
     * Run-punch frames used for odd punch counts.
     */
    private int[][][] runPunchBodyB = {
            {
                    {-10, -7, 2, 8, -1, -4, -6, -3, -9, 3, 9},
                    {20, 12, 0, -2, 7, -3, -4, 6, 5, 12, 20}//身体
            }, {
            {-10, -8, -18, -8, -2, -5, -7, 2, -6, 2, 9},
            {20, 12, 9, 6, 8, -2, -4, 5, 3, 12, 20}//身体
    }, {
            {-7, -10, -26, -16, -2, -5, -7, 4, -5, 0, 9},
            {20, 12, 0, 0, 8, -1, -3, 5, 2, 13, 20}//身体
    }, {
            {-7, -11, -10, -17, -3, -6, -8, 5, -1, 0, 9},
            {20, 13, -10, -1, 9, 0, -1, 5, -1, 13, 20}//身体
    }
    };

    /**
     * Seven jump frames at 7 ticks each, played at the start of phase 10.
     */
    private int[][][] jumpBodyFrames = {
            {
                    {21, 14, 0, 6, 20, 17, 16, 30, 32, 26, 32},
                    {18, 12, -4, -10, 4, -7, -11, -13, -2, 12, 20}//身体
            }, {
            {10, 3, -6, -4, 13, 5, 3, 15, 13, 13, 25},
            {11, 8, 1, -10, 1, -7, -9, -8, 4, 10, 14}//身体
    }, {
            {9, 2, -11, -9, 13, 3, 1, 13, 11, 13, 24},
            {8, 1, -1, -10, 1, -9, -12, -11, 3, -3, 11}//身体
    }, {
            {3, -1, -19, -8, 10, 3, 1, 12, 20, 13, 14},
            {14, 3, -11, -13, 6, -10, -11, -8, -2, -2, 11}//身体
    }, {
            {-12, -3, -18, -8, 4, 3, 2, 15, 27, 8, 17},
            {14, 7, -7, -4, 14, -3, -5, -6, -7, 6, 16}//身体
    }, {
            {-12, -7, -21, -10, 4, 3, 2, 16, 28, 6, 17},
            {16, 8, 0, -2, 20, 0, -2, -3, 0, 8, 14}//身体
    }, {
            {-10, -5, -20, -9, 4, 4, 1, 16, 26, 9, 14},
            {20, 10, 3, 0, 20, 1, -1, -1, 2, 9, 20}//身体
    },
    };

    /**
     * Pose set when the fighter is knocked off at the end of phase 10.
     */
    private int[][] nokkariBody = {
            {-8, -6, -18, -13, 3, 1, -2, 10, 17, 5, 12},
            {20, 12, 5, -2, 6, -3, -3, -2, 5, 14, 20}
    };

    /**
     * Punch frames for odd punch counts in sub phase 2.
     */
    private int[][][] punchFramesOdd = {
            {
                    {-10, -5, -13, -2, 4, 4, 1, 16, 21, 9, 14},
                    {20, 10, -13, -11, 20, 1, -1, -1, 7, 9, 20}
            }, {
            {-10, -5, -15, -12, 4, 0, -3, 9, 19, 9, 14},
            {20, 10, 19, 8, 20, 2, 1, -5, -3, 9, 20}
    }, {
            {-10, -5, 10, -6, 4, -3, -4, 3, 13, 9, 14},
            {20, 10, 25, 15, 20, 4, 5, -8, -15, 9, 20}
    },
    };

    /**
     * Punch frames for even punch counts in sub phase 2.
     */
    private int[][][] punchFramesEven = {
            {
                    {-10, -6, -17, -10, 4, 3, 1, 11, 22, 9, 14},
                    {20, 9, 20, 6, 20, 0, -2, -7, -3, 9, 20}
            }, {
            {-10, -6, -17, -11, 4, -1, -3, 1, -8, 9, 14},
            {20, 9, 3, -3, 20, 3, 2, 11, 21, 9, 20}
    }, {
            {-10, -6, -7, 1, 4, 1, 0, -10, -23, 9, 14},
            {20, 9, -15, -7, 20, 3, 1, 10, 3, 9, 20}
    },
    };

    /**
     * Swing frames: four wind-up frames alternate between two poses, and the last four throw the
     * charged bullet.
     */
    private int[][][] swingFrames = {
            {
                    {-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
                    {20, 10, 19, 10, 20, 12, 16, 12, 20, 9, 20}
            }, {
            {-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
            {20, 10, 19, 11, 20, 10, 13, 14, 20, 9, 20}
    }, {
            {-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
            {20, 10, 19, 10, 20, 12, 16, 12, 20, 9, 20}
    }, {
            {-10, -5, -16, -20, 4, -9, -10, 1, -8, 9, 14},
            {20, 10, 19, 11, 20, 10, 13, 14, 20, 9, 20}
    },

            {
                    {-10, -4, -16, -15, 4, -3, -6, -1, -8, 9, 14},
                    {20, 10, 19, 10, 20, 3, 7, 13, 20, 9, 20}
            }, {
            {-10, -4, -14, -9, 4, 1, -2, 1, -3, 9, 14},
            {20, 10, 16, 7, 20, 0, 1, 11, 19, 9, 20}
    }, {
            {-10, -4, -5, -2, 4, 3, 3, 7, 6, 9, 14},
            {20, 10, 16, 6, 20, -3, -5, 8, 20, 9, 20}
    }, {
            {-10, -4, -9, 1, 4, 6, 8, 7, 6, 9, 14},
            {20, 10, 2, 6, 20, -4, -6, 8, 20, 9, 20}

    },
    };

    /**
     * Pose held during the phase 11 slide.
     */
    private int[][] damagedBody = {
            {9, 5, -13, -12, -5, -5, -7, 4, 8, -3, -11},
            {20, 11, -4, 3, 7, -3, -6, -1, -11, 14, 20}//身体
    };
    /**
     * Counts punches in a row in phase 2 and phase 10; its parity picks the frame set.
     */
    private int punchCount;
    /**
     * The bullet held between count 15 and count 35 of the swing; null otherwise.
     */
    private BossBullet chargedShot;
    /**
     * Typed reference to the boss, used for its x, its demo and ready state.
     */
    private Boss boss;
}
