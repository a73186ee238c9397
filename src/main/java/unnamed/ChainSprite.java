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
		f0 = true;
		P0(0.6);
		// k and l are doubled and then padded by 20.
		k = k * 2 + 20;
		l = l * 2 + 20;
		w0(img);
	}

	@Override
	public final void T() {
		p += pushSpeed;
		// M is cleared only when v equals exactly 50.
		if (v == 50) {
			M = false;
		}
	}

	@Override
	public final void Y0() {
	}

	@Override
	public final boolean H(Actor2 target) {
		boolean contact = super.H(target);
		if (!contact) {
			return false;
		}

		// Attaches only while pushSpeed is nonzero. Zeroing it below stops the sprite from
		// re-attaching, and Q is called on any chain already attached.
		if (pushSpeed != 0 && target instanceof Rider) {
			Rider rider = (Rider) target;
			if (rider.X1 != null) {
				rider.X1.Q();
			}
			rider.X1 = this;
			if (rider.Y == 1) {
				rider.V1 = 2;
				rider.w0(rider.T1);
			}

			p = 0;
			pushSpeed = 0;
			K0.V0(C);
		}

		return contact;
	}
}
