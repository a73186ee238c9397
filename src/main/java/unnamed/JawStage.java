/*
 * Runs one side-scrolling battle stage in which the player's unit travels toward negative x, past
 * gunboats and screen-tracking planes, to a goal line with a boss scaled up eight times standing
 * just before it. spawnEnemies fills the world once. After that, onTick watches for the goal or
 * the unit's death and counts a finish timer that gates canSpawn. onTick also drives a four-phase
 * camera close-up, whose position is exposed through getTimeScale and getSpeed and whose scale and
 * on/off state live in the inherited progressRatio and isBossPhase fields. tryCycleMode sends taps
 * to the nearest touched enemy, or to the boss core while the close-up is focused.
 */
package unnamed;

public final class JawStage extends BattleStage2
{
	/**
	 * Zero while the run is in progress. It is set to 1 on reaching the goal or on the unit's
	 * death, then grows by one each tick.
	 */
	public int			finishTimer;
	public boolean		cleared;
	/**
	 * Set to -27000 in spawnEnemies. The unit finishes once its drawX is at or below this value,
	 * and the boss position and gunboat bounds are derived from it.
	 */
	public int			goalX;
	/**
	 * Camera centre used during the close-up. It is copied from the view camera when the close-up
	 * starts, then eased toward a target each tick.
	 */
	public double		cameraX;
	public double		cameraY;
	public ObjectList	enemies;
	public AttackTitan	boss;
	public BossEnemy myUnit;

	public JawStage()
	{
		battleType = 2;
		modeIndexes = new int[] { 4, 1, 2 };
		// The right bound 200 becomes the right limit of every gunboat's roaming range in
		// spawnEnemy.
		rangeBounds = new int[] { -30000, 200 };
		scrollX = -1000;
		scrollY = -700;
		isGameOver = true;
		iconOffsetX = -500;
		killCount = 1;
		bannerText = gameContext.getStageName(15, false);
		title = "jaw";
	}

