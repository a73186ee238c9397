/*
 * A scrolling driving stage in which cameraX moves by the target enemy's speed, obstacles appear
 * as the camera passes spawn thresholds, and five on-screen buttons drive the shared EnemyWave.
 * spawnEnemies must run first: it sets stage, player, effects and the buttons, and until then
 * onTick returns early and layoutModeIcons does nothing. Each tick, onTick scrolls, spawns,
 * updates which buttons can take focus and ages effects. tryCycleMode routes a tap to the first
 * button hit, or else to the nearest enemy. drawInfo draws counters beside the enabled buttons and
 * fades the effects.
 */
package unnamed;

import android.graphics.Typeface;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class DrivingLevel extends BattleStage2 {
	public ArenaTurret player;

	public FramedBox jumpButton;
	public FramedBox fuelButton;
	public FramedBox brakeButton;
	public FramedBox pauseButton;
	public FramedBox restartButton;
	public TitleScene gameState;
	public EnemyWave stage;
	/**
	 * Scroll position, which only decreases while the stage lives; onTick clamps it at -80000 and
	 * getTimeScale returns it.
	 */
	public double cameraX;
	/**
	 * When cameraX drops below this threshold an obstacle is spawned and the threshold moves
	 * further negative.
	 */
	public int nextSpawnX;
	/**
	 * The latest obstacle; its type decides which kind comes next.
	 */
	public Enemy2 obstacle;
	/**
	 * WarningMessage entries whose timers onTick advances; each is removed once its timer reaches
	 * 80.
	 */
	public ObjectList effects;

	public DrivingLevel() {
		// The run scrolls with the view camera (canSpawn and onStageChange read it every frame;
		// older Stage9Info reads game.getViewCamera() the same way), so play starts with one.
		useCamera = true;
	}

	/**
	 * The left view edge is camera posX minus half the draw width. While the stage lives, spawning
	 * needs the target 400 past that edge and the player 100 past it or in its final phase. For
	 * example, posX -5000 and width 800 give left -5400, and a target root of -5900 passes because
	 * -5500 < -5400. Once the stage is dead, this returns true.
	 */
	@Override
	public final boolean canSpawn(final int caseInput, final int caseId) {
		final BaseGameView gameContext = this.gameContext;

		final int left = (int) gameContext.getViewCamera().posX - gameContext.getDrawWidth() / 2;

		if (!stage.isDead()) {
			return stage.targetEnemy.getRootLevel() + 400 < left
				&& (player.drawX + 100 < left
				|| player.isFinalPhaseElapsed());
		}

		return true;
	}

	/**
	 * Buttons are tested in a fixed order and the first hit consumes the tap. Only then is the
	 * nearest enemy at the world point tried. False means nothing used the tap.
	 */
	@Override
	public final boolean tryCycleMode(final int screenX, final int screenY, final int worldX, final int worldY, final boolean restartRequested, final boolean attemptAscend) {

		if (jumpButton.hitTest(screenX, screenY, true, false)) {
			// The speed chain is set on every jump tap, even when the launch below does not
			// happen.
			stage.targetEnemy.setSpeedChain(-11);
			final Creature targetEnemy = stage.targetEnemy;

			if (targetEnemy.canLaunch()) {
				targetEnemy.setState(2);
				targetEnemy.body.setState(2);
			}
			return true;
		}

		if (fuelButton.hitTest(screenX, screenY, true, false)) {
			stage.bash();
			return true;
		}

		if (brakeButton.hitTest(screenX, screenY, true, false)) {
			stage.nerau();
			return true;
		}

		if (pauseButton.hitTest(screenX, screenY, true, false)) {
			// Records the tap's age; onTick keeps this button unfocusable for the next 100 ticks.
			stage.spawnCount = stage.age;

			// spawnDelay is counted only when shootGun succeeds, and the sound and extra nerau
			// charge come on the fifth and twentieth counted taps.
			if (stage.targetEnemy.shootGun() && (++stage.spawnDelay == 5 || stage.spawnDelay == 20)) {
				Game.gameView.queueSound("get_gas");
				stage.nerauLeft++;
			}
			return true;
		}

		if (restartButton.hitTest(screenX, screenY, true, false)) {
			final StageScene9 gameContext = this.gameContext;
			final TitleScene gameState = this.gameState;

			// This succeeds only with drawX strictly inside (posX+100, posX+350), e.g. 1101..1349
			// for posX 1000. It ends the run by disabling every button, pausing the stage and
			// stopping the music. A miss sets state 1 and restarts its age, and either way a sound
			// plays.
			if (gameState.posX + 100 < player.drawX && player.drawX < gameState.posX + 350) {
				gameState.state = 2;
				Game.gameView.addBackgroundEffect((ModeSprite) gameState.sideValue);
				player.setState(6);
				jumpButton.setEnabled(false);
				fuelButton.setEnabled(false);
				brakeButton.setEnabled(false);
				pauseButton.setEnabled(false);
				restartButton.setEnabled(false);
				stage.setPaused(true);
				gameContext.getBgmPlayer().stop(true);
			}
			else {
				gameState.state = 1;
				gameState.age = 0;
			}
			gameContext.queueSound("hofuru");
			return true;
		}

		// This is reached only when no button took the tap.
		final Actor2 enemy = gameContext.findNearestKyojin(worldX, worldY);

		if (enemy != null) {
			stage.targetEnemy.attachTarget(enemy);
			gameContext.queueSound("nerau");
			return true;
		}

		return false;
	}

	@Override
	public final void onStageChange(final int stageId) {
		// Only id 999 acts. It puts the camera back at -4147, places the player, re-enables the
		// buttons and resets the target.
		if (stageId == 999) {
			cameraX = -4147;

			final StageScene9 gameContext = this.gameContext;
			gameContext.getViewCamera().posX = cameraX;

			final StageBackdrop map = (StageBackdrop) gameContext.getMap();
			while (map.extendPath());

			player.setX(-3124);
			jumpButton.setEnabled(true);
			fuelButton.setEnabled(true);
			brakeButton.setEnabled(true);
			pauseButton.setEnabled(true);
			restartButton.setEnabled(true);
			stage.resetTarget();
		}
	}

	@Override
	public final int adjustValue(final int input) {
		final int aimHeight = stage.getAimHeight();
		// The argument is not read. The result is the stage's aim height, plus 5 once the player's
		// final phase has elapsed.
		return player.isFinalPhaseElapsed() ? aimHeight + 5 : aimHeight;
	}

	@Override
	public final void layoutModeIcons() {
		if (jumpButton == null) {
			return;
		}

		// Buttons sit in a row right to left, each as wide as jumpButton. With size 64, half is 32
		// and slot is 80, so the centres are at base width minus 48, 128, 208, 288 and 368, all at
		// y 34.
		final int size = jumpButton.getWidth();
		final int half = size / 2;
		final int slot = size + half / 2;
		final int anchorX = Game.gameView.getBaseDrawWidth() - half - half / 2;

		jumpButton.centerAt(anchorX - 0 * slot, half + 2);
		fuelButton.centerAt(anchorX - 1 * slot, half + 2);
		brakeButton.centerAt(anchorX - 2 * slot, half + 2);
		pauseButton.centerAt(anchorX - 3 * slot, half + 2);
		restartButton.centerAt(anchorX - 4 * slot, half + 2);
	}

	@Override
	public final double getTimeScale() {
		return cameraX;
	}

	@Override
	public final int computeScore(int score, final int threshold) {
		// Maps 0 to 0, 10 to 11, other values above 5 to 10 and everything else (including
		// negatives) to 1; e.g. 7 gives 10, 3 gives 1. threshold is not read.
		if (score == 0) {
			return 0;
		}
		if (score == 10) {
			return 11;
		}
		if (5 < score) {
			return 10;
		}

		return 1;
	}

	@Override
	public final void spawnEnemies(final ObjectList enemies, final ObjectList allies, final StageScene9 scene) {
		int i;
		// Setting stage here lets onTick stop returning early.
		stage = (EnemyWave) Game.gameView.getMine();

		effects = new ObjectList();

		scene.addEntity(gameState = new TitleScene());

		final ArenaTurret megata = new ArenaTurret(1500, -200, 2);

		// Five patterns, each a pair of 11-entry rows; setPattern starts with the first.
		megata.firePatterns = new int[][][] {
				{
						{-11, -5, -14, -8, 4, -6, -9, 4, 8, 8, 18}, {20, 10, -7, 1, 0, -7, -10, -11, -4, 10, 7}
				},
				{
						{16, 9, -19, -7, 3, -9, -12, -3, 5, -8, 2}, {20, 12, -2, 3, 4, -3, -6, -9, -7, 9, 7}
				},
				{
						{5, -2, -12, -3, 5, -7, -9, 4, 7, 0, 9}, {20, 11, 4, 2, 3, -3, -6, -3, 4, 12, 11}
				},
				{
						{12, 1, 8, 2, 5, -6, -9, -2, -7, -6, -1}, {17, 13, 2, -4, 3, -5, -8, 0, 7, 12, 20}
				},
				{
						{20, 9, 8, 4, 4, -6, -9, -8, -14, -5, -11}, {2, 9, -4, -11, 0, -7, -10, 1, -7, 10, 20}
				},
		};

		megata.reloadFrames = new int[][] {
				{6, -4, -12, -8, -4, -8, -12, -21, -31, -10, -14}, {20, 13, -3, 3, 4, -4, -8, -7, -6, 11, 20}
		};

		megata.aimFrames = new int[][] {
				{-19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12}, {-22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20}
		};

		megata.flyFrames = new int[][] {
				{3, -2, -9, 2, 0, 0, 0, 4, 5, -1, -3}, {20, 10, -4, 1, 4, -8, -15, 0, 8, 10, 20}
		};

		megata.recoilFrames = new int[][] {
				{-31, -12, -25, -12, 0, -9, -14, 2, 11, 3, 22}, {6, 4, 0, 0, 4, -4, -7, -10, -5, 10, 3}
		};

		megata.chargeFrames = new int[][] {
				{-31, -12, -34, -23, 0, -9, -14, 2, -1, 3, 22}, {6, 4, -7, -8, 4, -4, -7, -10, -5, 10, 3}
		};

		megata.stunFrames = new int[][] {
				{-8, -6, -3, -9, 3, -1, -6, -6, -2, -1, 7}, {20, 12, -5, 1, 5, -3, -7, 3, -5, 12, 20}
		};

		megata.setSpeed(7);
		megata.setPattern(megata.firePatterns[0]);
		final double r = megata.scale;
		// The hit box is 20*scale wide and twice as tall, e.g. 30 by 60 at scale 1.5.
		megata.hitWidth = megata.width = (int) (20 * r);
		megata.hitHeight = megata.height = (int) (20 * r * 2);
		megata.disabled = true;
		megata.vx = -12.3;
		megata.mainBody.finished = true;

		megata.upperGun.explode();
		megata.lowerGun.explode();
		megata.color = megata.baseColor = megata.world.createText("megata", GameConstants.COLOR_DARK_GREEN_BROWN);

		player = megata;
		scene.onEnemyAdded(megata);
		scene.onEnemyAdded(obstacle = new WarningEnemy(-7000));
		// The first spawn threshold lies beyond the first obstacle at -7000.
		nextSpawnX = -8250;
		final int[] b = new int[] {-800, -200, 600, 900, 1400, 2800, 3300, 4000, 5200, 7700};

		// Ten wall rows, each spanning -b-1000 to -b-700; e.g. b = 600 gives -1600 to -1300.
		for (i = 0; i < 10; ++i) {
			scene.addEntity(new WallRow(-b[i] - 1000, -b[i] - 700, 1));
		}

		jumpButton = new FramedBox(new Image(R.raw.driving_jump_button));
		fuelButton = new FramedBox(new Image(R.raw.driving_fuel_button));
		brakeButton = new FramedBox(new Image(R.raw.driving_brake_button));
		pauseButton = new FramedBox(new Image(R.raw.driving_pause_button));
		restartButton = new FramedBox(new Image(R.raw.driving_restart_button));
		addEntity(jumpButton);
		addEntity(fuelButton);
		addEntity(brakeButton);
		addEntity(pauseButton);
		addEntity(restartButton);
	}

	@Override
	public final double getSpeed() {
		// Constant -330 regardless of state.
		return -11 * 30.;
	}

	@Override
	public final void onTick(final int caseInput) {
		if (stage == null) {
			return;
		}

		// The camera moves only while the stage has health. Its step is -11 while the target is in
		// state 0, 0 once the target's health is 0, and otherwise the target body's vx.
		if (0 < stage.health) {
			final double s = cameraX;
			final Creature t = stage.targetEnemy;
			final double vx = t.state == 0 ? -11 : t.health == 0 ? 0 : t.body.vx;
			cameraX = s + vx;

			if (cameraX < -8000 * 10) cameraX = -8000 * 10;
		}

		if (cameraX < nextSpawnX) {
			// Two WarningEnemy never come in a row. After any other obstacle there is a
			// one-in-four chance of one placed 2500 beyond the camera, and otherwise a WarningUnit
			// with half its step, a doubled hit box (drawn size matched to it), speed 4 and state
			// -1.
			if (obstacle instanceof WarningEnemy == false && Game.random.nextRandomBelow(4) == 0) {
				obstacle = new WarningEnemy((int) (cameraX - 2500));
			}
			else {
				final WarningUnit z = new WarningUnit(0, 0);
				z.ignoreBounds = false;
				z.moveStep /= 2;
				z.mainBody.hitWidth *= 2;
				z.mainBody.hitHeight *= 2;
				z.mainBody.width = z.mainBody.hitWidth;
				z.mainBody.height = z.mainBody.hitHeight;
				z.setSpeed(4);
				z.setState(-1);
				obstacle = z;
			}
			gameContext.onEnemyAdded(obstacle);
			// The next gap is a random 0..1999 plus a base of 2000, 1500 once past -13333.0 and
			// 1000 once past -53333.
			nextSpawnX -= Game.random.nextRandomBelow(2000) + (cameraX < -8000 * 20 / 3
					? 1000
					: (cameraX < -13333.0) ? 1500 : 2000);
		}

		final StageScene9 gameContext = this.gameContext;

		// Sub-phase 0 waits for the target to leave state 0 and then switches to 999. After that,
		// every tick sets which buttons can take focus.
		if (gameContext.getSubPhase() == 0) {
			if (stage.targetEnemy.state != 0) {
				gameContext.setSubPhase(999);
			}
		}
		else {
			jumpButton.setFocusable(stage.targetEnemy.canLaunch());
			fuelButton.setFocusable(stage.targetEnemy.isReadyChain() && stage.bashesLeft != 0);
			brakeButton.setFocusable(stage.nerauLeft != 0);
			// Focusable before its first use (spawnCount 0) or once more than 100 ticks have
			// passed since it.
			pauseButton.setFocusable(stage.spawnCount == 0 || 100 < stage.age - stage.spawnCount);
			restartButton.setFocusable(gameState.state == 0);
		}

		// Walking backwards keeps removeAt from skipping the entry after a removed one.
		for (int i = effects.items.size() - 1; 0 <= i; --i) {
			if (80 <= ++((WarningMessage) effects.get(i)).timer) {
				effects.removeAt(i);
			}
		}
	}

	@Override
	public final int drawInfo(final Canvas2 g, int score) {
		super.drawInfo(g, score);
		Helpers.setTextStyle(g.paint, 22, Typeface.SERIF, 1);

		// Each counter is right-aligned to its button's right edge and drawn only while that
		// button is enabled.
		if (fuelButton.enabled) {
			String label = "x " + stage.bashesLeft;

			g.drawText(label
					, fuelButton.getX() + fuelButton.getWidth() - g.measureText(label)
					, TextUtil.baseline(fuelButton, fuelButton.getY(), 22)
					, Color2.TEXT_COLOR, Color2.SHADOW_COLOR, 2);
		}
		if (brakeButton.enabled) {
			String label = "x " + stage.nerauLeft;

			g.drawText(label
					, brakeButton.getX() + brakeButton.getWidth() - g.measureText(label)
					, TextUtil.baseline(brakeButton, brakeButton.getY(), 22)
					, Color2.TEXT_COLOR, Color2.SHADOW_COLOR, 2);
		}
		if (restartButton.enabled) {
			// Shows 1 while gameState is still 0, and 0 after any restart tap.
			String label = "x " + (gameState.state == 0 ? 1 : 0);

			g.drawText(label
					, restartButton.getX() + brakeButton.getWidth() - g.measureText(label)
					, TextUtil.baseline(brakeButton, restartButton.getY(), 22)
					, Color2.TEXT_COLOR, Color2.SHADOW_COLOR, 2);
		}

		for (int i = effects.items.size() - 1; 0 <= i; --i) {
			final WarningMessage e = (WarningMessage) effects.get(i);
			if (80 > e.timer) {
				// timer % 40 makes two 40-tick fades; alpha falls from 255, e.g. t = 20 gives 127.
				int t = e.timer % 40;
				e.image.alpha = (int) ((1. - t / 40.) * 255);
				g.drawImage(e.image, e.x - e.originX, e.y - e.originY);
			}
		}

		return score;
	}
}
