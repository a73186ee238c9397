/*
 * Drives a large boss that grows in during an intro, then cycles between a walking state and three
 * attacks chosen from where its target is. Each pose is a 2-row table of 11 point offsets (x row,
 * y row). The unscaled tables are kept apart from the scaled frame arrays that get drawn, so
 * setValue can rescale from the originals without compounding. update runs the intro through
 * updatePhase until the boss is active. After that it advances the current state's frames by age
 * and returns to state 1 after a fixed number of periods, while enterState arms the limb hitboxes
 * each attack uses.
 */
package unnamed;

public final class ThunderStage extends BossEnemy7 {

	/**
	 * Tick counts per animation frame for the walk, swing, storm and rock cycles; the constructor
	 * lowers all four when difficulty is 0.
	 */
	public int flashPeriod;
	public int swingPeriod;
	public int stormPeriod;
	public int rockPeriod;

	public final int[][] baseOffsets = {
		{0, -1, 2, 1, -1, -1, -1, -3, -4, -3, -3},
		{20, 11, 7, -1, 2, -12, -14, -1, 7, 11, 20}
	};
	public final int[][][] introFrames = {
		{
			{19, 12, -25, -17, 4, -7, -9, 3, -7, 13, 22},
			{23, 24, 20, 16, 19, 17, 18, 23, 26, 11, 17}
		},
		{
			{19, 12, -25, -17, 4, -7, -12, 3, -7, 13, 22},
			{23, 24, 20, 16, 19, 17, 18, 23, 26, 11, 17}
		},
		{
			{19, 12, -25, -17, 4, -7, -9, 3, -7, 13, 22},
			{23, 24, 20, 16, 19, 17, 17, 23, 26, 11, 17}
		}
	};
	/**
	 * Scaled copy of baseOffsets; it is also installed as idleAnim, so rescaling it changes the
	 * idle pose in place.
	 */
	public final int[][] currentOffsets = new int[2][baseOffsets[0].length];
	public final int[][][] flashOffsets = {
		{
			{6, 1, 6, 4, -1, -1, -1, -4, -7, -5, -7},
			{20, 12, 7, -2, 2, -12, -15, -1, 7, 11, 20}
		},
		{
			{2, -2, 0, 1, -1, -1, -1, 0, -1, -1, 0},
			{17, 11, 9, 0, 1, -13, -16, 0, 9, 11, 20}
		},
		new int[0][],
		new int[0][],
		new int[0][]
	};
	/**
	 * Five slots to match flashOffsets once completeFrames has filled its three empty entries.
	 */
	public final int[][][] flashFrames = new int[5][2][flashOffsets[0][0].length];
	public final int[][][] swingOffsets = {
		{
			{1, 0, -19, -10, 0, -4, -6, 6, 14, 8, 19},
			{20, 11, 3, 1, 4, -5, -9, -7, -2, 8, 2}
		},
		{
			{1, -2, -10, -5, 0, -5, -5, 3, 5, -3, 0},
			{20, 12, 8, 4, 5, -4, -8, -1, 6, 13, 20}
		},
		{
			{1, -1, 13, 6, -1, -4, -5, -4, -6, -14, -26},
			{20, 12, -1, -5, 3, -6, -10, 3, 10, 4, 6}
		}
	};
	public final int[][][] swingFrames = new int[3][2][swingOffsets[0][0].length];
	public final int[][][] stormOffsets = {
		{
			{0, -5, -22, -11, 0, 0, 0, 13, 23, -1, 1},
			{20, 11, -7, -6, 4, -8, -13, -6, -8, 12, 20}
		},
		{
			{0, -1, -9, -2, 0, 0, 1, 7, 15, 0, 1},
			{20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20}
		},
		{
			{0, 1, 9, 2, 0, 0, 1, -7, -15, 0, -1},
			{20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20}
		},
		{
			{0, 5, 22, 11, 0, 0, 0, -13, -23, 1, -1},
			{20, 11, -7, -6, 4, -8, -13, -6, -8, 12, 20}
		},
		{
			{0, 1, 9, 2, 0, 0, 1, -7, -15, 0, -1},
			{20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20}
		},
		{
			{0, -1, -9, -2, 0, 0, 1, 7, 15, 0, 1},
			{20, 11, -2, -4, 4, -8, -13, -12, -11, 12, 20}
		},
		{
			{0, -5, -22, -11, 0, 0, 0, 13, 23, -1, 1},
			{20, 11, -7, -6, 4, -8, -13, -6, -8, 12, 20}
		}
	};
	public final int[][][] stormFrames = new int[7][2][stormOffsets[0][0].length];
	public final int[][][] rockOffsets = {
		{
			{-8, -5, 15, 9, 0, 2, 4, 11, 15, 3, 7},
			{20, 11, -33, -25, 4, -10, -13, -23, -33, 11, 20}
		},
		{
			{-8, -11, -16, -20, -3, -9, -10, -17, -16, 1, 7},
			{20, 11, -30, -17, 5, -8, -10, -19, -30, 13, 20}
		},
		{
			{-8, -13, -40, -28, -3, -16, -17, -28, -40, 1, 7},
			{20, 13, -2, 3, 5, -1, 0, 1, -2, 13, 20}
		},
		{
			{-8, -16, -28, -23, -7, -18, -20, -21, -28, -2, 7},
			{20, 14, 20, 14, 7, 5, 7, 15, 20, 13, 20}
		}
	};
	public final int[][][] rockFrames = new int[4][2][rockOffsets[0][0].length];
	public final Image thunderSprite2;
	/**
	 * Unscaled copies of the inherited landAnim and barrageAnim, taken before the constructor
	 * scales those arrays in place.
	 */
	public final int[][] groundOffsets = new int[2][11];
	public final int[][][] groundFrames = new int[barrageAnim.length][2][11];

