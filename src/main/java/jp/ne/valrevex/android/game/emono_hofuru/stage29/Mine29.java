/*
 * Player for stage 29, built on Mine with a BladeMan. The constructor reads the difficulty and
 * blade-mode eligibility once. Difficulty 0 gets extra help: speed and damage survive weak-point
 * hits, mHeroCount rises each move, and reset starts in hero mode. paintFace draws two extra
 * outlines at head point 6, and the blade gets a glint and the accent colour in blade mode.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage29;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.Colors;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * 29面 自分
 */
public class Mine29 extends Mine {
    private boolean isBladeMode; // 刀になっている？
    private int difficulty; // 難易度

    @Override
    public void hitWeak(GameObject otherObj,boolean checkFront) {
        double speedX = mSpeedX;
        double speedY = mSpeedY;
        int damage = mDamage;
        super.hitWeak(otherObj,checkFront);

        //やさしいときは速度とダメージを元に戻す
        if(difficulty == 0) {
            // Only on difficulty 0 are the speed and damage from before the hit restored; harder
            // levels keep whatever the superclass set.
            setSpeedXY(speedX, speedY);
            mDamage = damage;
            if(damage!=0){
                GameManager.getInstance().setTimeRag(60);
            }
        }
    }


    @Override
    protected void myMove()
    {
        super.myMove();
        // Zeroed after the inherited move on every frame, whatever the difficulty.
        mWireLength2 = 0;
        if(difficulty == 0) {
            mHeroCount++;
        }
    }

    public Mine29() {
        super();
        mManBlade = new BladeMan();
        // Read only here, so later changes to unlock or continue state have no effect on this
        // object.
        isBladeMode = mManager.isBladeUnlocked() && !mManager.isNoContinue();//ブレードモードになれる？
        difficulty = mManager.getDifficulty();
        // Sets the maximum speed factor to 0.5.
        mMaxSpeedAmp = 0.5;
    }

    @Override
    protected void paintFace(Graphics g, int[] x, int[] y, double halfHeadSize) {
        super.paintFace(g, x, y, halfHeadSize);
        // Offsets are relative to head point 6 and mirrored when facing right; e.g. (8, 2) with
        // x[6]=100, y[6]=50 facing right lands at (92, 56).
        int[][] points = new int[][]{
                {8,-4,-9,-3,},
                {2,-4,0,9,},
        };
        for (int i = 0; i < points[0].length; i++) {
            if(mIsDirRight){//左右反転
                points[0][i] *= -1;
            }
            points[0][i] += x[6];
            points[1][i] += y[6] + 4;
        }
        g.setColor(Colors.colorMain);
        g.drawPolygon(points);
        //刀
        points = new int[][]{
                {-4, -1, 8, 16, 10, 7, -2,},
                {-4, -10, -7, 1, 0, 3, -6,},
        };
        for (int i = 0; i < points[0].length; i++) {
            if(mIsDirRight){//左右反転
                points[0][i] *= -1;
            }
            points[0][i] += x[6];
            points[1][i] += y[6];
        }
        if(isBladeMode){
            // The glint is filled in the current colorMain at blade vertex 3. The colour then
            // switches so the blade outline is drawn in colorAccent; outside blade mode it stays
            // colorMain.
            g.fillOval(points[0][3],points[1][3],6,6);//輝き
            g.setColor(Colors.colorAccent);
        }
        g.drawPolygon(points);
    }

    @Override
    public void reset() {
        super.reset();
        //easy modeのときだけ
        if(difficulty == 0) {
            // Hero mode is set after super.reset so the inherited reset does not override it.
            setHeroMode(true);//最初からヒーロー状態
        }
    }

}
