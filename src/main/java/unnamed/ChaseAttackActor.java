package unnamed;

/**
 * Runs a state machine: 0 waits to trigger, 1 charges, 2 chases the player, 3 fires the gun, 4
 * breaks the gun. States 2, 3 and 4 hand off to state 100.
 */
public final class ChaseAttackActor extends PatrolBoat {

	public int[][][] bodyFrames;
	public int[][][] attackFrames;
	public int[][][] chargeFrames;

	public BodyActor player;
	public double triggerDistance;
	/** Working pose (x row, y row) shown while attacking; state 4 bends its points 2 and 3 as the gun breaks. */
	public int[][] gunOffsets = new int[2][11];

	public ChaseAttackActor(double x, double y, double slope, double scrollSpeed, boolean eastwards) {
		super(x, y, slope, scrollSpeed, eastwards);
	}

	/**
	 * Copies frame time / ticksPerFrame of frames into the working rows xs and ys and shows them. Past
	 * the last frame it holds the last one, as animate does for a non-looping animation.
	 */
	public final void animateGuns(int[][][] frames, int[] xs, int[] ys, int time, int ticksPerFrame) {
		int idx = time / Math.max(1, ticksPerFrame);
		idx = Math.max(0, Math.min(idx, frames.length - 1));
		int[][] frame = frames[idx];
		System.arraycopy(frame[0], 0, xs, 0, Math.min(xs.length, frame[0].length));
		System.arraycopy(frame[1], 0, ys, 0, Math.min(ys.length, frame[1].length));
		setPose(gunOffsets);
	}

	/** Arms the shot: it waits in state 0 (falling) until it passes triggerDistance, then charges. */
	public final void startCharge() {
		age = 0;
		setState(0);
	}

	@Override
	public final void tick() {

		final int state = this.state;
		final StageScene9 stage = this.stage;

		switch (state) {

		// スクロールしてきて triggerDistance より手前にきたらトリガー範囲
		case 0:
			age += 0.1;
			// Stays in state 0 until drawY passes triggerDistance.
			if (drawY <= triggerDistance) break;

			{
				ObjectList enemies = stage.getEnemies();
				// The loop breaks after the first hit, so each trigger damages at most one live
				// FlaggedEntity under this point.
				for (int i = enemies.size()-1; i >= 0; i--) {
					Actor2 e = (Actor2) enemies.get(i);

					if (e instanceof FlaggedEntity && e.health != 0 && e.containsPoint(drawX, drawY)) {
						e.takeDamage(1, this);
						break;
					}
				}
			}
			age = 0;
			setState(1);
			break;

		// 現在地に釘付け
		case 1:
			animateFrames(chargeFrames, age, 30, false);
			if (age == 30) {
				disabled = false;
				mainBody.disabled = false;
				facingLeft = true;
				setVelocityPolar(angleTo(player), speed);
				setState(2);
			}
			break;

		// プレイヤーを直線で追いかけてくる
		// プレイヤーの至近距離に近づいたら停止する
		case 2:
			if (vx != 0) animateFrames(bodyFrames, age, 10, true);
			// Only x is compared. With the player at drawX 500, the chase stops once drawX passes
			// 380.
			if (player.drawX - 120 < drawX) {
				vx = 0;
				age = 0;
				if (!player.controller.isDead()) {
					setState(3);
				}
				else {
					setState(100);
				}
			}
			break;

		// 機銃でプレイヤーを攻撃
		case 3:
			animateGuns(attackFrames, gunOffsets[0], gunOffsets[1], age, 60);

			if (age == 60) {
				Actor2 p = player.controller;

				if (0 < p.health) {

					PlayerShip2 g = lowerGun;
					// The gun and player are enabled only around the check and disabled again
					// afterwards, so the shot can land only on frame 60.
					g.disabled = false;
					p.disabled = false;

					if (g.canCollide(p)) {
						g.interact(p);
					}
					g.disabled = true;
					p.disabled = true;
				}
			}

			// A destroyed gun wins over the timeout, even past frame 200.
			if (lowerGun.health == 0) {
				setState(4);
			}
			else if (200 < age) {
				setState(100);
			}
			break;

		// 機銃破壊
		case 4:
			if (age == 10) {
				gunOffsets[0][2] = -11;
				gunOffsets[1][2] = -18;
				gunOffsets[0][3] = -9;
				gunOffsets[1][3] = -10;
			}
			else
			if (age == 20) {
				gunOffsets[0][2] = -5;
				gunOffsets[1][2] = -14;
				gunOffsets[0][3] = -10;
				gunOffsets[1][3] = -10;
			}
			else
			if (age == 29) {
				lowerGun.sprite.release();
				stage.playSound("sakebi");
			}
			else
			if (age == 30) {
				setState(100);
			}

			if (lowerGun.sprite != null) {
				int x = (int)pointX(2);
				int y = (int)pointY(2);
				lowerGun.sprite.setPosition(x, y);
			}
		}
	}
}
