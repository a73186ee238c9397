/*
 * Draws a small pale-yellow dot on screen, with a radius chosen at random when it is created. Each
 * move sets its vertical speed to the player's vertical speed plus 0.3, or to 0 while the player
 * is in gururi mode.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class Star7 extends GameObject {
	private int twinkleRadius; // きらめきの大きさ

	Star7(int x, int y) {
		super(x, y, 0);
		twinkleRadius = GameManager.getRandom().nextInt(1, 2);

		mIsNotDieOut = true;
	}

	@Override
	protected void myMove() {
		Mine mine = (Mine) GameManager.getGame().getMine();
		// Assumes the game's player object is a Mine; the cast fails otherwise.
		mSpeedY = mine.isGururiMode()?0:mine.getSpeedY() + 0.3;
	}

	@Override
	protected void myPaint(Graphics g) {
		g.setColor(new Color(255, 255, 230)); // かすかに黄色も入っている白
		g.fillOval(mDrawX - twinkleRadius, mDrawY - twinkleRadius,
				twinkleRadius * 2, twinkleRadius * 2);
	}

}
