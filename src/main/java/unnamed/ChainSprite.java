/*
 * A ghost sprite that gains pushSpeed of horizontal velocity on each tick and, on its first
 * contact with a Rider, becomes that Rider's attached sprite, detaching any earlier one and
 * stopping itself.
 */
package unnamed;

/** Riderに接触すると、自身をそのRiderに取り付ける */
public final class ChainSprite extends PlayerShip {
	public double pushSpeed;

	public ChainSprite(double introX, double introY, double pushOutSpeed) {
		super(introX, introY);
		int[][] img = {
			{  7, -3,-12, -7, 2,-7,-10, -3,-7, 6, 18 },
			{ 14, 10, 13,  7, 6, 0, -4,  8,16,12, 16 },
		};
		this.pushSpeed = pushOutSpeed;
		ghost = true;
		setBaseSize(0.6);
		hitWidth = hitWidth * 2 + 20;
		hitHeight = hitHeight * 2 + 20;
		setPose(img);
	}

	@Override
	public final void tick() {
		vx += pushSpeed;
		if (age == 50) {
			ignoreBounds = false;
		}
	}

	@Override
	public final void chooseFrames() {
	}

	@Override
	public final boolean checkHit(Actor2 target) {
		boolean contact = super.checkHit(target);
		if (!contact) {
			return false;
		}

		// A non-zero pushSpeed means the sprite is not yet attached; zeroing it below makes the
		// attachment happen only once.
		if (pushSpeed != 0 && target instanceof Rider) {
			Rider rider = (Rider) target;
			if (rider.attachedSprite != null) {
				rider.attachedSprite.detach();
			}
			rider.attachedSprite = this;
			if (rider.state == 1) {
				rider.panCountdown = 2;
				rider.setPose(rider.jumpPose);
			}

			vx = 0;
			pushSpeed = 0;
			loading.queueSound("hit");
		}

		return contact;
	}
}
