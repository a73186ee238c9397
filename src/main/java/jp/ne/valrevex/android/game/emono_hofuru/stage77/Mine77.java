/*
 * Drives a boss actor that walks slowly leftward through blocks and idles until it is hit or told
 * it has passed the goal line. Phases control it. Phase 0 loops the idle frames. Phase 1 stops in
 * a fixed pose until the damage timer ends. Phase 2 is entered through passGoalLine; it loops the
 * attack frames, freezes the boss's bullets and queues a scroll event at count 50. A finishing hit
 * from a Decoration, when effects aren't limited, hides the face, fires a bullet and adds a death
 * effect that deadMove keeps on body point 5.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage77;

import effects.DeathEffect;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossListener;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.Decoration;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine77 extends BossBase implements BossListener {
    public Mine77() {
        super(0, 0, 2);
        mIsThroughBlock = true;
        faceVisible = true;


        // Energy 8 with a 60-tick damage window; mDeadCount starts at 210 and damaged may raise it
        // to 260.
        mMaxEnergy = 8;
        mEnergy = mMaxEnergy;
        mMaxDamageCount = 60;
        mDeadCount = 210;

        // The weak point is sized to the whole body and shares its energy and damage window;
        // setWeakPointPos keeps it on the actor origin outside phase 2.
        mWeakPoint.setEnergy(mMaxEnergy);
        mWeakPoint.setMaxDamageCount(mMaxDamageCount);
        mWeakPoint.setMaxW(mSizeW);
        mWeakPoint.setMaxH(mSizeH);

        // All four limb boxes are marked through-attack, and nothing in this class clears the
        // flag.
        mLeftHandBox.setThroughAttack(true);
        mRightHandBox.setThroughAttack(true);
        mLeftFootBox.setThroughAttack(true);
        mRightFootBox.setThroughAttack(true);

        mSpeed = 0.05;
        StageContext sc = (StageContext) GameManager.getInstance();
        // Difficulty 0 doubles the speed from 0.05 to 0.1; the sign is applied here and again in
        // mySetPhase.
        if (sc.getDifficulty() == 0) {
            mSpeed = 0.1;
        }
        setSpeedX(-mSpeed);
        mName = sc.getCharacterName(3);
    }

    @Override
    protected void burst(Graphics g) {
        // Bursting draws the body through myPaint, so the damage blink rule applies here too.
        myPaint(g);
    }

    @Override
    public void damaged(int damage, GameObject obj) {
        super.damaged(damage, obj);
        // Energy is checked after the base class has applied the damage. A kill by a Decoration
        // gets the death show, any other kill gets only the hit sound, and a non-fatal hit stops
        // the walk in phase 1.
        if (mEnergy == 0) {
            if (obj instanceof Decoration) {
                StageContext sc = (StageContext) GameManager.getInstance();
                if (sc.isEffectLimited() == false) {
                    faceVisible = false;
                    mDeadCount = 260;
                    // The bullet starts at body point 6, heads at -π/4 radians and is sized
                    // mScale*5 in the body colour.
                    GameManager.getInstance().addBullet(new BossBullet(getBodyPointX(6), getBodyPointY(6), -Math.PI / 4, MathUtil2.toInt(mScale * 5), mBodyColor));
                    deathEffect = new DeathEffect(getBodyPointX(5), getBodyPointY(5), 5, 2.827433388230814);
                    GameManager.getInstance().addEffect(deathEffect);
                }
            } else {
                GameManager.getInstance().playSound("hit");
            }
        } else {
            GameManager.getInstance().playSound("hit");
            setPhase(1);
        }
    }

    @Override
    protected void deadAction() {
        setSpeedX(0);
    }

    @Override
    protected void deadMove() {
        super.deadMove();
        // The boss-dead notice fires once, when mCount reaches 5 ticks times the last dead-body
        // frame index; for example, 10 frames gives count 45.
        if (mCount == ((mDeadBody.length - 1) * 5)) {
            StageContext sc = (StageContext) GameManager.getInstance();
            sc.notifyBossDead();
        }
        // Keeps the death effect on body point 5 while the dead body animates.
        if (deathEffect != null) {
            deathEffect.setPosition(getBodyPointX(5), getBodyPointY(5));
        }
    }

    public int getDeadCount() {
        return mDeadCount;
    }

    @Override
    public void moveBullets(ObjectList bullets) {
        // In phase 2 the boss's bullets are not moved.
        if (mPhase != 2) {
            super.moveBullets(bullets);
        }
    }

    @Override
    protected void myMove() {
        // An mY of 0 counts as unplaced and lifts the actor by half its height; for example,
        // height 40 puts it at -20.
        if (mY == 0) {
            setY(-mSizeH / 2);
        }
        if (mPhase == 0) {
            // Four frames at 44 ticks each, looping.
            animateBody(idleBodyFrames, mCount, 44, true);
        } else if (mPhase == 1) {
            if (!isDamaging()) {
                setPhase(0);
            }
        } else if (mPhase == 2) {
            animateBody(attackBodyFrames, mCount, 44, true);
            // Queued once, at count 50 after passing the goal line.
            if (mCount == 50) {
                ScrollEvent e = new ScrollEvent(-550);
                GameManager.getInstance().addEvent(e);
            }
        }
    }

    @Override
    protected void myPaint(Graphics g) {
        // While alive and damaged, the body is skipped on 3 of every 15 damage ticks (for example
        // counts 0-2 and 15-17), which makes it blink.
        if ((mEnergy > 0) && isDamaging()) {
            if (mDamageCount % 15 < 3) {
                return;
            }
        }
        super.myPaint(g);
    }

    @Override
    protected void mySetPhase(int newPhase) {
        // Each phase change restores the leftward walk; phase 1 then overrides it with a stop and
        // the stopBody pose.
        setSpeedX(-mSpeed);
        if (newPhase == 1) {
            setSpeedX(.0);
            copyBody(stopBody);
        }
    }

    @Override
    public void paintEnergy(Graphics g) {
        paintEnergyImpl(g, mBodyColor);
    }

    @Override
    protected void paintFace(Graphics g, int[] sx, int[] sy, double angle) {
        if (faceVisible) {
            super.paintFace(g, sx, sy, angle);
        }
    }

    public void passGoalLine() {
        setPhase(2);
    }

    @Override
    public void setMainColor(Color mainColor) {
        mDeadColor = mainColor;
        mBodyColor = mainColor;
    }

    @Override
    protected void setWeakPointPos() {
        // Outside phase 2 the full-body weak point stays on the actor origin.
        if (mPhase == 2) {
            super.setWeakPointPos();
        } else {
            mWeakPoint.setXY(mX, mY);
        }
    }

    /**
     * Idle loop in which the last frame repeats the first so the cycle closes; each frame is two
     * rows of eleven values for animateBody.
     */
    private int[][][] idleBodyFrames = {{
            {-5,-5,-3,-2,0,-1,-2,2,3,1,2},
            {20,11,10,1,4,-9,-12,1,8,13,20}//身体
    },{
            {-1,-2,-3,-2,0,-1,-1,2,3,-1,0},
            {20,11,9,-1,3,-10,-13,0,7,12,20}//身体
    },{
            {4,1,-2,-2,0,-1,-2,2,3,-1,0},
            {20,11,10,0,3,-9,-12,0,8,12,20}//身体
    },{
            {-5,-5,-3,-2,0,-1,-2,2,3,1,2},
            {20,11,10,1,4,-9,-12,1,8,13,20}//身体
    }};

    /**
     * Pose held during phase 1.
     */
    private int[][] stopBody ={
            {0,-6,-12,-6,-3,-5,0,4,12,-1,7},
            {20,12,4,-2,3,-10,-15,-6,2,13,20}//身体
    };
    /**
     * Attack loop for phase 2; its last frame also repeats the first.
     */
    private int[][][] attackBodyFrames = {{
            {-5,-5,-10,-10,0,-1,0,9,12,1,2},
            {20,11,-27,-12,4,-9,-12,-13,-26,13,20}//身体
    },{
            {-1,-2,-10,-10,0,-1,0,9,11,-1,0},
            {20,11,-28,-14,3,-10,-13,-14,-27,12,20}//身体
    },{
            {4,1,-11,-10,0,-1,0,9,12,-1,0},
            {20,11,-27,-12,3,-9,-13,-13,-26,12,20}//身体
    },{
            {-5,-5,-10,-10,0,-1,0,9,12,1,2},
            {20,11,-27,-12,4,-9,-12,-13,-26,13,20}//身体
    }};

    /**
     * Set only by a Decoration kill with effects allowed; otherwise null, and deadMove then skips
     * it.
     */
    private DeathEffect deathEffect;
    /**
     * Cleared by a Decoration kill so paintFace stops drawing the face.
     */
    private boolean faceVisible;
}
