/*
 * Background wall object that draws the far_wall.png image at alpha 180 at its draw position, with
 * its height taken from the image.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

//背景壁GameObject
class WallObject extends GameObject {
	private ImageResource wallImage;

	public WallObject(int x, int y) {
		super(x, y, 0);
		wallImage = new ImageResource("far_wall.png");
		wallImage.setAlpha(180);
		mSizeH = wallImage.getHeight();
	}

	@Override
	protected void myPaint(Graphics g) {
		g.drawImage(wallImage, mDrawX, mDrawY);
	}
}