	@Override
	public final void spawnEnemies(ObjectList spawnCandidates,
			ObjectList effectInstances, StageScene9 gameWorld)
	{
		myUnit = (BossEnemy) gameWorld.getMine();
		enemies = gameWorld.getEnemies();
		// Must be set before the spawnEnemy calls below, which read goalX for the gunboat bounds.
		goalX = -27000;
		// Zoom scale that the ZOOM_IN phase of onTick eases progressRatio toward.
		targetScale = 0.7;
		// Listed from near the start to beyond the goal; each gives two x values with the more
		// negative one first.
		spawnCandidates.add(new SpawnPoint(-1000, -100, 3));
		spawnCandidates.add(new SpawnPoint(-3400, -1000, 5));
		spawnCandidates.add(new SpawnPoint(-6400, -4000, 4));
		spawnCandidates.add(new SpawnPoint(-9400, -6400, 2));
		spawnCandidates.add(new SpawnPoint(-12600, -10800, 5));
		spawnCandidates.add(new SpawnPoint(-13800, -12600, 3));
		spawnCandidates.add(new SpawnPoint(-15300, -13800, 2));
		spawnCandidates.add(new SpawnPoint(-19600, -16600, 3));
		spawnCandidates.add(new SpawnPoint(-22000, -19600, 5));
		spawnCandidates.add(new SpawnPoint(-22900, -22000, 2));
		spawnCandidates.add(new SpawnPoint(-30900, -27900, 3));
		// Type-0 calls pass a scale and speed for a gunboat. Type-1 calls pass 0 for both because
		// planes use neither. Every call raises comboCount by one.
		spawnEnemy(-1600, 0, 1, 4, 0);
		spawnEnemy(-1800, 0, 0.8, 4, 0);
		spawnEnemy(-2000, 0, 1, 4, 0);
		spawnEnemy(-3600, 0, 0.8, 4, 0);
		spawnEnemy(-3900, 0, 1.1, 4, 0);
		spawnEnemy(-4400, 0, 1, 4, 0);
		spawnEnemy(-5900, -1300, 0, 0, 1);
		spawnEnemy(-6100, -1200, 0, 0, 1);
		spawnEnemy(-7200, -1300, 0, 0, 1);
		spawnEnemy(-7400, -1100, 0, 0, 1);
		spawnEnemy(-7700, -1200, 0, 0, 1);
		spawnEnemy(-9100, -300, 1, 4, 0);
		spawnEnemy(-9400, 0, 0.8, 4, 0);
		spawnEnemy(-9600, 0, 1, 4, 0);
		spawnEnemy(-9800, 0, 1.1, 4, 0);
		spawnEnemy(-9800, -1300, 0, 0, 1);
		spawnEnemy(-10100, -1100, 0, 0, 1);
		spawnEnemy(-10300, -1200, 0, 0, 1);
		spawnEnemy(-11500, -450, 1.1, 5, 0);
		spawnEnemy(-11700, 0, 0.9, 5, 0);
		spawnEnemy(-12000, 0, 1, 5, 0);
		spawnEnemy(-13000, 0, 1.1, 5, 0);
		spawnEnemy(-13400, -1200, 0, 0, 1);
		spawnEnemy(-13800, -350, 0.9, 5, 0);
		spawnEnemy(-14000, -1100, 0, 0, 1);
		spawnEnemy(-14200, 0, 1, 5.3, 0);
		spawnEnemy(-14400, -1300, 0, 0, 1);
		spawnEnemy(-16000, 0, 0.8, 5.5, 0);
		spawnEnemy(-16300, 0, 1.1, 5.5, 0);
		spawnEnemy(-16650, 0, 0.9, 5.5, 0);
		spawnEnemy(-16900, 0, 1.3, 5.5, 0);
		spawnEnemy(-17200, 0, 1, 5.5, 0);
		spawnEnemy(-19100, -1200, 0, 0, 1);
		spawnEnemy(-19300, -1100, 0, 0, 1);
		spawnEnemy(-19600, -1300, 0, 0, 1);
		spawnEnemy(-20000, -1200, 0, 0, 1);
		spawnEnemy(-20300, -480, 1.1, 5.5, 0);
		spawnEnemy(-20500, 0, 1, 5.5, 0);
		spawnEnemy(-20700, 0, 1.3, 5.5, 0);
		spawnEnemy(-20900, -480, 1.1, 5.5, 0);
		spawnEnemy(-22000, -1200, 0, 0, 1);
		spawnEnemy(-22200, 0, 1, 5.5, 0);
		spawnEnemy(-22400, -1300, 0, 0, 1);
		spawnEnemy(-22600, 0, 1.2, 5.5, 0);
		spawnEnemy(-22800, -900, 0, 0, 1);
		spawnEnemy(-23000, 0, 1, 5.5, 0);
		spawnEnemy(-23200, -1100, 0, 0, 1);
		spawnEnemy(-23400, 0, 0.9, 5.5, 0);
		// The boss stands 2000 units short of the goal, at x -25000.
		boss = new AttackTitan(goalX + 2000, 0, 1);
		// Each pose is two rows of eleven numbers passed to applyPose. In every pose and frame
		// here, the first and last entries of the two rows stay at -12/12 and 20/20.
		boss.basePose = new int[][] {
				{ -12, -8, -14, -7, 0, -2, -3, 8, 12, 7, 12 },
				{ 20, 10, 8, 2, 5, -8, -12, -3, 4, 11, 20 } };
		boss.poseFrames = new int[][][] {
				{ { -12, -8, -13, -3, 0, 0, 0, 16, 9, 10, 12 },
						{ 20, 11, 7, 1, 5, -9, -12, -6, -11, 10, 20 } },
				{ { -12, -10, -2, 5, 0, -3, -5, 6, -12, 5, 12 },
						{ 20, 12, 8, 2, 5, -10, -12, -9, -12, 12, 20 } },
				{ { -12, -9, 8, 2, -2, -9, -10, -17, -28, 0, 12 },
						{ 20, 10, 1, -5, 5, -6, -6, -7, -4, 12, 20 } },
				{ { -12, -12, 10, 0, -3, -10, -12, -18, -19, -1, 12 },
						{ 20, 11, -5, -8, 5, -4, -5, 3, 13, 13, 20 } } };
		boss.altPose = new int[][] { { -12, -9, -12, -7, -2, -5, -4, -17, -28, 0, 12 },
				{ 20, 10, -5, -3, 5, -7, -9, -7, -4, 12, 20 } };
		boss.altPoseFrames = new int[][][] {
				{ { -12, -11, -13, -7, -4, -2, -1, -17, -28, 0, 12 },
						{ 20, 11, -1, 2, 7, -2, -6, -7, -4, 16, 20 } },
				{ { -12, -7, -14, -7, 2, -1, -4, -9, -15, 0, 12 },
						{ 20, 12, 14, 8, 11, 1, 0, 8, 13, 20, 20 } },
				{ { -12, -5, -1, 0, 3, -2, -3, -4, -6, 0, 12 },
						{ 20, 13, 22, 15, 17, 6, 8, 17, 21, 20, 20 } } };
		// Scaling comes first because the vertical placement on the next line reads the scaled
		// height.
		boss.setScale(8);
		boss.setPositionY(0 - boss.height / 2);
		boss.isBoss = true;
		boss.lifespan = 360;
		boss.target = (BossEnemy) boss.world.getMine();
		boss.baseColor = boss.color = boss.world.getMainColor();
		// The hit area is disabled. hitWidth and hitHeight take a third of its original size
		// before width and height grow fivefold. For example, a width of 90 gives hitWidth 30 and
		// a width of 450.
		Actor2 collisionArea = boss.hitArea;
		collisionArea.disabled = true;
		collisionArea.hitWidth = collisionArea.width / 3;
		collisionArea.hitHeight = collisionArea.height / 3;
		collisionArea.width *= 5;
		collisionArea.height *= 5;
		collisionArea.circular = true;
		collisionArea.damage = 10000;
		boss.frontLayer.refresh();
		boss.backLayer.refresh();
		boss.applyPose(boss.basePose);
		Image iceEffect = new Image("ice.png");
		boss.iceTexture = iceEffect;
		iceEffect.resize(iceEffect.getWidth() / 4, iceEffect.getHeight() / 4);
		// Links the unit to the boss, registers the boss with the world, and counts it in
		// comboCount like every spawned enemy.
		myUnit.partner = boss;
		gameWorld.onEnemyAdded(boss);
		comboCount++;
	}