	/**
	 * Ticks spent moving in state 1; it is reset whenever the boss stops or re-enters state 1, so
	 * the walk cycle restarts from its first frame.
	 */
	public int tickCount;

	public Spirit flash;
	/** Pending scale applied to the offsets and radius by addShieldToScreen, then reset to 1. */
	public double offsetScale = 1.0;

	/**
	 * Fills the empty slots of a five-frame walk cycle A, B, -, -, - as A, B, A mirrored, B
	 * mirrored, A (mirrored: the left and right limb points 0-3 and 7-10 swap, 4-6 stay), the
	 * layout the filled cycles of ThunderBoss use.
	 */
	public static void completeFrames(int[][][] frames) {
		// Slot 4 reuses frame 0's arrays by reference rather than copying them; scaleFrames only
		// reads its base, so the sharing is harmless.
		for (int i = 2; i < frames.length; i++) {
			if (frames[i].length != 0) {
				continue;
			}
			if (i == 4) {
				frames[i] = frames[0];
				continue;
			}
			int[][] src = frames[i - 2];
			int n = src[0].length;
			int[][] out = new int[2][n];
			for (int j = 0; j < n; j++) {
				// For n = 11, j = 0 reads k = 10 and j = 3 reads k = 7, while j = 5 reads itself.
				int k = (j == 4 || j == 5 || j == 6) ? j : n - 1 - j;
				out[0][j] = src[0][k];
				out[1][j] = src[1][k];
			}
			frames[i] = out;
		}
	}

	/** Outside the storm, facing follows the horizontal velocity again (the storm flips it). */
	public final void updateFacing() {
		if (vx != 0.0) {
			facingRight = 0.0 < vx;
		}
	}

