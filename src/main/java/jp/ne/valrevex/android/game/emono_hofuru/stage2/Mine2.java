/*
 * Player for stage 2, with a shell supply that reset sets from the difficulty. shot spends one
 * shell and adds a FortSpear to the bullet list, and refuses once the supply is 0. Helper queries
 * scan the same list, counting GunnerBullet entries or checking for any FortSpear.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage2;

import weapon.FortSpear;
import weapon.GunnerBullet;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;

/**
 * 2面 自分
 */
public class Mine2 extends ActionGame {
    public static final int MAX_HEIDAN_BULLET = 40;//!砲弾の数
    private int bulletTotal;

    public Mine2() {
        super(0.0,0.0,0);
        mIsNotDieOut = true;
        mIsThroughAttack = true;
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
     * ガンナーの数を数える
     * 
     * @return ガンナーの数
     */
    public int getGunnerNum() {
        int c = 0;
        // Counts every GunnerBullet currently in the list; other bullet types are ignored.
        for (int i = mBullets.size() - 1; i >= 0; i--) {
            if(mBullets.get(i) instanceof GunnerBullet){
                c++;
            }
        }
        return c;
    }

    /**
     * 弾を打っていたら、trueを返す
     * 
     * @return trueかfalse
     */
    public boolean hasBullet() {
        for (int i = mBullets.size() - 1; i >= 0; i--) {
            // Only a FortSpear counts here, so a list holding just GunnerBullets gives false.
            if(mBullets.get(i) instanceof FortSpear){
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        // Difficulty 0 gets 1000 shells, 2 gets 32, and any other value keeps 40.
        bulletTotal = MAX_HEIDAN_BULLET;
        int difficulty = ((StageContext)GameManager.getInstance()).getDifficulty();
        if(difficulty == 0){
            bulletTotal = 1000;
        } else if(difficulty == 2){
            bulletTotal = 32;
        }
        // The first argument is always the supply plus 10, e.g. 42 on difficulty 2.
        setShotInfo(bulletTotal + 10, 1);
    }

    @Override
    public boolean shot(int x, int y) {
        // The count is decremented only while nonzero, so it never goes below 0.
        if(bulletTotal == 0){
            return false;
        }
        bulletTotal--;
        FortSpear fs = new FortSpear(x,y);
        setBullet(fs);
        return true;
    }
}
