/*
 * Player character for stage 18, built on Mine. After a weak-point hit it keeps its own speed and
 * damage, which lets a boost carry through a target. A nonzero damage at that moment also starts a
 * short attack-pose window through hitCount, which move closes. Damage drops to 0 once a block is
 * hit or vertical speed is 0 after moving. setPose reads damage and hitCount to choose a mirrored
 * attack or hit body, and myPaint can add a "!?" mark above the body.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage18;

import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * 18面 自分
 */
public class Mine18 extends Mine {
    private boolean paintBikkuri;//!「!?」を描画する？
    private int hitCount;
    private ImageResource bikkuriImage;

    @Override
    protected void deadAction() {
        super.deadAction();
        clearBullets();
    }

    @Override
    public void hitWeak(GameObject target,boolean checkFront) {
        //hitして移動するのを止める
        // しかし、スピードは壊したくない
        double speedX = mSpeedX;
        double speedY = mSpeedY;
        int damage = mDamage;//元に戻す
        // The inherited hit handling may change speed and damage, so both are saved before it runs
        // and put back after it.
        super.hitWeak(target,checkFront);
        setSpeedXY(speedX,speedY);
        mDamage = damage;
        // This checks the damage saved before the hit, not whatever the superclass left behind.
        if(damage!=0){
            // The next move call raises this to 2 and at once resets it to 0, so hitCount stays
            // positive only until that call starts.
            hitCount = 1;
            GameManager.getInstance().setTimeRag(60);
        }
    }
    @Override
    public int isAttackBlocks(ObjectList blocks) {
        // -1 means no block was hit; any other index ends the damaging state.
        int i  = super.isAttackBlocks(blocks);
        if(i != -1) {
            mDamage = 0;//何かにhitしたら0
        }
        return i;
    }
    
    @Override
    public boolean isBoosting(){
        // Same condition as the special branch of setPose.
        return (mState == 1) && (mDamage != 0);
    }

    @Override
    public void move(ObjectList blocks) {
        //hitCountを進める
        if(hitCount > 0){
            hitCount++;
            if(hitCount == 2){
                hitCount = 0;
            }
        }
        super.move(blocks);
        //地面にhitしたら、damageを0にする
        if(mSpeedY == 0){
            mDamage = 0;
        }
        // The target is dropped on every move, so it lasts one frame at most.
        mTarget = null;//ターゲットを取り消す
    }

    @Override
    protected void myPaint(Graphics g) {
        super.myPaint(g);
        if(paintBikkuri) {//「!?」を付け足す
            // The mark's left edge sits at the body's horizontal centre and its bottom at half the
            // body height above mDrawY; e.g. mSizeH 40 and an image height of 16 give y = mDrawY -
            // 36.
            g.drawImage(bikkuriImage, mDrawX + mSizeW / 2, mDrawY - mSizeH / 2 - bikkuriImage.getHeight());
        }
    }

    @Override
    public void reset() {
        super.reset();
        mIsDirRight = true;
        // The image exists only after reset, so reset must run before myPaint draws the mark.
        bikkuriImage = new ImageResource(Images.bikkuri);
    }

    /**
     * 「!?」を描画するかどうか
     * @param paint 描画する→true
     */
    public void setPaintBikkuri(boolean  paint) {
        paintBikkuri = paint;
        if(paint) {
            // Turning the mark on restarts mCount from 0.
            mCount = 0;
        }
    }

    /**
     * ポーズをセット
     */
    @Override
    protected void setPose() {
        if((mState == 1) && (mDamage != 0)){
            if(mIsHeroMode){//ヒーローモードのときは回転ポーズ
                copyBody(mRollingBody);
            }else {
                int[][] body;
                if(hitCount > 0){//攻撃中は、攻撃posとかわる
                    body = mAttackBody;
                }else{
                    body = mHitBody;
                }
                //左右反転
                int[][] temp = new int[2][11];
                for (int i = 10; i >= 0; i--) {
                    temp[0][i] = -body[0][i];
                    temp[1][i] = body[1][i];
                }
                copyBody(temp);
            }
        }else {
            super.setPose();
        }
    }
}
