/*
 * Stage that pairs a CountdownScene with a Cursor2 target, making a new pair each time the target
 * dies until comboCount countdowns exist. spawnEnemies adds a backdrop and the first pair and sets
 * spawnCount to 1. While the countdown plays, tryCycleMode fires one projectile at the target;
 * otherwise it triggers the target. onTick replaces a dead target and sets finished if the
 * countdown still has health, and canSpawn then reports the end.
 */
package unnamed;

/**
 * CountdownScene と Cursor2 を繰り返し出すシーン.
 */
public final class IntroScene extends BattleStage2 {
	/** 終了したか. */
	public boolean finished;

	/** 出現数. */
	public int spawnCount;

	/** カウンター. */
	public CountdownScene bomb;

	/** 照準. */
	public Cursor2 hook;

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void spawnEnemies(final ObjectList enemies,
			final ObjectList stageQueue, final StageScene9 arena) {
		// 背景
		int snake = arena.getDrawWidth();
		int c = arena.getDrawHeight();
		// Backdrop placed beyond the bottom-right corner, with bounds checks turned off.
		Actor2 aa = new ModeSprite(snake + 140, c + 40, 0, 1);
		aa.ignoreBounds = true;
		aa.width = 800;
		aa.height = 300;
		arena.addActor(aa);

		Actor3 macro = (Actor3) arena.getMine();
		int v = snake / 2;
		c = c / 2;
		// The target is added to the player's Actor3 and the countdown to the enemy list; both are
		// offset from the screen centre.
		macro.addEntity(hook = new Cursor2(v + 350, c + 250));
		arena.onEnemyAdded(bomb = new CountdownScene(v - 140, c + 400));
		spawnCount = 1;
	}

	/** {@inheritDoc} */
	@Override
	public int computeScore(final int stage, final int option) {
		if (stage == 0) {
			return 0;
		}
		// e.g. comboCount 5: stage 5 scores 11, stages 3 and 4 score 10, and stages 1 and 2 score
		// 1.
		int v = stage == this.comboCount ? 11
				: this.comboCount - 2 <= stage ? 10 : 1;
		return v;
	}

	/**
	 * カウンターが動いていれば照準へ向けて弾を出し,
	 * そうでなければ照準を作動させる.
	 */
	@Override
	public boolean tryCycleMode(final int first, final int second, final int third,
			final int fourth, final boolean active, final boolean secondary) {
		if (active) {
			if (bomb.isPlaying()) {
				// bomb.finished marks the countdown as used, so only the first active input while
				// it plays launches a projectile.
				if (!bomb.finished) {
					Game.scene.queueSound("beep");
					bomb.finished = true;

					// 照準へ向けて弾を飛ばす
					EnemyCharacter p = new EnemyCharacter(0.0, hook.drawY + 100);
					Cursor2 r = hook;
					p.setState(1);
					p.setPattern(p.alertPattern);

					double angle = p.angleTo(r);
					double speed = 20;
					double vx = speed * Math.cos(angle);
					double vy = speed * Math.sin(angle);
					p.vx = vx;
					p.vy = vy;
					p.mainBody.disabled = true;

					Game.scene.addEntity(p);
				}
			} else if (this.hook != null) {
				Cursor2 d = this.hook;
				if (d.health != 0) {
					// A target in state 2 is not triggered again.
					if (d.health != 0 && d.state != 2) {
						d.triggered = true;
					}
				}
			}
		}
		// Always returns true.
		return true;
	}

	/** {@inheritDoc}. */
	@Override
	public boolean canSpawn(final int stage, final int option) {
		// The stage ends when more pairs have been spawned than comboCount, when finished is set,
		// or when startTime minus the timer's elapsed value reaches zero or less.
		boolean def = this.comboCount < this.spawnCount
				|| this.finished
				|| this.startTime
					- this.gameContext.getTimer().elapsed <= 0L;
		return def;
	}

	/**
	 * 照準が倒れたら, カウンターが終わっていれば次を出し, そうでなければ終了する.
	 */
	@Override
	public void onTick(final int frame) {
		if (hook != null && hook.isDead()) {
			// With the countdown at 0 health, a new countdown appears only while spawnCount
			// (compared before the increment) is below comboCount, and a fresh target follows in
			// either case.
			if (bomb.health == 0) {
				StageScene9 arena = this.gameContext;
				int v = arena.getDrawWidth();
				int c = arena.getDrawHeight();
				if (spawnCount++ < this.comboCount) {
					arena.onEnemyAdded(bomb =
							new CountdownScene(v / 2 - 140, c / 2 - 1000));
				}

				Actor3 macro = (Actor3) arena.getMine();
				macro.addEntity(this.hook = new Cursor2(
						v / 2 + 350, c / 2 + 250));
			} else {
				// A target dying while the countdown still has health ends the stage through
				// canSpawn.
				finished = true;
			}
		}
	}
}