	/**
	 * Adds one enemy at (x, y) and raises comboCount. Difficulty 0 lowers speed by 2.5 and
	 * difficulty 2 raises it by 1, so a speed-4 gunboat moves at 1.5 or 5. Type 0 is a gunboat
	 * confined between goalX + 3000 and rangeBounds[1], which is -24000 to 200 here. Type 1 is a
	 * plane at 1.5 base size with its hit box doubled; it uses neither scale nor speed.
	 */
	public final void spawnEnemy(double x, double y, double scale, double speed,
			int type)
	{
		if (difficulty == 0)
		{
			speed -= 2.5;
		} else if (difficulty == 2)
		{
			speed += 1;
		}
		StageScene9 gameWorld = gameContext;
		switch (type)
		{
		case 0:
			PatrolBoat jumper = new GunBoat(x, y, speed, scale);
			jumper.mapBounds = new int[] { goalX + 3000, rangeBounds[1] };
			gameWorld.onEnemyAdded(jumper);
			break;

		case 1:
			ScreenTrackingPlane slime = new ScreenTrackingPlane(x, y);
			slime.setBaseSize(1.5);
			slime.hitWidth *= 2;
			slime.hitHeight *= 2;
			gameWorld.onEnemyAdded(slime);
			break;
		}
		comboCount++;
	}

	/**
	 * Exposes the close-up camera X, and getSpeed exposes Y. Both keep the last values onTick
	 * wrote after the close-up ends.
	 */
	@Override
	public final double getTimeScale()
	{
		return cameraX;
	}

	@Override
	public final double getSpeed()
	{
		return cameraY;
	}

	@Override
	public final int computeScore(int goodBadCount, int difficulty)
	{
		// Gives 11 after the goal was reached and 1 otherwise; the arguments are not read.
		if (cleared)
		{
			return 11;
		}
		return 1;
	}

	@Override
	public final String getLabel(int correctCount, int incorrectCount)
	{
		// Gives the localized text only when correctCount is 1 and the unit's locked target is the
		// boss; otherwise it returns null.
		if (correctCount == 1)
		{
			if (myUnit.lockedTarget == boss)
			{
				return Game.strings.get("tweet_text82_shingeki");
			}
		}
		return null;
	}

	// camera phases of the boss close-up
	private static final int	 PHASE_IDLE		 = 0;
	private static final int	 PHASE_ZOOM_IN	 = 1;
	private static final int	 PHASE_FOCUSED	 = 2;
	private static final int	 PHASE_ZOOM_OUT	 = 3;

	/**
	 * onTick moves this through IDLE, ZOOM_IN, FOCUSED, ZOOM_OUT and back to IDLE. tryCycleMode
	 * reads it to decide what a tap may hit; taps do nothing in the two zoom phases.
	 */
	public int					 cameraPhase;
	public double				 targetScale;

