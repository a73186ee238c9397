/*
 * Models a pickup that flies across the stage and gives gas or hero mode to a Mine that collides
 * with it. The constructor sets direction and stats and gives the first upward boost. Each myMove
 * boosts it again once it falls faster than 7, and removes it more than 100 px outside the map's x
 * range. isAttacked grants the reward and burst draws the pickup flash.
 */
package jp.ne.valrevex.android.game.emono_hofuru.man;

import jp.ne.valrevex.android.game.emono_hofuru.GameStage;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.R;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Game;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.Image;
import jp.ne.valrevex.util.andr_applet.MoveContext;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * ガスまたはヒーローモードを補給するアイテムキャラクタ。
 */
public class Supplier extends Mine {
	public static final int TYPE_GAS = 0;
	public static final int TYPE_HERO = 1;

	private Image sprite;

	public Supplier(int inX, int inY, int type) {
		mType = type | 0x2000;

		setXY(inX, inY);
		int speedX = -1;
		// A spawn left of x=0 drifts right (+1); any other spawn drifts left (-1).
		if (inX < 0) {
			speedX = 1;
		}
		mSpeedX = speedX;

		// gasをたっぷり持っている
		mGas = 100000;
		mDamage = 1;
		mDeadCount = 30;

		applyBoost();
		copyBody(mFlyBody);
		if (type == TYPE_GAS) {
			sprite = new Image(R.raw.gas);
		} else {
			sprite = new Image(R.raw.wing);
		}
		mMaxW = sprite.getWidth() - 40;
		mMaxH = sprite.getHeight() - 40;
	}

	private final void applyBoost() {
		// 急上昇
		boost(mX + 40 * (mSpeedX < 0 ? -1 : 1), mY - 70, null, null);
		if (9 < Math.abs(mSpeedX)) {
			int dir = 1;
			if (mSpeedX < 0) {
				dir = -1;
			}
			mSpeedX = 9 * dir;
		}
	}

	@Override
	protected void burst(Graphics g) {
		// Alpha drops by 9 per count, so the flash stops after count 28 (255-29*9 < 0) while the
		// circle grows by 6 px each count.
		int dead = 255 - mCount * 9;
		if (0 < dead) {
			int size = 10 + mCount * 6;
			g.setColor(new Color(0xff, 0xff, 0, dead));
			// Centred on the game's Mine rather than on this item.
			g.fillOval(Game.getInstance().getMine().getX() - size, Game.getInstance().getMine().getY()
					- size, size * 2, size * 2);
		}
	}

	@Override
	public boolean isAttacked(GameCharacter target) {
		boolean bDead = super.isAttacked(target);
		if (bDead && target instanceof Mine) {
			switch (this.getItemType()) {
			case TYPE_GAS:
				((Mine) target).addGas();
				Game.getInstance().playSound("get_gas");
				break;
			case TYPE_HERO:
				((Mine) target).setHeroMode(true);
				Game.getInstance().playSound("get_hero");
				break;
			}
			die();
			// Returns false after die() so the caller does not treat the pickup as a normal kill.
			bDead = false;
		}
		return bDead;
	}

	@Override
	protected void limitXY() {
		// 空間からはみ出しても良い？
	}

	@Override
	public void move(MoveContext context) {
		super.move(null);
	}

	@Override
	protected void myMove() {
		super.myMove();

		// 衝突体の分加速する
		if (7 < mSpeedY) {
			applyBoost();
			Game.getInstance().playSound("bash");
		}
		int[] arr = ((GameStage) Game.getInstance()).getMapMinMaxXs();
		if (mX + 100 < arr[0] || arr[1] < mX - 100) {
			kill();
		}
	}

	@Override
	protected void myPaint(Graphics g) {
		if (this.getItemType() == TYPE_GAS) {
			g.drawImage(sprite, mDrawX - sprite.getWidth() / 2, mDrawY-sprite.getHeight());
		} else {
			// The wing image is mirrored when moving left.
			g.drawImage(sprite, mDrawX - sprite.getWidth() / 2, mDrawY - sprite.getHeight()*2/3, mSpeedX<0, false);
		}
		super.myPaint(g);
	}

}
