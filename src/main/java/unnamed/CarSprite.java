/*
 * A player-controlled car sprite that picks its pose table from weapon type, spin timer, hook
 * target and whether it rests at restY. It draws a brake image while idle at rest and blinks while
 * stunned. It keeps itself inside the screen during screen shake. It tells StateListener2 objects
 * when a hook attaches to them or leaves them.
 */
package unnamed;

public class CarSprite extends Player {
	public boolean showBrake = true;
	public final Image brakeImage;
	
	public final int[][]
		standFrames = new int[][]{
			{-3,-11,-22,-13,2,-3,-6,6,14,9,19},
			{20,15,15,9,10,2,2,-2,3,15,20},
		}, jumpFrames = new int[][]{
			{-14,-9,13,3,2,-3,-7,8,10,12,14},
			{20,13,-8,-5,10,2,1,1,9,12,20},
		};
	
	public final int restY;
	
	public CarSprite() {
		tracking = false;
		bounces = false;
		dragTarget = true;
		damped = true;
		animCycle = 120;
		// Resting height: a height of 40 gives -22. drawAll, updatePose and clampToScreen compare
		// drawY against it.
		restY = -2 - height / 2;
		brakeImage = new Image("brake.png");
		// Any other difficulty keeps the inherited health values.
		switch (difficulty) {
			case 0: health = 30; startHealth = health; break;
			case 1: health = 5; startHealth = health; break;
		}
	}
	
	@Override
	public boolean canCollide(Actor2 x) {
		if (super.canCollide(x)) {
			// A BurstEffect is removed on contact while not finished, yet the collision is still
			// reported.
			if (!finished && x instanceof BurstEffect) {
				x.die();
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void drawWithAlpha(Canvas2 canvas, int[] xS, int[] yS, int offX, int offY, double dir, boolean flip) {
		// Stun flicker hides the sprite when age % 15 is 0 to 4, but never at zero health.
		if (health != 0 && isStunned()) if (age % 15 < 5) return;
		super.drawWithAlpha(canvas, xS, yS, offX, offY, dir, flip);
	}
	
	@Override
	public void tick() {
		super.tick();
		if (stage.screenShakeActive) clampToScreen();
	}
	
	@Override
	public final void drawAll(Canvas2 canvas) {
		// The brake is hidden while weapon type 1 is spinning.
		if (showBrake && (weaponType != 1 || spinTimer <= 0)) {
			if (target == null && drawY == restY) {
				int x = (int) getXFor(0);
				int y = (int) getYFor(10) - brakeImage.getHeight();
				// When flipped, the image is shifted left by its width so it mirrors around the
				// same anchor.
				if (flipped) x -= brakeImage.getWidth();
				canvas.drawImage(brakeImage, x, y, flipped, false);
			}
		}
		super.drawAll(canvas);
	}
	
	@Override
	public boolean fireHook(int destX, int destY, Actor2 start, ObjectList e) { 
		// Moves drawY one unit toward -100, so the sprite no longer counts as resting at restY.
		if (-100 < drawY) setY(drawY - 1); else setY(drawY + 1);
		// The previous target is kept so that, if the hook switches, it is notified with false.
		Actor2 l = target;
		boolean n = super.fireHook(destX, destY, start, e);
		if (n && hookState > 0) if (start instanceof StateListener2) {
			((StateListener2) start).onStateChanged(true);
		}
		if (target != l && l != null) if (l instanceof StateListener2) {
			((StateListener2) l).onStateChanged(false);
		}
		return n;
	}
	
	@Override
	public void onCollide(Actor2 x, boolean live) {
		if (target != null) {
			// For an Enemy2 the notification goes to its mainBody instead.
			Actor2 y = (target instanceof Enemy2) ? ((Enemy2) target).mainBody : target;
			boolean t = (weaponType == 1);
			if (y != null && y != x && t) {
				if (y instanceof StateListener2) {
					((StateListener2) y).onStateChanged(false);
				}
			}
			super.onCollide(x, live);
			if (t && damage != 0) setFrames(jumpFrames);
		}
	}
	
	@Override
	public void updatePose() {
		super.updatePose();
		if (weaponType == 1 && spinTimer > 0) {
			setFrames(jumpFrames);
		} else if (target == null) if (drawY == restY) {
			setFrames(standFrames);
		} else if (spinTimer > 0) if (weaponType == 0) {
			setFrames(idlePose);
		}
	}
	
	public void clampToScreen() {
		int y = drawY;
		final GameScene stage = this.stage;
		// Below restY the sprite snaps back to rest; above the screen top it is held 30 units
		// inside.
		if (restY <= y) {
			vy = 0; setY(restY);
		} else if (y < stage.getScreenTopY() + 30) {
			vy = 0.01; setY(stage.getScreenTopY() + 30);
		}
		// Holds a 30-unit margin from the right edge.
		double x2 = stage.getScreenRightX() - 30;
		if (x2 < drawX) setX(x2);
	}
}