	@Override
	public final boolean tryCycleMode(int correctCount, int incorrectCount,
			int eventScreenX, int eventScreenY, boolean isInitialScreen,
			boolean eventShouldPropagate)
	{
		// Once the goal is reached, taps are ignored; the method returns true in every case.
		if (!cleared)
		{
			switch (cameraPhase)
			{
			case PHASE_IDLE:
				// Scans from the last enemy down, skipping projectiles and dead enemies. It keeps
				// the enemy that contains the tap and has the smallest squared distance to it. On
				// equal distance, the one found first, which has the higher index, wins.
				int lastEnemyIndex = enemies.items.size() - 1;
				Actor2 nearestEnemy = null;
				double candidateDistanceSq = 0;
				for (int i = lastEnemyIndex; i >= 0; --i)
				{
					Actor2 enemyCandidate = (Actor2) enemies.get(i);
					if (enemyCandidate instanceof Projectile6)
						continue;
					if (enemyCandidate.health <= 0)
						continue;
					boolean eventPointInsideCandidate;
					if (enemyCandidate instanceof ShieldUnit)
					{
						eventPointInsideCandidate = ((ShieldUnit) enemyCandidate)
								.hitTest(eventScreenX, eventScreenY);
					} else
					{
						eventPointInsideCandidate = enemyCandidate
								.containsPoint(eventScreenX, eventScreenY);
					}
					if (!eventPointInsideCandidate)
						continue;

					double distanceToEventPoint = enemyCandidate
							.distanceSqTo(eventScreenX, eventScreenY);
					if (nearestEnemy == null)
					{
						nearestEnemy = enemyCandidate;
						candidateDistanceSq = distanceToEventPoint;
					} else if (distanceToEventPoint < candidateDistanceSq)
					{
						nearestEnemy = enemyCandidate;
						candidateDistanceSq = distanceToEventPoint;
					}
				}
				// The command is sent even when nothing was hit, with a null target.
				myUnit.onCommand(eventScreenX, eventScreenY, nearestEnemy);
				if (nearestEnemy instanceof ShieldUnit)
				{
					((ShieldUnit) nearestEnemy).spawnPulse();
				}
				break;

			case PHASE_FOCUSED:
				// Only the boss core can be targeted here, and only in boss state 1, sub-state 1,
				// which ZOOM_IN sets on arrival.
				if (boss.state == 1
						&& boss.subState == 1
						&& boss.core.isTouched(eventScreenX, eventScreenY))
				{
					myUnit.onCommand(eventScreenX, eventScreenY, boss.core);
					return true;
				}
				break;
			}
		}
		return true;
	}

	@Override
	public final boolean canSpawn(int correctCount, int incorrectCount)
	{
		// Turns true once finishTimer passes 30, which is 30 ticks after the timer was set to 1.
		return 30 < this.finishTimer;
	}

