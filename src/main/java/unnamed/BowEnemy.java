/*
 * Animates a jumping enemy that grabs a target and throws it. tick picks a pose set from state and
 * from whether it is armed. It arms itself when a target that isn't mid-shot vertically overlaps
 * it, and carries that target while armed. During a shot it plays shootFrames and releases the
 * target at shotFrame 12. onStateEnter sets the resting Y or the jump velocity, and tick's gravity
 * then pulls the enemy back down.
 */
package unnamed;

public final class BowEnemy extends ThunderBoss4 {
    /**
     * Each pose is two rows of eleven offsets, and every shootFrames entry keeps the same shape so
     * animate can step through them.
     */
    public final int[][] runFrames = {
            {+7, -2, -22, -16, +2, -1, -5, +8, +15, -9, -2},
            {+11, +6, -4, -7, +2, -4, -7, -8, -8, +5, +10},
	};
	public final int[][] wakeFrames = {
			{-4, -10, -9, -16, +2, -3, -6, +8, +2, +0, +9},
			{+20, +13, -12, -7, +7, -1, -3, -8, -12, +14, +20},
	};
	public final int[][] hitFrames = {
			{+7, -2, -9, -16, +2, -1, -5, +8, +2, -9, -2},
			{+11, +6, -12, -7, +2, -4, -7, -8, -12, +5, +10},
	};
	public final int[][][] shootFrames = {
			{
				{-4, -10, -9, -16, 2, -3, -6, 8, 2, 0, 9},
				{20, 13, -12, -7, 7, -1, -3, -8, -12, 14, 20},
			},
			{ // 1
				{-10, -10, -2, -11, 2, 4, 1, 14, 11, 0, 9},
				{15, 3, -16, -9, 7, -3, -6, -3, -13, 14, 20},
			},
			{ // 2
				{-16, -6, -2, -3, 6, 9, 7, 20, 26, 0, 9},
				{2, 0, -14, -6, 6, -4, -9, -5, -14, 14, 20},
			},
			{ // 3
				{-15, -10, -6, -4, -2, 0, 3, 6, 19, 0, 9},
				{20, 8, -8, 2, 4, -5, -9, -17, -23, 14, 20},
			},
			{ // 4
				{-10, -13, -18, -11, -6, -10, -13, -19, -31, 2, 12},
				{20, 11, 2, 6, 6, -2, -2, -9, -10, 16, 20},
			},
			{ // 5
				{-10, -14, -17, -10, -6, -12, -16, -24, -35, 1, 12},
				{20, 14, 7, 9, 9, 2, 3, 2, 6, 16, 20},
			},
	};

	public boolean armed, shooting;
	public int shotFrame;
	public DoonEnemy target;

	{
        fillColor = mainColor = gameScreen.getMainColor();
	}

	public BowEnemy() {
		super(0, 4);
	}

	@Override
	public final boolean isBusy() {
		return super.isBusy();
	}
	
	@Override
	public final void tick() {
		switch (state) {
		case 0:
			if (armed) {
				setAnimation(wakeFrames);
			} else {
				setAnimation(endpointOffsets);
			}
			break;
		case 1: // airborne
			// Gravity: vy grows by four times speed per tick until groundClearance reaches zero,
			// and the enemy then lands in state 0.
			vy += speed * 4;
			if (groundClearance() <= 0) {
				setState(0);
				break;
			}

			if (armed) {
				setAnimation(hitFrames);
			} else {
				setAnimation(runFrames);
			}
			break;
		}
		if (armed) {
			// While armed, the held target is pinned to point 8's Y plus 20, centred by half its
			// height, with vy added so it follows the fall.
			target.setY(offsetY(8) + 20 - target.height / 2 + vy);
		} else if (target != null && !shooting && drawY - height / 2 < target.drawY + target.height / 2) {
			target.setState(1);
			armed = true;
		}
		if (shooting) {
			animate(shootFrames, shotFrame, 4, false);
			if (target != null) {
				target.setPosition(offsetX(8), offsetY(8));
			}
			shotFrame++;
			if (shotFrame == 12) {
				if (target.shotCount <= 0) {
					target.setX(target.drawX - 140);
					target.setVelocityPolar(-Math.PI / 2, 10);
				} else {
					// Example: a shotCount of 100 gives an angle of -3π/4 - π/5, about -0.95π.
					double a = -Math.PI * 3 / 4 - target.shotCount * Math.PI / 5 / 100;
					target.setVelocityPolar(a, 20 + target.shotCount / 5);
				}
				target.setState(2);
				target = null;
				gameScreen.playSound("swing");
				return;
			}
			// After the release returns at frame 12, target is null while frames keep counting;
			// shooting ends once 4 × (6 + 4) = 40 is passed, at 41.
			if (shotFrame > 4 * (shootFrames.length + 4)) {
				shooting = false;
			}
		}
	}

	@Override
	public final void onStateEnter(int state) {
		switch (state) {
		case 0:
			setY(-height / 2);
			vy = 0;
			if (armed) {
				setAnimation(wakeFrames);
			} else {
				setAnimation(endpointOffsets);
			}
			break;
		case 1: // airborne
			setY(drawY - 1);
			vy = -18;
			gameScreen.playSound("jump");
			break;
		}
	}

	@Override
	public final void update() {
		super.update();
		if (age == (keyframes.length - 1) * 5) {
            gameScreen.playDoonSound();
        }
	}
}