	public ThunderStage() {
		// scaleMax is both the final intro scale and, times 1.5, the factor applied to every
		// offset table below.
		scaleMax = 60.0;
		detached = true;
		drawOffscreen = true;
		solid = false;
		hasGravity = false;
		width /= 2;
		animCycle = 50;
		flashPeriod = 90;
		swingPeriod = 10;
		stormPeriod = 5;
		rockPeriod = 7;
		speed = 6.0;
		startHealth = 60;
		// Difficulty 0 shortens every cycle and raises speed; difficulty 2 cuts health and halves
		// the shield's hit box. Other values keep the defaults set above.
		int difficulty = gameWorld.getDifficulty();
		if (difficulty == 0) {
			flashPeriod = 60;
			swingPeriod = 5;
			stormPeriod = 3;
			rockPeriod = 3;
			this.speed = 20.0;
		} else
		if (difficulty == 2) {
			startHealth = 2;
			shieldRing.startHealth = 5;
			shieldRing.hitWidth /= 2;
			shieldRing.hitHeight /= 2;
		}
		shieldRing.setEffectScale(scaleMax);
		label = gameWorld.getEnemyKeyName("huge", false);
		drawScale = 8.0;
		frontLeg.damage = (rearLeg.damage = leftFin.damage = rightFin.damage = 8);
		frontLeg.disabled = (rearLeg.disabled = leftFin.disabled = rightFin.disabled = true);
		// 800 is given to all four limb hitboxes at once; they stay disabled until enterState arms
		// them.
		frontLeg.hitWidth = (frontLeg.hitHeight = (rearLeg.hitWidth = rearLeg.hitHeight = (leftFin.hitWidth = leftFin.hitHeight = (rightFin.hitWidth = rightFin.hitHeight = 800))));
		shieldRing.width = shieldRing.width * 3 / 2;
		shieldRing.height = shieldRing.height * 3 / 2;
		for (int i = baseOffsets[0].length - 1; i >= 0; i--) {
			currentOffsets[0][i] = baseOffsets[0][i];
			currentOffsets[1][i] = baseOffsets[1][i];
		}
		// keep unscaled copies of the inherited ground frames and offsets
		{
			int i = barrageAnim.length - 1;
			for (; i >= 0; i--) {
				for (int j = barrageAnim[i][0].length - 1; j >= 0; j--) {
					groundFrames[i][0][j] = barrageAnim[i][0][j];
					groundFrames[i][1][j] = barrageAnim[i][1][j];
				}
			}
		}
		{
			int i = landAnim[0].length - 1;
			for (; i >= 0; i--) {
				groundOffsets[0][i] = landAnim[0][i];
				groundOffsets[1][i] = landAnim[1][i];
			}
		}
		idleAnim = currentOffsets;
		// Must run before scaleFrames(flashFrames, ...), which reads all five base frames; slots 2
		// to 4 are still zero-length until now and would fail on index 0.
		completeFrames(flashOffsets);
		// With scaleMax 60 this is 90, so a base offset of 20 becomes 1800.
		double frameScale = scaleMax * 1.5;
		scaleFrames(flashFrames, flashOffsets, frameScale);
		scaleFrames(swingFrames, swingOffsets, frameScale);
		scaleFrames(stormFrames, stormOffsets, frameScale);
		scaleFrames(rockFrames, rockOffsets, frameScale);
		scaleFrames(barrageAnim, groundFrames, frameScale);
		scaleOffsets(landAnim, groundOffsets, frameScale);
		thunderSprite2 = new Image("thunder.png");
		thunderSprite2.alpha = 220;
	}

	@Override
	public final void addShieldToScreen() {
		super.addShieldToScreen();
		detached = false;
		collidable = true;
		strokeWidth = (float)scaleMax;
		double d = offsetScale;
		radius = 5.0 * d;
		// offsetScale is applied once here and then cleared, so a second call scales by 1 unless
		// offsetScale is set again.
		scaleOffsets(currentOffsets, baseOffsets, d);
		offsetScale = 1.0;
		setOffsets(currentOffsets);
		addChild(shieldRing);
		ShieldUnit unit = companion;
		addChild(unit);
		ShieldUnit actor = shieldRing;
		gameWorld.addActor(actor);
		gameWorld.addActor(unit);
		setState(1);
	}

	@Override
	public final int findTarget(ObjectList list) {
		// vx is saved because the damaged entity's reaction may change it, and the boss's own
		// motion is restored afterwards.
		double d = vx;
		int j = findTargetBase(list);
		if (j != -1) {
			FlaggedEntity scrollingEntity = (FlaggedEntity)list.get(j);
			scrollingEntity.takeDamage(10000, this);
			vx = d;
		}
		return j;
	}

