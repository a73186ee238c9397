/*
 * Player for stage 24 that keeps the last StageBullet handed to setBullet. It also paints that
 * bullet right after itself while the bullet reports isDead.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage24;

import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * 24面 自分
 */
public class Mine24 extends ActionGame {
    private StageBullet bullet;

    public Mine24() {
        super(0.0, 0.0, 0);
        mIsNotDieOut = true;
        mIsThroughAttack = true;
    }

    @Override
    protected void myPaint(Graphics g) {
        super.myPaint(g);
        // bullet starts null, so a StageBullet must be set before the first paint.
        if(bullet.isDead()){
            bullet.paint(g);
        }
    }

    /**
     * 弾のセット
     * @param gameObject 弾
     */
    @Override
    public boolean setBullet(GameObject gameObject) {
        if(gameObject instanceof StageBullet){
            // Other object types still go to the superclass but leave this reference unchanged.
            bullet = (StageBullet)gameObject;
        }
        return super.setBullet(gameObject);
    }

}
