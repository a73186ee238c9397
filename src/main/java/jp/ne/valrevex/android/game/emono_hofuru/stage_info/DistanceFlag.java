/*
 * A marker showing a distance number on a white board atop a post. Only its x follows the object;
 * the post and board are drawn at fixed y from -4 up to -170.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class DistanceFlag extends GameObject {
	private int distance;

	public DistanceFlag(int x,int dis) {
		super(x, 0, 0);
		distance = dis;
		mIsNotDieOut = true;
		mSizeW = 500;
		mSizeH = 300;
	}

	@Override
	protected void myPaint(Graphics g) {
		//	値
		g.saveStroke();
		g.setLineWidth(8);
		g.drawLine(mDrawX+2, -4, mDrawX+2, -70);
		g.setColor(Color.WHITE);
		// The board is 150 by 100, with its left edge at the post.
		g.fillRect(mDrawX, -170, 150, 100);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(mDrawX, -170, 150, 100);
		g.setColor(new Color(0, 120, 0));
		g.setFont(new Font(50));
		g.drawString(""+distance, mDrawX+75, -120);
		g.restoreStroke();
	}
}