	@Override
	public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
		// Inactive at scale 1.0 is the first intro sub-phase: the flash spirit is drawn behind,
		// then the base sprite in the boss tint.
		if (!active && currentScale == 1.0) {
			Actor2 spirit = flash;
			if (spirit != null) {
				spirit.render(canvas);
			}
			canvas.setColor(tint);
			super.drawSprite(canvas, xs, ys, scale);
			return;
		}
		// draw a half disc at point 6, turned along the line from point 5
		double x1 = pointX(5);
		double y1 = pointY(5);
		double x2 = pointX(6);
		double y2 = pointY(6);
		// The half disc is rotated to lie along the segment from point 5 to point 6, and
		// facingRight picks which half (start angle 0 or 180, sweep 180) is filled.
		double angle = MathUtil.angleBetween(x1, y1, x2, y2);
		int r = (int)(radius * scale);
		int cx = (int)x2;
		int cy = (int)y2;
		canvas.save();
		canvas.rotate(angle, x2, y2);
		if (facingRight) {
			canvas.fillArc(cx - r, cy - r, r * 2, r * 2, 0, 180);
		} else {
			canvas.fillArc(cx - r, cy - r, r * 2, r * 2, 180, 180);
		}
		canvas.restore();
	}

	@Override
	public final void setValue(double factor) {
		this.scale = factor;
		// Every table is rebuilt from its unscaled original, so repeated calls with the same
		// factor give the same result; factor 1 gives scale 90.
		double frameScale = scaleMax * 1.5 * factor;
		setScale(scaleMax * factor);
		width /= 2;
		offsetScale = 1.0;
		radius = 5.0 * frameScale;
		scaleOffsets(currentOffsets, baseOffsets, frameScale);
		scaleFrames(flashFrames, flashOffsets, frameScale);
		scaleFrames(swingFrames, swingOffsets, frameScale);
		scaleFrames(stormFrames, stormOffsets, frameScale);
		scaleFrames(rockFrames, rockOffsets, frameScale);
		scaleFrames(barrageAnim, groundFrames, frameScale);
		scaleOffsets(landAnim, groundOffsets, frameScale);
		shieldRing.setEffectScale(frameScale);
		setOffsets(currentOffsets);
	}

	@Override
	public final void drawSprite(Canvas2 canvas2d) {
		drawBase(canvas2d);
	}

	@Override
	public final void chooseAction(int targetX, int targetY, Actor2 actor) {
		if (health != 0) {
			switch (state) {
			case 1: case STATE_STORM:
				// A shield unit with an owner is swapped for its owner, so facing and distance are
				// measured from the body that carries it.
				if (actor != null && actor.health != 0 && !actor.finished) {
					super.lastTarget = null;
					if (actor instanceof ShieldUnit) {
						ShieldUnit shieldUnit = (ShieldUnit)actor;
						actor = shieldUnit;
						if (shieldUnit.owner != null) {
							actor = shieldUnit.owner;
						}
					}
					facingRight = drawX < actor.drawX;
					int dx = actor.drawX - drawX;
					// A smaller drawY than the boss picks the storm. Otherwise a horizontal gap
					// under 1500 picks the swing (gap 1200 means swing, 2000 means rock).
					if (actor.drawY < drawY) {
						setState(STATE_STORM);
					} else
					if ((dx < 0 ? -dx : dx) < 1500) {
						setState(STATE_SWING);
					} else {
						setState(STATE_ROCK);
					}
				} else {
					super.lastTarget = null;
					// With no live target, a moving boss that is not busy keeps its current
					// velocity.
					if (!isBusy() && vx != 0.0) {
						return;
					}
					if (vx != 0.0 && (drawX - targetX < 0 ? targetX - drawX : drawX - targetX) < width * 2) {
						// close enough: stop below
					} else
					if (drawX < targetX) {
						// Speed is 10% of the gap, capped at 25 either way: a target 400 to the
						// right gives 40, which is capped to 25.
						vx = (targetX - drawX) * 0.1;
						if (25.0 < vx) {
							vx = 25.0;
							return;
						}
						return;
					} else
					if (targetX < drawX && (vx = (targetX - drawX) * 0.1) < -25.0) {
						vx = -25.0;
						return;
					} else {
						return;
					}
					// Reached only when already moving and within twice the width of targetX, so
					// the boss stops there.
					vx = 0.0;
					return;
				}
				break;
			}
		}
	}

	@Override
	public final void setTint(Color2 ignored) {
		// The given colour is ignored: tint and baseTint take the colour stored under "huge".
		baseTint = tint = gameWorld.getCharacterColor("huge", null);
	}

	@Override
	public final void onReact(Actor2 actor) {
		PhasedEnemy phasedEnemy = null;
		if (actor instanceof PhasedEnemy) {
			phasedEnemy = (PhasedEnemy)actor;
		} else
		if (actor instanceof ShieldUnit) {
			Actor2 owner = ((ShieldUnit)actor).owner;
			if (owner instanceof PhasedEnemy) {
				phasedEnemy = (PhasedEnemy)owner;
			}
		}
		// Hits from a RoastBoss, directly or through its shield, get no reaction.
		if (phasedEnemy instanceof RoastBoss) {
			return;
		}
		if (actor.health == 0 && phasedEnemy != null) {
			// A phased enemy whose actor is killed by the swing is flung along the boss's facing
			// at 60 and upward at 50, turned to face the other way.
			if (state == STATE_SWING) {
				phasedEnemy.retreating = true;
				phasedEnemy.facingRight = !facingRight;
				phasedEnemy.vx = (!facingRight ? -1 : 1) * 60;
				phasedEnemy.vy = -50.0;
			}
		}
	}

	@Override
	public final void onDeath() {
		super.onDeath();
		gameWorld.getTimer().enabled = false;
	}

	@Override
	public final void onDeathTick() {
		super.onDeathTick();
		// Fires once, on the tick the final barrage frame begins; every living map item still on
		// screen takes 10000 damage.
		if (age == (barrageAnim.length - 1) * frameLength) {
			StageScene9 stageScene = gameWorld;
			ObjectList syncList = stageScene.getMap().items;
			for (int i = syncList.items.size() - 1; i >= 0; i--) {
				FlaggedEntity scrollingEntity = (FlaggedEntity)syncList.get(i);
				if (scrollingEntity.health > 0 && !scrollingEntity.isOffScreen()) {
					scrollingEntity.takeDamage(10000, this);
				}
			}
			PlayerShip2 spell = new PlayerShip2(height, width, this);
			spell.projectileType = 2;
			spell.damage = 10000;
			spell.spawnDelay = 5;
			// The projectile starts half the boss height ahead of point 0 in the facing direction,
			// at y = -width/2.
			spell.setPosition(pointX(0) + (!facingRight ? -1 : 1) * height / 2, -width / 2);
			stageScene.addActor(spell);
			stageScene.playDoonSound();
		}
	}

	@Override
	public final void update() {
		// Destroyed limb hitboxes are reset every tick, so the attacks can never disable them for
		// good.
		if (frontLeg.health == 0) {
			frontLeg.reset();
		}
		if (rearLeg.health == 0) {
			rearLeg.reset();
		}
		if (leftFin.health == 0) {
			leftFin.reset();
		}
		if (rightFin.health == 0) {
			rightFin.reset();
		}
		// Skipped during the storm so that its facing flips are not undone by velocity.
		if (state != STATE_STORM) {
			updateFacing();
		}
		// Keeps drawY at or below -height/2; with height 200, any drawY above -100 is pulled back
		// to -100 and vertical speed is dropped.
		int i = -(height / 2);
		if (i < drawY) {
			setY(i);
			vy = 0.0;
		}
		if (!active) {
			updatePhase();
			return;
		}
		
		int stateNow = state;
		StageScene9 world = gameWorld;
		
		if (stateNow == 1) {
			if (vx == 0.0) {
				tickCount = 0;
				setOffsets(currentOffsets);
			} else {
				++tickCount;
				animateFrames(flashFrames, tickCount, flashPeriod, true);
				// With the default flashPeriod of 90 the sound plays every 180 moving ticks.
				if (tickCount % (flashPeriod * 2) == 0) {
					world.playDoonSound();
				}
			}
		} else if (stateNow == STATE_SWING) {
			int v = this.age;
			animateFrames(swingFrames, v, swingPeriod, false);
			int ageNow = this.age;
			if (ageNow == swingPeriod) {
				world.playSound("swing");
			} else if ((swingFrames.length + 2) * swingPeriod < ageNow) {
				setState(1);
			}
		} else if (stateNow == STATE_STORM) {
			animateFrames(stormFrames, this.age, stormPeriod, true);
			// Facing flips every 3 * stormPeriod ticks, on the tick after each multiple, and the
			// storm ends after 100 ticks at any difficulty.
			if (this.age % (stormPeriod * 3) == 1) {
				world.playSound("swing");
				facingRight ^= true;
			}
			if (100 < this.age) {
				setState(1);
			}
		} else if (stateNow == STATE_ROCK) {
			int v = this.age;
			animateFrames(rockFrames, v, rockPeriod, false);
			int ageNow = this.age;
			// With rockPeriod 7 the arc spawns at age 21 from point 2, sized by the rear leg, and
			// the state ends after age 49.
			if (ageNow == (rockFrames.length - 1) * rockPeriod) {
				gameWorld.addActor(new FadingArcSprite(pointX(2), rearLeg.width, rearLeg.height, this));
				world.playDoonSound();
			} else if ((rockFrames.length + 3) * rockPeriod < ageNow) {
				setState(1);
			}
		}
		clampCamera();
	}


	@Override
	public final void enterState(int newState) {
		// Every state change first disarms all four limbs and restores their default modes, so
		// only the new state's limbs end up enabled.
		frontLeg.disabled = true;
		rearLeg.disabled = true;
		leftFin.disabled = true;
		rightFin.disabled = true;
		frontLeg.mode = 1;
		rearLeg.mode = 1;
		leftFin.mode = 0;
		rightFin.mode = 0;
		if (newState == 1) {
			tickCount = 0;
			return;
		}
		if (newState == STATE_SWING) {
			vx = 0.0;
			rightFin.mode = 1;
			rightFin.disabled = false;
			return;
		}
		if (newState == STATE_STORM) {
			frontLeg.disabled = (rearLeg.disabled = false);
			return;
		}
		if (newState == STATE_ROCK) {
			vx = 0.0;
			frontLeg.disabled = false;
			rearLeg.disabled = false;
		}
	}

	@Override
	public final void updatePhase() {
		int phase = subState;
		int[][][] frames = introFrames;
		if (phase == 0) {
			if (age == 1) {
				// The spirit is created once, on the first intro tick, offset from point 6.
				flash = new Spirit(pointX(6) - 20.0, pointY(6) + 14.0);
				flash.setState(2);
			}
			animateFrames(frames, age, 4, true);
			// After 80 ticks of the intro pose loop, the thunder sound and screen shake start the
			// growth sub-phase.
			if (80 < age) {
				StageScene9 stageScene = gameWorld;
				stageScene.playSound("thunder");
				stageScene.shakeScreen(2);
				setSubState(1);
			}
		} else {
			if (phase == 1) {
				// The bottom edge is captured before setScale changes the height, and setY then
				// puts the bottom back there, so growth extends upward.
				int baseY = drawY + height / 2;
				int v = age;
				double scale;
				// Ticks alternate in threes between scale 1 with intro frame 0 and the growing
				// scale, which gives a flicker.
				if (v % 6 < 3) {
					currentScale = 1.0;
					setOffsets(frames[0]);
				} else {
					scale = AdsLogUtils.mulDivAdd(v, 4, 6, 1);
					currentScale = scale;
					double maxScale = scaleMax;
					// The boss attaches once currentScale passes half of scaleMax (30 at 60). The scale
					// is clamped at scaleMax, so the equality test below can end the phase.
					if (maxScale / 2.0 < currentScale) {
						detached = false;
					}
					if (maxScale <= currentScale) {
						currentScale = maxScale;
					}
					setOffsets(currentOffsets);
				}
				setScale(currentScale);
				setY(baseY - (height / 2));
				// Growth ends in sub-phase 10 because currentScale was clamped to exactly scaleMax
				// above.
				if (currentScale == scaleMax) {
					setSubState(10);
				}
				int i = age;
				// The sprite alpha flickers between 220 and 110 and fades by one per tick. At age
				// 9 it is 211 and at age 10 it is 100, stopping at 0.
				int k = (i % 4 < 2 ? 220 : 110) - i;
				Image image = thunderSprite2;
				if (k > 0) {
					image.alpha = k;
					return;
				}
				image.alpha = 0;
			} else if (phase == 10) {
				updateTiming();
			}
		}
	}

	public static void scaleOffsets(int[][] dest, int[][] base, double scale) {
		for (int i = dest[0].length - 1; i >= 0; i--) {
			// The cast truncates toward zero, so 0.5 scale on -3 gives -1, not -2.
			dest[0][i] = (int)(base[0][i] * scale);
			dest[1][i] = (int)(base[1][i] * scale);
		}
	}

	public static void scaleFrames(int[][][] dest, int[][][] base, double scale) {
		// Frame count and row length come from dest, so base must have at least as many frames
		// with rows at least as long.
		for (int i = dest.length - 1; i >= 0; i--) {
			for (int j = dest[i][0].length - 1; j >= 0; j--) {
				dest[i][0][j] = (int)(base[i][0][j] * scale);
				dest[i][1][j] = (int)(base[i][1][j] * scale);
			}
		}
	}

	/**
	 * State codes compared against the inherited state field; 1, the walking state, is used as a
	 * plain literal throughout.
	 */
	private static final int STATE_SWING = 21;
	private static final int STATE_STORM = 22;
	private static final int STATE_ROCK  = 20;

}
