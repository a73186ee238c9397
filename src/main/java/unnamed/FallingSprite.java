/*
 * Draws an image that falls under a constant pull until it reaches a fixed height, then stays
 * there. It is tilted while drawn, and a bobbing pose is driven by the tick count.
 */
package unnamed;

/**
 * 画像が落下して一定の高さで止まるキャラ
 */
public final class FallingSprite extends Enemy2{

	/**
	 * X座標
	 */
	public double posX;

	/**
	 * Y座標
	 */
	public double posY;

	/**
	 * 落下速度
	 */
	public double velocity;

	/**
	 * 表示画像
	 */
	public Image image;

	/**
	 * trueの間は{@link #tick()}で位置を更新しない
	 */
	public boolean finished;
	/**
	 * @param aX 出現位置
	 * @param aY 同上
	 * @param aSpriteNo スプライト番号
	 */
	public FallingSprite(double aX, double aY, int aSpriteNo) {
		super(aX, aY, aSpriteNo);
	}

	@Override
	public final void drawSprite(Canvas2 g, int[] aRegion, int[] aPassRegion,
			double aRate) {
		// Scales the attack range to screen size, e.g. range 20 at rate 1.5 gives r = 30 and a
		// 60-wide shape centred on index 6 of both regions.
		int r = (int)((double)attackRange * aRate);
		g.drawRoundRect(aRegion[6] - r, aPassRegion[6] - r, r * 2, r * 2,220, 240);
	}

	@Override
	public final void tick() {
		// While not finished, the image follows point 2 of the sprite. Three pose values go up one
		// on ticks where tickCount % 10 is 0 and back down where it is 5, so they swing by one
		// every five ticks.
		if( !finished ){
			posX = pointX( 2 );
			posY = pointY( 2 );
			if( tickCount % 10 == 0 ){
				pose[1][2]++;
				pose[1][3]++;
				pose[1][6]++;
			}else if( tickCount % 10 == 5 ){
				pose[1][2]--;
				pose[1][3]--;
				pose[1][6]--;
			}
		}
		return;
	}

	@Override
	public final void draw(Canvas2 g) {
		super.draw(g);
		g.save();
		g.rotate(Math.PI / 8, (int)posX, (int)posY);
		g.drawImage(image, (int)posX , (int)posY );
		g.restore();
	}

	@Override
	public final void update() {
		super.update();
		// Adds 0.1 to the speed each update, so the fall speeds up until the clamp below.
		velocity += 0.1;
		posY += velocity;
		// posY can never go past minus a quarter of the image height. Reaching it stops the fall,
		// e.g. a 200-high image rests at -50 with velocity 0.
		if( -image.getHeight() / 4 < posY ){
			posY = -image.getHeight() / 4;
			velocity =  0;
		}
		return;
	}


}
