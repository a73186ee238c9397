/*
 * A bush image, doubled in size, that falls under gravity and spins until its y passes 0, where it
 * removes itself.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class Branch71 extends GameObject {
	private double angle;
	private double spinSpeed;
	private double gravity;
	private ImageResource image;

	public Branch71(double x,double y) {
		super(x,y,0);
		mIsNotDieOut = true;
		mIsThroughBlock = true;
		RandomSource randomizer = GameManager.getRandom();
		angle = randomizer.nextInt(360) * Math.PI/180;
		// The spin is ±0.05 radian per tick plus 0 to 0.049, so it lies in -0.05 to -0.001 or in
		// 0.05 to 0.099.
		spinSpeed = (randomizer.nextInt(2)!=0?-1:1) * 0.05 + (randomizer.nextInt(50)/1000.0);
		gravity = 0.6000000000000001;
		image = new ImageResource("bush.png");
		// The image is scaled before the size fields are set, so mSizeW and mSizeH match the drawn
		// image.
		image = image.scale(image.getWidth()*2,image.getHeight()*2);
		mSizeW = image.getWidth();
		mSizeH = image.getHeight();
	}
	@Override
	protected void myMove() {
		mSpeedY += gravity;
		angle+=spinSpeed;
		if(0 < mY){
			kill();
		}
	}
	@Override
	protected void myPaint(Graphics g) {
		g.saveTransform();
		g.rotate(angle, mDrawX, mDrawY);
		g.drawImage(image, mDrawX, mDrawY);
		g.restoreTransform();
	}

}