	@Override
	public final void onTick(int spawnIndex)
	{
		// Finish detection runs only while finishTimer is zero; afterwards the timer just counts
		// ticks.
		if (this.finishTimer == 0)
		{
			// The run moves toward negative x, so reaching the goal means drawX is at or below
			// -27000. vx is then forced non-positive, and the music and timer stop.
			if (myUnit.drawX <= goalX)
			{
				cleared = true;
				myUnit.shieldRing.disabled = true;
				if (0 < myUnit.vx)
				{
					myUnit.vx *= -1;
				}
				this.finishTimer = 1;
				Game.bgmPlayer.stop(true);
				gameContext.getTimer().enabled = false;
				gameContext.playSound("clap");
			} else if (myUnit.health == 0)
			{
				this.finishTimer = 1;
			}
		} else
		{
			++this.finishTimer;
		}
		switch (cameraPhase)
		{
		case PHASE_IDLE:
			if (myUnit.health > 0)
			{
				if (myUnit.state == 2
						&& myUnit.subState == 1)
				{
					// Copies the live camera position and draw scale so the ease starts without a
					// jump.
					Vec2 gameCamera = gameContext.getViewCamera();
					cameraX = gameCamera.posX;
					cameraY = gameCamera.posY;
					progressRatio = gameContext.getDrawScale();
					isBossPhase = true;
					cameraPhase = PHASE_ZOOM_IN;
				}
			}
			break;

		case PHASE_ZOOM_IN:
		{
			// The close-up aims at the midpoint between the unit and the boss.
			double cameraTargetX = (myUnit.drawX + boss.drawX) / 2;
			double cameraTargetY = (myUnit.drawY + boss.drawY) / 2;
			boolean cameraPositionComplete;

			double diffX = cameraTargetX - cameraX;
			double diffY = cameraTargetY - cameraY;
			// 400 is 20 squared. Within 20 units the camera snaps to the target; otherwise it
			// moves with a step of 20 along the heading from angleBetween.
			if (diffX * diffX + diffY * diffY < 400)
			{
				cameraX = cameraTargetX;
				cameraY = cameraTargetY;
				cameraPositionComplete = true;
			} else
			{
				double distanceToCameraTarget = MathUtil.angleBetween(cameraX,
						cameraY, cameraTargetX, cameraTargetY);
				cameraX = Easing.stepX(distanceToCameraTarget, 20,
						cameraX);
				cameraY = Geometry.stepY(distanceToCameraTarget, 20, cameraY);
				cameraPositionComplete = false;
			}
			boolean cameraScaleComplete;
			// Steps progressRatio by 0.05 toward targetScale and clamps on overshoot. Starting
			// from a draw scale of 1.0, it reaches 0.7 in about six ticks.
			if (targetScale != progressRatio)
			{
				if (targetScale < progressRatio)
				{
					progressRatio -= 0.05;
					if (progressRatio <= targetScale)
					{
						progressRatio = targetScale;
						cameraScaleComplete = true;
					} else
					{
						cameraScaleComplete = false;
					}
				} else
				{
					if (progressRatio < targetScale)
					{
						progressRatio += 0.05;
						if (targetScale <= progressRatio)
						{
							progressRatio = targetScale;
							cameraScaleComplete = true;
						} else
						{
							cameraScaleComplete = false;
						}
					} else
					{
						cameraScaleComplete = false;
					}
				}
			} else
			{
				cameraScaleComplete = true;
			}
			// Focus happens only when both position and scale have arrived. Moving the boss from
			// sub-state 0 to 1 is what lets tryCycleMode accept taps on its core.
			if (cameraPositionComplete && cameraScaleComplete)
			{
				if (boss.state == 1
						&& boss.subState == 0)
				{
					boss.setSubState(1);
				}
				cameraPhase = PHASE_FOCUSED;
			}
			break;
		}

		case PHASE_FOCUSED:
			// Since && binds tighter than ||, this zooms out on death, on state 2 sub-state 6
			// while alive, or whenever the unit is stunned.
			if (myUnit.health == 0 || myUnit.health > 0
					&& myUnit.state == 2
					&& myUnit.subState == 6
					|| myUnit.isStunned())
			{
				cameraPhase = PHASE_ZOOM_OUT;
			}
			break;

		case PHASE_ZOOM_OUT:
		{
			// let the world place its default camera, then ease back towards it
			boolean lastCustomCamera = isBossPhase;
			double lastZoomScale = progressRatio;
			// With the override cleared, setCameraPosition(true) places the default camera, whose
			// position is then read as the target. The saved flag and scale are restored right
			// after so the ease continues from the close-up.
			isBossPhase = false;
			progressRatio = 0.0;
			gameContext.setCameraPosition(true);
			isBossPhase = lastCustomCamera;
			progressRatio = lastZoomScale;
			boolean cameraPositionComplete;
			if (isBossPhase)
			{
				Vec2 gameCamera = gameContext.getViewCamera();
				double targetX = gameCamera.posX;
				double targetY = gameCamera.posY;

				double diffX = targetX - cameraX;
				double diffY = targetY - cameraY;
				// Uses the same 20-unit snap as ZOOM_IN. On arrival isBossPhase is cleared, so
				// later ticks skip the position ease.
				if (diffX * diffX + diffY * diffY > 400)
				{
					double distanceToTarget = MathUtil.angleBetween(cameraX,
							cameraY, targetX, targetY);
					cameraX = Easing.stepX(distanceToTarget, 20,
							cameraX);
					cameraY = Geometry.stepY(distanceToTarget, 20, cameraY);
					cameraPositionComplete = false;
				} else
				{
					isBossPhase = false;
					cameraX = targetX;
					cameraY = targetY;
					cameraPositionComplete = true;
				}
			} else
			{
				cameraPositionComplete = true;
			}
			boolean cameraScaleComplete = true;
			// Steps progressRatio by 0.05 toward the world's own draw scale. Once it reaches that
			// scale, it is set to 0.0, the same value left when the phase ends.
			if (progressRatio != 0.0)
			{
				double currentScale = gameContext.getDrawScale();
				if (currentScale < progressRatio)
				{
					progressRatio -= 0.05;
					if (progressRatio <= currentScale)
					{
						progressRatio = 0.0;
					} else
					{
						cameraScaleComplete = false;
					}
				} else if (progressRatio < currentScale)
				{
					progressRatio += 0.05;
					if (currentScale <= progressRatio)
					{
						progressRatio = 0.0;
					} else
					{
						cameraScaleComplete = false;
					}
				} else
				{
					progressRatio = 0.0;
				}
			}
			// Returns to IDLE, so another close-up can start the next time the unit enters state
			// 2, sub-state 1.
			if (cameraPositionComplete && cameraScaleComplete)
			{
				isBossPhase = false;
				progressRatio = 0.0;
				cameraPhase = PHASE_IDLE;
			}
			break;
		}
		}
	}
}
