/*
 * Player for stage 23, with a shot supply set from the difficulty on reset and raised one at a
 * time by addBulletTotal. shot spends one shot and adds a PlainBullet, and refuses at 0. hasBullet
 * is true while any bullet of any type remains in the list.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage23;

import bullet.PlainBullet;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;

/**
 * ステージ23 自分
 */
public class Mine23 extends ActionGame {
    public static final int MAX_HEIDAN_BULLET = 30;//!砲弾の数
    private int bulletTotal;

    public Mine23() {
        super(0.0,0.0,0);
        mIsNotDieOut = true;
        mIsThroughAttack = true;
    }
    public void addBulletTotal() {
        bulletTotal++;
    }

    public boolean canShot() {
        return bulletTotal != 0;// 砲弾の数が0以外ならok
    }

    /**
     * 砲弾の数を返す
     * 
     * @return 砲弾の数
     */
    public int getBulletTotal() {
        return bulletTotal;
    }


    /**
     * 弾を打っていたら、trueを返す
     * 
     * @return trueかfalse
     */
    public boolean hasBullet() {
        return mBullets.size() != 0;
    }

    @Override
    public void reset() {
        // Difficulty 0 gives 100, 2 gives 5, and any other value keeps 30.
        bulletTotal = MAX_HEIDAN_BULLET;
        int difficulty = ((StageContext)GameManager.getInstance()).getDifficulty();
        if(difficulty == 0){
            bulletTotal = 100;
        } else if(difficulty == 2){
            bulletTotal = 5;
        }
        // Passes the supply plus 10, e.g. 15 on difficulty 2.
        setShotInfo(bulletTotal + 10, 1);
    }

    @Override
    public boolean shot(int x, int y) {
        // With nothing left, no bullet is created and the count stays at 0.
        if(bulletTotal == 0){
            return false;
        }
        bulletTotal--;
        PlainBullet pb = new PlainBullet(x,y);
        setBullet(pb);
        return true;
    }
}
