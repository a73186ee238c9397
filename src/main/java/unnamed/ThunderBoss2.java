/*
 * A boss enemy run as a tick-driven state machine in beforeUpdate. While phaseDone is false it
 * plays an entrance: it grows in from age 80, drops to the ground and waits. After that,
 * chooseNextAttack picks numbered states from the target's height and a random roll. onStateChange
 * resets limbs, hit boxes and velocity for the new state, and setSubState restarts age so each
 * step times itself from zero. Four ShieldUnit parts made by createShadow are pinned to pose
 * anchors in onDeath, and losing one starts a timer that recreates it. While a swipe timer runs,
 * restoreSavedFrames bends the pose and drawDefault draws a growing line, and boulders are carried
 * at an anchor until aimed or dropped.
 */
package unnamed;

public class ThunderBoss2 extends PhasedEnemy {
	/**
	 * Number of spit pulses in state 3, set in onStateChange to nextRandomBelow(3) + 4; subState 1
	 * ends when age reaches attackPeriod * pulseCycle.
	 */
	public int attackPeriod;
	/**
	 * Ticks left before the left shadow is recreated. onDeath sets it to strikeLength when that
	 * shadow has zero health, and beforeUpdate counts it down. While it is non-zero, no boulder is
	 * spawned, a held boulder is dropped, and the state 1 reach is skipped.
	 */
	public int swipeTimer;
	/**
	 * Right-side counterpart of swipeTimer. While non-zero it disables upperGun in state 2, clears
	 * barrierMode in state 1 and blocks the state 2 grab.
	 */
	public int swipeTimerRight;
	/**
	 * Ticks until both sparks are recreated with fallDelay. It is set to phaseLength when a spark
	 * is lost, and state 5 subState 1 waits for it to fall to phaseLength / 4.
	 */
	public int respawnTimer;
	/**
	 * Row 0 and row 1 values of pose column 2, stored when the left swipe starts and again each
	 * tick by restoreSavedFrames. drawDefault turns them into the end point of the left line.
	 */
	public int savedLeftY;
	public int savedRightY;
	/**
	 * Row 0 and row 1 values of pose column 8, the right-side counterparts used for the right
	 * line.
	 */
	public int savedLeftYRight;
	public int savedRightYRight;
	/**
	 * Length of the window in which swipe lines are drawn; a line appears only once its timer
	 * drops below this. Both sides share it. A swipe start sets it to strikeLength / 2 (150), and
	 * a spark loss sets it to phaseLength / 2 (250).
	 */
	public int effectDuration;
	/**
	 * Ticks per spit pulse in state 3, set to nextRandomBelow(30) + 40.
	 */
	public int pulseCycle;
	/**
	 * Pose last passed to setFrames, kept so state 1 subState 0 can reapply it every tick.
	 */
	public int[][] currentFrames;
	/**
	 * Vertical velocity from the previous tick. A change from positive to zero is read as a
	 * landing and triggers landEffect.
	 */
	public double lastPosition;
	/**
	 * Boulder being carried at an anchor, or null. Each path that ends a carry either aims and
	 * releases it or drops it with gravity 0.4, and then clears this field.
	 */
	public BoulderBomb activeProjectile;
	/**
	 * Set to world.getMine() by onStateChange and used as the aim point of every attack.
	 */
	public Actor2 targetActor;
	/**
	 * Each pose is two rows of eleven offsets. Row 0 is used horizontally and row 1 vertically,
	 * both scaled by drawScale (see toScreenX). The three-level tables are sequences for
	 * playFrames, and their empty slots are filled in the constructor by sharing other tables.
	 */
	public final int[][] idleFrames;
	public final int[][][] jumpFrames;
	public final int[][] walkFrames;
	public final int[][] turnFrames;
	public final int[][] chaseFrames;
	public final int[][][] leapFrames;
	public final int[][] stompFrames;
	public final int[][][] throwFrames;
	public final int[][][] roarFrames;
	public final int[][][] spitFrames;
	public final int[][][] rollFrames;
	public final int[][][] coilFrames;
	public final int[][][] punchFrames;
	public final int[][][] crouchFrames;
	public final int[][] fallFrames;
	public final int[][][] hoverFrames;
	public final int[][][] sleepFrames;
	/**
	 * Width of mainBody at construction. Each state change sets mainBody to baseWidth / 2 + 20
	 * square, and state 5 restores the full baseWidth.
	 */
	public int baseWidth;
	public boolean hasIntro;
	/**
	 * While true, setState ignores requests for state 20.
	 */
	public boolean invulnerable;
	/** Read by the swipe drawing (drawY instead of posY); never set, so posY is used. */
	public boolean useDrawCoords;
	/**
	 * Base hit damage of spat boulders; the state 4 boulder deals four times this.
	 */
	public int damage;
	/**
	 * Delay passed to createShadow when a shadow is recreated after its swipe timer expires.
	 */
	public final int warnDuration;
	/**
	 * Delay passed to createShadow when both sparks are recreated.
	 */
	public final int fallDelay;
	/**
	 * Length in ticks of a swipe timer started in onDeath.
	 */
	public final int strikeLength;
	public int phaseLength;
	/**
	 * Scaled upperGun hit box size. State 2 doubles lowerGun to twice this during a grab and
	 * restores it afterwards.
	 */
	public final int bodyWidth;
	public final int bodyHeight;
	public ShieldUnit leftShadow;
	public ShieldUnit rightShadow;
	public ShieldUnit leftSpark;
	public ShieldUnit rightSpark;
	public final Image thunderImage;
	/**
	 * Colour source for the swipe lines. beforeUpdate updates it at the start of a tick and again
	 * at the end once the entrance is over.
	 */
	public final FadingText glow;
	public final int[][][] defaultFrames;
	
	/**
	 * Builds the pose tables, scales the gun hit boxes, creates the four shield parts and leaves
	 * the boss facing left with the hover sequence as its animation.
	 */
	public ThunderBoss2(final double x, final double y, final boolean mirror2) {
		super(x, y, 1, mirror2, 1.5);
		this.idleFrames = new int[][] { { -1, -8, -32, -14, 3, -1, -2, 17, 34, -2, 3 }, { 20, 17, -1, -1, 10, 4, 3, -2, -2, 16, 20 } };
		this.jumpFrames = new int[][][] { { { -5, -10, -30, -12, 4, 0, -3, 15, 0, -2, 10 }, { 20, 13, -8, -9, 16, 1, 3, 15, 20, 21, 20 } }, new int[0][] };
		this.walkFrames = new int[][] { { -1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3 }, { 20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20 } };
		this.turnFrames = new int[][] { { -3, -5, -10, -3, 0, -1, -3, 4, 7, -1, 3 }, { 20, 13, 17, -1, 6, -12, -13, -1, 18, 13, 20 } };
		this.chaseFrames = new int[][] { { -1, -2, -5, -3, 0, -1, -3, 12, 1, 0, 3 }, { 20, 12, 19, -2, 6, -11, -15, -15, -15, 11, 20 } };
		this.leapFrames = new int[][][] { { { -6, -4, -14, -5, -1, -2, -3, 4, 12, 0, 3 }, { 20, 14, 15, -2, 9, -9, -12, -2, 15, 15, 20 } }, { { -1, -2, -4, 1, -1, -2, -3, 0, 1, -2, 1 }, { 20, 15, 15, 0, 9, -12, -14, -1, 15, 14, 20 } }, { { 3, 0, 12, 4, -1, -2, -3, -5, -14, -4, -6 }, { 20, 15, 15, -2, 9, -9, -12, -2, 15, 14, 20 } }, { { 1, -2, 1, 0, -1, -2, -3, 1, -4, -2, -1 }, { 20, 14, 15, -1, 9, -12, -14, 0, 15, 15, 20 } }, { { -6, -4, -14, -5, -1, -2, -3, 4, 12, 0, 3 }, { 20, 14, 15, -2, 9, -9, -12, -2, 15, 15, 20 } } };
		this.stompFrames = new int[][] { { -6, -4, -9, 0, 1, -4, -6, 4, 13, 1, 7 }, { 20, 15, 14, 0, 13, -7, -9, -4, 10, 16, 20 } };
		this.throwFrames = new int[][][] { { { -5, -4, -3, 1, 1, -6, -11, 4, 23, 0, 4 }, { 20, 15, 15, -3, 11, -8, -9, -8, 1, 16, 20 } }, { { -8, -7, -27, -16, -2, -9, -11, -1, 16, 0, 5 }, { 20, 15, -23, -1, 13, -6, -5, -8, -4, 17, 20 } } };
		this.roarFrames = new int[][][] { { { -1, -4, -7, -7, 1, 1, -2, 4, 3, -1, 3 }, { 20, 14, -4, 7, 10, -4, -5, 8, -5, 14, 20 } }, { { -1, -2, 5, -3, 3, 4, 7, 17, 17, 1, 5 }, { 20, 13, -31, -13, 7, -8, -11, -10, -31, 13, 20 } } };
		this.spitFrames = new int[][][] { { { -1, -4, -5, -3, 1, -1, -5, 0, -5, -3, 3 }, { 20, 14, 15, -2, 10, -9, -9, 2, 15, 17, 20 } }, { { -1, -1, 3, -8, 0, 0, 0, 15, 3, 2, 3 }, { 20, 13, -21, -29, 6, -12, -15, -24, -21, 13, 20 } }, { { 1, -1, 4, -4, 3, 2, 3, 10, 4, 3, 3 }, { 15, 9, -3, 3, 11, -11, -14, 3, -3, 15, 20 } }, { { 0, -2, 6, -6, 3, 4, 7, 10, 6, 2, 3 }, { 13, 7, -4, -3, 10, -12, -14, 0, -4, 14, 20 } }, { { -9, -7, 0, -7, -2, 1, 0, 13, 12, 1, 4 }, { 20, 14, 0, 1, 13, -10, -13, -10, -20, 15, 20 } }, { { -9, -7, -3, 4, -2, -8, -6, -12, -15, -2, 4 }, { 20, 14, 4, 2, 13, -6, -9, -9, -16, 16, 20 } }, { { -9, -12, 1, 0, -7, -8, -10, -19, -29, -2, -1 }, { 20, 16, 6, -2, 13, -6, -8, -3, 1, 16, 12 } }, { { -9, -11, 8, -1, -6, -10, -12, -16, -8, -3, 0 }, { 20, 15, 3, -5, 13, -6, -8, 6, 15, 17, 13 } }, { { -9, -10, 9, -1, -5, -10, -12, -9, 1, -2, 0 }, { 20, 15, 0, -7, 14, -6, -8, 12, 2, 18, 14 } } };
		this.rollFrames = new int[][][] { { { -5, -5, -9, -6, 0, -3, -2, 0, 1, 4, 5 }, { 20, 13, 20, 2, 9, -3, -8, 2, 20, 14, 20 } }, { { -5, -5, 23, 9, 0, 2, 0, 4, -2, 4, 5 }, { 20, 13, 6, 1, 9, -3, -6, 4, 15, 14, 20 } }, { { -10, -7, 14, 3, -3, -5, -4, 3, -9, -1, 5 }, { 18, 13, -5, 0, 11, -5, -8, 4, 11, 16, 20 } }, { { -12, -10, -28, -22, -4, -15, -16, -1, -8, -2, 5 }, { 20, 15, -1, 1, 13, -1, -4, 2, 5, 17, 20 } }, { { -12, -9, -35, -22, -4, -14, -17, -5, -9, -3, 5 }, { 20, 15, 4, 5, 13, 1, -1, 7, 1, 17, 20 } } };
		this.coilFrames = new int[][][] { new int[0][], { { -1, -6, -23, -9, -2, -4, -1, 4, 16, -4, 3 }, { 20, 14, 15, -6, 8, -11, -14, -4, 12, 13, 20 } }, { { -1, -7, -23, -15, -7, -10, -5, 8, 27, -4, 3 }, { 20, 20, -36, -14, 12, -7, -10, -10, -32, 19, 20 } } };
		this.punchFrames = new int[][][] { new int[0][], { { -1, -7, -20, -30, -13, -25, -20, -12, 0, -4, 3 }, { 20, 20, -29, -7, 14, -2, -6, -6, -29, 19, 20 } }, { { -1, -7, -57, -39, -14, -27, -29, -36, -56, -4, 3 }, { 20, 20, 20, 21, 19, 19, 21, 22, 22, 19, 20 } }, { { -1, -7, -59, -37, -14, -27, -29, -38, -57, -4, 3 }, { 20, 20, 11, 14, 19, 17, 13, 16, 0, 19, 20 } }, { { -1, -7, -57, -39, -14, -27, -29, -36, -56, -4, 3 }, { 20, 20, 20, 21, 19, 19, 21, 22, 22, 19, 20 } } };
		this.crouchFrames = new int[][][] { new int[0][], { { -8, -10, -29, -27, -2, -19, -21, -11, -9, -4, 3 }, { 20, 12, 20, 12, 14, 3, 5, 4, 12, 20, 20 } }, new int[0][] };
		this.fallFrames = new int[][] { { -6, -5, 16, 7, 2, 5, 7, -4, -25, -1, 5 }, { 20, 12, 17, -2, 9, -10, -12, -8, -14, 13, 20 } };
		this.hoverFrames = new int[][][] { { { -1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8 }, { 20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20 } }, { { -1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8 }, { 20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20 } }, { { -1, 0, -9, -3, 4, 0, -5, -1, -4, 4, 8 }, { 20, 15, 14, -3, 9, -8, -10, 1, 15, 15, 20 } }, { { -1, -1, -25, -10, 5, -5, -3, -5, -17, 2, 8 }, { 20, 15, 4, 0, 10, -5, -10, 2, 16, 16, 20 } }, { { -1, -3, -32, -15, 3, -9, -7, -10, -24, 3, 8 }, { 20, 14, 4, 0, 11, -5, -11, 3, 16, 17, 20 } }, { { -1, -5, -34, -19, -6, -14, -12, -13, -27, -2, 5 }, { 20, 16, 6, 0, 10, -4, -9, 4, 17, 14, 16 } }, { { -1, -5, -40, -24, -9, -20, -18, -19, -32, -4, 2 }, { 20, 18, 9, 4, 12, 0, -5, 6, 17, 14, 15 } }, { { -1, -9, -47, -32, -10, -26, -24, -27, -42, -7, 0 }, { 20, 18, 15, 8, 13, 3, -2, 8, 20, 15, 18 } }, { { -1, -7, -58, -40, -15, -32, -32, -34, -50, -7, 0 }, { 20, 20, 15, 10, 17, 6, 1, 13, 22, 17, 18 } }, { { -1, -9, -60, -47, -14, -35, -39, -42, -62, -8, 0 }, { 20, 20, 14, 13, 17, 16, 15, 18, 18, 19, 18 } } };
		this.sleepFrames = new int[][][] { { { -1, -7, -45, -37, -14, -27, -27, -39, -50, -4, 0 }, { 12, 20, -7, 11, 19, 17, 10, 13, -3, 19, 16 } }, new int[0][] };
		this.label = world.getStageName(8, false);
		// Difficulty level 0 gives 90 health, and any other level gives 30.
		this.startHealth = (this.difficultyLevel == 0) ? 90 : 30;
		this.baseWidth = this.mainBody.width;
		this.setSpeed(1.0);
		this.facingLeft = true;
		this.hasIntro = true;
		this.invulnerable = true;
		this.notifyPhases = true;
		this.damage = 1;
		this.animCycle = 100;
		this.warnDuration = 70;
		this.fallDelay = 80;
		this.strikeLength = 300;
		this.phaseLength = 500;
		// Cap on the entrance growth scale in beforeUpdate; reaching it ends the entrance.
		this.pendingX = 11.0;
		final ShieldUnit mainBody = this.mainBody;
		mainBody.health = this.startHealth;
		mainBody.hitsTargetsOnly = true;
		mainBody.restrictedTargets = true;
		mainBody.animCycle = 100;
		final Actor2 bodyPart = this.upperGun;
		// Both gun hit boxes grow by half, with the int cast truncating: a hitWidth of 15 becomes
		// 22.
		bodyPart.hitWidth = (int) (bodyPart.hitWidth * 1.5);
		bodyPart.hitHeight = (int) (bodyPart.hitHeight * 1.5);
		final Actor2 headPart = this.lowerGun;
		headPart.hitWidth = (int) (headPart.hitWidth * 1.5);
		headPart.hitHeight = (int) (headPart.hitHeight * 1.5);
		this.bodyWidth = bodyPart.hitWidth;
		this.bodyHeight = bodyPart.hitHeight;
		this.leftShadow = this.createShadow(70);
		this.rightShadow = this.createShadow(70);
		this.leftSpark = this.createShadow(80);
		this.rightSpark = this.createShadow(80);
		final Color2 characterColor = world.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
		this.outlineColor = characterColor;
		this.bodyColor = characterColor;
		this.thunderImage = new Image("thunder.png");
		(this.thunderImage).alpha = 220;
		// finishPhase runs only for an unmirrored instance.
		if (!mirror2) {
			this.finishPhase();
		}
		this.glow = new FadingText(0, 0, null, null, false);
		this.glow.cycling = true;
		(this.glow).red = 255;
		(this.glow).blue = 64;
		this.throwSpeed = 26.0;
		// Empty slots are filled by reference. The coil sequence starts from the walk pose, the
		// punch sequence starts from the last coil pose, crouch and sleep reuse the final punch
		// pose, and crouch and jump end on walk.
		this.coilFrames[0] = this.walkFrames;
		this.punchFrames[0] = this.coilFrames[2];
		final int[][] raisedFrames = this.punchFrames[4];
		this.crouchFrames[0] = raisedFrames;
		this.crouchFrames[2] = this.walkFrames;
		this.sleepFrames[1] = raisedFrames;
		this.defaultFrames = this.hoverFrames;
		this.jumpFrames[1] = this.walkFrames;
		this.animationFrames = this.defaultFrames;
	}
	
	/**
	 * Screen shake and thud on touchdown, called from the landing checks in beforeUpdate and
	 * onDeathTick. During state 2 subState 4 it also switches to the stomp pose.
	 */
	public final void landEffect() {
		if (this.state == 2 && this.subState == 4) {
			this.setFrames(this.stompFrames);
		}
		final StageScene9 world = this.world;
		world.shakeScreen(1, 10, true);
		world.queueSound("doon");
	}
	
	/**
	 * Draws the thunder image only during entrance subState 0 from age 80. Worked numbers: at
	 * fadeAge 9 the alpha is 220 - 9 = 211, and at fadeAge 10 it is 110 - 10 = 100. The dim ticks
	 * vanish after fadeAge 110 and the bright ones after 220. It returns false in every path, so
	 * drawDefault always goes on to draw the body.
	 */
	public boolean drawThunderSparks(final Canvas2 canvas) {
		if (!this.phaseDone && this.subState == 0) {
			final int age = this.age;
			final int startAge = 80;
			if (startAge <= age) {
				final int fadeAge = age - startAge;
				// flicker between two brightness levels while fading out
				int baseAlpha;
				if (fadeAge % 4 < 2) {
					baseAlpha = 220;
				}
				else {
					baseAlpha = 110;
				}
				final int alpha = baseAlpha - fadeAge;
				if (alpha > 0) {
					this.thunderImage.alpha = alpha;
					canvas.drawImage(this.thunderImage, this.renderX, this.renderY - 100);
				}
			}
		}
		return false;
	}
	
	/**
	 * While a swipe timer runs, stores pose column 2 (left) or 8 (right) and overwrites it with
	 * its neighbour column 3 or 7 in both rows. It runs last in beforeUpdate and onDeathTick, so
	 * it acts on the pose that animation set earlier in the same tick.
	 */
	public final void restoreSavedFrames() {
		if (this.swipeTimer > 0) {
			final int[][] posFrames = this.pose;
			final int[] xRow = posFrames[0];
			this.savedLeftY = xRow[2];
			final int[] yRow = posFrames[1];
			this.savedRightY = yRow[2];
			xRow[2] = xRow[3];
			yRow[2] = yRow[3];
		}
		if (this.swipeTimerRight > 0) {
			final int[][] posFrames2 = this.pose;
			final int[] xRow2 = posFrames2[0];
			this.savedLeftYRight = xRow2[8];
			final int[] yRow2 = posFrames2[1];
			this.savedRightYRight = yRow2[8];
			xRow2[8] = xRow2[7];
			yRow2[8] = yRow2[7];
		}
	}
	
	public void chooseNextAttack() {
		// No new attack is chosen once the world's mine actor has zero health.
		if (Game.scene.getMine().health == 0) {
			return;
		}
		// A player whose drawY is more than 1400 below this boss's drawY is answered with the grab
		// state 1 regardless of the roll.
		final int highY = this.drawY - 1400;
		final Actor2 targetActor = this.targetActor;
		if (targetActor != null && targetActor instanceof Player && targetActor.drawY < highY) {
			this.setState(1);
			return;
		}
		final int roll = Game.random.nextRandomBelow(100);
		// The target's drawY sits below this boss's drawY minus half its height. Then a roll of
		// 0–44 gives state 3, 45–79 state 4 and 80–99 state 2. Otherwise 0–49 gives state 2, 50–79
		// state 3 and 80–99 state 4.
		if (targetActor.drawY < this.drawY - this.height / 2) {
			if (roll < 45) {
				this.setState(3);
				return;
			}
			if (roll < 80) {
				this.setState(4);
				return;
			}
			this.setState(2);
			return;
		}
		else {
			if (roll < 50) {
				this.setState(2);
				return;
			}
			if (roll < 80) {
				this.setState(3);
				return;
			}
			this.setState(4);
			return;
		}
	}
	
	@Override
	public final void drawSprite(final Canvas2 canvas, final int[] xs, final int[] ys, final double scale) {
		this.drawHitbox(canvas, xs, ys, scale);
	}
	
	@Override
	public void applyTint(final Canvas2 canvas) {
		// Normal tint unless health is zero on stage 110 or later. In that case alpha fades by 3
		// per tick after age 100: age 150 gives 255 - 150 = 105, and from age 185 it clamps to 0.
		if (this.health != 0 || 110 > this.world.getStage()) {
			super.applyTint(canvas);
		}
		else {
			final int age = this.age;
			final int fadeStart = 100;
			int fade;
			if (age < fadeStart) {
				fade = 0;
			}
			else {
				fade = (age - fadeStart) * 3;
			}
			final int rawAlpha = 255 - fade;
			int alpha;
			if (rawAlpha > 0) {
				alpha = rawAlpha;
			}
			else {
				alpha = 0;
			}
			canvas.setColor(Color2.withAlpha(this.bodyColor, alpha));
		}
	}
	
	@Override
	public void beforeUpdate() {
		// A stunned boss has all three guns disabled for this tick.
		if (this.isStunned()) {
			this.frontGun.disabled = true;
			this.lowerGun.disabled = true;
			this.upperGun.disabled = true;
		}
		final StageScene9 world = this.world;
		if (world.getMine().health != 0) {
			final Actor2 leftArm = this.frontGun;
			if (leftArm != null) {
				leftArm.reset();
			}
			this.upperGun.reset();
			this.lowerGun.reset();
		}
		final int swipeTimer = this.swipeTimer;
		final int warnDuration = this.warnDuration;
		// The decrement is checked after use, so a timer at 1 reaches 0 this tick and recreates
		// its shield, while a timer already at 0 stays there.
		if (swipeTimer > 0 && --this.swipeTimer == 0) {
			this.leftShadow = this.createShadow(warnDuration);
		}
		final int swipeTimerRight = this.swipeTimerRight;
		if (swipeTimerRight > 0 && --this.swipeTimerRight == 0) {
			this.rightShadow = this.createShadow(warnDuration);
		}
		final int respawnTimer = this.respawnTimer;
		if (respawnTimer > 0 && --this.respawnTimer == 0) {
			final int fallDelay = this.fallDelay;
			this.leftSpark = this.createShadow(fallDelay);
			this.rightSpark = this.createShadow(fallDelay);
		}
		final FadingText glow = this.glow;
		glow.update();
		// The superclass update runs after the timers, so shields recreated this tick already
		// exist when it runs.
		super.beforeUpdate();
		final int[][] walkFrames = this.walkFrames;
		// Entrance branch; it returns before the attack states, the edge bounce and
		// restoreSavedFrames.
		if (!this.phaseDone) {
			final int subState = this.subState;
			final int landedSubState = 10;
			if (subState == 0) {
				if (this.age == 80) {
					world.queueSound("thunder");
					world.shake(2);
				}
				final int age = this.age;
				if (80 <= age) {
					// The bottom edge is recorded before setSpeed, and setY re-centres on it
					// afterwards, so the feet stay put if height changes with the scale.
					final int bottomY = this.drawY + this.height / 2;
					// Alternates every three ticks: age 80 gives 20 % 6 = 2, the idle pose at half
					// scale, and age 81 gives 3, the walk pose at full scale.
					final int flickerStep = (age - 60) % 6;
					final double scaleDivideOffset = Helpers.scaleDivideOffset(age - 80, 0.6, 6.0, 1.0);
					this.speedScale = scaleDivideOffset;
					final double pendingX = this.pendingX;
					if (pendingX <= scaleDivideOffset) {
						this.speedScale = pendingX;
					}
					if (flickerStep < 3) {
						this.speedScale /= 2.0;
						this.setFrames(this.idleFrames);
					}
					else {
						this.setFrames(walkFrames);
					}
					this.setSpeed(this.speedScale);
					this.setY(bottomY - this.height / 2);
					// The exact comparison holds only on ticks where the capped scale was not
					// halved. If the cap is reached on a flicker tick (11.0 halved to 5.5), the
					// exit waits for the next walk tick.
					if (this.speedScale == this.pendingX) {
						int nextSubState = landedSubState;
						// With phases disabled the entrance ends in subState -1 instead of the
						// waiting subState 10.
						if (!this.phasesEnabled) {
							nextSubState = -1;
						}
						this.setSubState(nextSubState);
						return;
					}
				}
			}
			else {
				final int[][][] jumpFrames = this.jumpFrames;
				if (subState == 10) {
					// The jump sequence plays from age 30, one pose per 40 ticks, only when
					// notifyPhases is false and the stage is animated.
					if (!this.notifyPhases && this.stageAnimated) {
						final int age = this.age;
						if (30 < age) {
							this.playFrames(jumpFrames, age - 30, 40, false);
						}
					}
					this.updateStep();
					return;
				}
				if (subState == 1) {
					// Falls under moveStep per tick until the bottom reaches y 0, then stops,
					// takes the first jump pose, thuds and waits in subState 10.
					this.vy += this.moveStep;
					final int groundY = -(this.height / 2);
					if (groundY <= this.drawY) {
						this.setY(groundY);
						this.vy = 0.0;
						this.setFrames(jumpFrames[0]);
						world.playDoonSound();
						this.setSubState(landedSubState);
					}
				}
			}
			return;
		}
		// Landing check: the boss was moving down last tick and has now stopped.
		if (0.0 < this.lastPosition && this.vy == 0.0) {
			this.landEffect();
		}
		this.lastPosition = this.vy;
		final int phase = this.state;
		states: {
			if (phase == 0) {
				this.setFrames(walkFrames);
				// After 80 ticks of walking, the next attack is picked.
				if (80 < this.age) {
					this.chooseNextAttack();
				}
			}
			else if (phase == 1) {
				// Grab state. onStateChange turns barrierMode on, and a running right swipe timer
				// turns it off again.
				if (this.swipeTimerRight != 0) {
					this.mainBody.barrierMode = false;
				}
				final int subState = this.subState;
				final int[][] chaseFrames = this.chaseFrames;
				if (subState == 0) {
					this.setFrames(this.currentFrames);
					final Actor2 targetActor = this.targetActor;
					if (targetActor.health == 0) {
						this.chooseNextAttack();
						break states;
					}
					// 490000 is 700 squared, so the chase pose shows while the target is within
					// 700 units of mainBody.
					if (this.mainBody.distanceSqToActor(targetActor) < 490000.0) {
						this.setFrames(chaseFrames);
					}
					// barrierTicks becoming non-zero moves the grab on to the reach.
					if (this.mainBody.barrierTicks != 0) {
						this.setSubState(1);
					}
				}
				else if (subState == 1) {
					this.setFrames(chaseFrames);
					if (this.age == 30) {
						if (this.swipeTimer == 0) {
							this.lowerGun.disabled = false;
							this.upperGun.disabled = false;
							final Actor2 targetActor = this.targetActor;
							if (targetActor.health != 0) {
								this.facingLeft = this.drawX < targetActor.drawX;
								double angle = Actor2.angleBetween(this.anchorX(5), this.anchorY(5), targetActor.posX, targetActor.posY);
								// Angles with magnitude under π/2 are reflected to π minus the
								// angle, so the reach always points into the left half-plane
								// before facing flips it.
								if (MathUtil.abs(angle) < 1.5707963267948966) {
									angle = 3.141592653589793 - angle;
								}
								// stretch the arm towards the target and pull it in
								final double reachX = Math.cos(angle) * 300.0 / (this.drawScale / 2.0);
								final double reachY = Math.sin(angle) * 300.0 / (this.drawScale / 2.0);
								final int[][] posFrames = this.pose;
								final int[] xRow = posFrames[0];
								xRow[7] = xRow[8] = (int) reachX;
								final int[] yRow = posFrames[1];
								yRow[7] = yRow[8] = (int) reachY;
								targetActor.setPosition(this.anchorX(7), this.anchorY(7));
							}
						}
						this.setSubState(2);
					}
				}
				// Counts from the current subState's start, because setSubState resets age.
				if (140 < this.age) {
					this.chooseNextAttack();
				}
			}
			else if (phase == 2) {
				this.upperGun.disabled = (this.swipeTimerRight != 0);
				final int subState = this.subState;
				if (subState == 0) {
					if (this.isStunned()) {
						this.setSubState(2);
					}
					else {
						// Leap sequence, looping one pose per 20 ticks while charging at the
						// velocity set by onStateChange.
						this.playFrames(this.leapFrames, this.age, 20, true);
						final Actor2 targetActor = this.targetActor;
						if (targetActor != null && targetActor.health != 0) {
							final double distanceX = MathUtil.abs(this.posX - targetActor.posX);
							// Within 300 units horizontally, or with vx already 0, the boss goes
							// to the throw in subState 1. Beyond 1600 it overshoots into subState
							// 2, and between those distances it keeps charging.
							if (!(distanceX <= 300.0) && this.vx != 0.0) {
								if (1600.0 < distanceX) {
									this.setSubState(2);
								}
							}
							else {
								this.setSubState(1);
							}
						}
						else {
							this.chooseNextAttack();
						}
					}
				}
				else {
					final int bodyHeight = this.bodyHeight;
					final int bodyWidth = this.bodyWidth;
					final int[][][] throwFrames = this.throwFrames;
					if (subState == 1) {
						if (this.isStunned()) {
							this.setSubState(2);
						}
						else {
							final int age = this.age;
							// Plays the throw sequence one pose per 3 ticks, then holds the last
							// pose at age 3.
							if (age < 3) {
								this.playFrames(throwFrames, age, 3, false);
							}
							else if (age == 3) {
								this.setFrames(throwFrames[throwFrames.length - 1]);
								final Actor2 targetActor = this.targetActor;
								// 360000 is 600 squared, measured to where the target will be
								// after one step of its velocity. A grab pins the target to anchor
								// 2 and doubles the lowerGun hit box.
								if (this.distanceSqTo(targetActor.drawX + targetActor.vx, targetActor.drawY + targetActor.getVy()) <= 360000.0 && this.swipeTimerRight == 0) {
									this.targetActor.setPosition(this.anchorX(2), this.anchorY(2));
									final Actor2 headPart = this.lowerGun;
									headPart.hitWidth = bodyWidth * 2;
									headPart.hitHeight = bodyHeight * 2;
								}
								this.setSubState(2);
							}
						}
					}
					else if (subState == 2) {
						if (world.getMine().health != 0) {
							this.setFrames(throwFrames[throwFrames.length - 1]);
						}
						// Short-circuit: decayVelocity is not called once vx is already 0. A
						// charge that began at 30 is 15 after the first substate change and 7.5
						// after the second, because setSubState halves it.
						if (this.vx == 0.0 || this.decayVelocity(0.2)) {
							this.setSubState(3);
						}
					}
					else if (subState == 3 && 20 < this.age) {
						final Actor2 headPart = this.lowerGun;
						headPart.hitWidth = bodyWidth;
						headPart.hitHeight = bodyHeight;
						this.chooseNextAttack();
					}
				}
			}
			else if (phase == 3) {
				final int subState = this.subState;
				if (subState == 0) {
					final int age = this.age;
					if (20 < age) {
						// Roar sequence, one pose per 5 ticks from age 20, with the roar sound at
						// 25 and the spit phase starting at 80.
						this.playFrames(this.roarFrames, age - 20, 5, false);
					}
					final int age2 = this.age;
					if (age2 == 25) {
						world.queueSound("roar");
						world.shake(2);
					}
					else if (age2 == 80) {
						this.setSubState(1);
					}
				}
				else if (subState == 1) {
					final int age = this.age;
					if (age != 0) {
						// Age 0 is skipped and one is subtracted, so each pulse starts at age 1.
						// With pulseCycle 50, ages 1, 51 and 101 are pulse step 0.
						final int cycleStep = (age - 1) % this.pulseCycle;
						if (cycleStep == 0 && this.swipeTimer == 0) {
							final BoulderBomb boulder = new BoulderBomb(this.anchorX(8), this.anchorY(8), this.throwSpeed, 0.5, this);
							this.activeProjectile = boulder;
							boulder.damage = this.damage;
							boulder.shakeAmount = 0.2;
							boulder.rapidFire = true;
							world.addActor(boulder);
						}
						this.playFrames(this.spitFrames, cycleStep, 3, false);
						// For steps 0–12 the boulder follows anchor 8. updatePose runs first so
						// the anchor reflects this tick's frame. If the left swipe starts, the
						// boulder is dropped instead.
						if (cycleStep < 13) {
							this.updatePose();
							final BoulderBomb activeProjectile = this.activeProjectile;
							if (activeProjectile != null) {
								if (this.swipeTimer == 0) {
									activeProjectile.setPosition(this.anchorX(8), this.anchorY(8));
								}
								else {
									activeProjectile.gravity = 0.4;
									activeProjectile.activate();
									this.activeProjectile = null;
								}
							}
						}
						else if (cycleStep == 13 && this.activeProjectile != null) {
							// random spread of up to a few degrees
							final double spread = Game.random.nextRandomSigned(50) / 10.0 * 0.017453292519943295;
							final BoulderBomb activeProjectile = this.activeProjectile;
							activeProjectile.setVelocityPolar(activeProjectile.angleToPlayer() + spread, this.throwSpeed);
							this.activeProjectile.setPosition(this.anchorX(8), this.anchorY(8));
							final BoulderBomb released = this.activeProjectile;
							released.gravity = 0.0;
							released.activate();
							// An aimed boulder flies without gravity and is exempt from bounds.
							this.activeProjectile.ignoreBounds = true;
							world.queueSound("throw_ahead");
						}
						final int age2 = this.age;
						final int attackPeriod = this.attackPeriod;
						final int pulseCycle = this.pulseCycle;
						// Ends after attackPeriod pulses (5 × 50 gives age 250), or early at the
						// last step of a pulse while the left swipe timer runs.
						if (age2 == attackPeriod * pulseCycle || this.swipeTimer != 0 && cycleStep == pulseCycle - 1) {
							this.setSubState(2);
						}
					}
				}
				else if (subState == 2 && this.age == 110) {
					this.chooseNextAttack();
				}
			}
			else if (phase == 4) {
				final int subState = this.subState;
				if (subState == 0) {
					final int age = this.age;
					if (age == 1) {
						world.queueSound("roar");
						world.shake(2);
					}
					else if (age == 30) {
						// The heavy boulder spawns at anchor 2 only while the left swipe timer is
						// idle. subState 1 is entered either way.
						if (this.swipeTimer == 0) {
							final BoulderBomb boulder = new BoulderBomb(this.anchorX(2), this.anchorY(2), this.throwSpeed, 0.8, this);
							this.activeProjectile = boulder;
							boulder.damage = this.damage * 4;
							boulder.shakeAmount = 0.2;
							boulder.spawnEnabled = false;
							world.addActor(boulder);
						}
						this.setSubState(1);
					}
				}
				else if (subState == 1) {
					// Roll sequence, one pose per 8 ticks. Until age 18 the boulder is carried at
					// anchor 2 or dropped if a left swipe starts.
					this.playFrames(this.rollFrames, this.age, 8, false);
					final int age = this.age;
					if (age < 18) {
						this.updatePose();
						final BoulderBomb activeProjectile = this.activeProjectile;
						if (activeProjectile != null) {
							if (this.swipeTimer == 0) {
								activeProjectile.setPosition(this.anchorX(2), this.anchorY(2));
							}
							else {
								activeProjectile.gravity = 0.4;
								activeProjectile.rapidFire = true;
								activeProjectile.activate();
								this.activeProjectile = null;
							}
						}
					}
					else if (age == 18 && this.activeProjectile != null) {
						final double spread = Game.random.nextRandomSigned(50) / 10.0 * 0.017453292519943295;
						final double anchorX = this.anchorX(2);
						final double anchorY = this.anchorY(2);
						final BoulderBomb activeProjectile = this.activeProjectile;
						activeProjectile.setVelocityPolar(activeProjectile.angleToPlayer() + spread, this.throwSpeed);
						this.activeProjectile.setPosition(anchorX, anchorY);
						final BoulderBomb released = this.activeProjectile;
						released.gravity = 0.0;
						released.activate();
						final BoulderBomb launched = this.activeProjectile;
						launched.ignoreBounds = true;
						// Unlike the spit, this throw also launches toward a point one velocity
						// step ahead of the anchor.
						launched.launch(anchorX + launched.vx, anchorY + launched.vy);
						world.queueSound("throw_ahead");
					}
					if (this.age == 130) {
						this.chooseNextAttack();
					}
				}
			}
			else if (phase == 5) {
				final int subState = this.subState;
				if (subState == 0) {
					final int age = this.age;
					final int[][][] coilFrames = this.coilFrames;
					this.playFrames(coilFrames, age, 6, false);
					// The coil sequence has 3 poses at 6 ticks each, so the thud lands at age 12
					// and the punch starts at 16.
					if (this.age == (coilFrames.length - 1) * 6) {
						world.shake(1);
						world.queueSound("doon");
					}
					if (this.age == 16) {
						this.setSubState(1);
					}
				}
				else if (subState == 1) {
					final int age = this.age;
					final int[][][] punchFrames = this.punchFrames;
					this.playFrames(punchFrames, age, 6, false);
					// The punch sequence has 5 poses, so the thud comes at (5 - 2) × 6 = 18.
					if (this.age == (punchFrames.length - 2) * 6) {
						world.shake(1);
						world.queueSound("doon");
					}
					// Holds until respawnTimer, set to 500 on entering this state, has counted
					// down to 125.
					if (this.respawnTimer == this.phaseLength / 4) {
						this.setSubState(2);
					}
				}
				else if (subState == 2) {
					final int age = this.age;
					final int[][][] crouchFrames = this.crouchFrames;
					this.playFrames(crouchFrames, age, 30, false);
					final int age2 = this.age;
					// At age 30 the base animation switches to hover. The state ends at 3 × 30 +
					// 30 = 120.
					if (age2 == 30) {
						this.animationFrames = this.hoverFrames;
					}
					else if (age2 == crouchFrames.length * 30 + 30) {
						this.chooseNextAttack();
					}
				}
			}
			else if (phase == 20 && this.accX == 0.0 && 20 < this.age) {
				this.chooseNextAttack();
			}
		}
		// bounce off the edges of the map
		final int[] mapMinMaxXs = world.getMapMinMaxXs();
		final int drawX = this.drawX;
		final int width = this.width;
		final int minX = mapMinMaxXs[0];
		// The clamp uses the full width rather than half of it, so drawX stays within width of
		// each map edge.
		if (drawX - width < minX) {
			this.setX(minX + width);
			this.vx *= -1.0;
		}
		else {
			final int maxX = mapMinMaxXs[1];
			if (maxX < drawX + width) {
				this.setX(maxX - width);
				this.vx *= -1.0;
			}
		}
		// Losing either spark while no respawn is pending kills the other one, starts a 500-tick
		// respawn and a 250-tick line window, and enters state 5.
		if (this.respawnTimer == 0 && (this.leftSpark.health == 0 || this.rightSpark.health == 0)) {
			final Actor2 rightSpark = this.rightSpark;
			if (rightSpark.health != 0) {
				rightSpark.die();
			}
			final Actor2 leftSpark = this.leftSpark;
			if (leftSpark.health != 0) {
				leftSpark.die();
			}
			this.effectDuration = (this.respawnTimer = this.phaseLength) / 2;
			this.setState(5);
		}
		glow.update();
		// Pose bending runs last, after every animation call of this tick.
		this.restoreSavedFrames();
	}
	
	@Override
	public void onStateChange(final int newState) {
		final StageScene9 world = this.world;
		final Actor2 mine = world.getMine();
		// Dead bosses, or a dead mine, keep their current setup.
		if (this.health == 0 || mine.health == 0) {
			return;
		}
		if (world.getPhase() == 2 && !(mine instanceof Player) && !(this instanceof ThunderBoss2) && this.health > 0) {
			final PhasedEnemy enemy = (PhasedEnemy) StageData.createEnemy(0.0, 0.0, 111, 3);
			this.transferTo(enemy);
			world.removeEnemy(this);
			this.tileCount = 0;
			this.explode();
			world.onEnemyAdded(enemy);
			return;
		}
		// A boulder still held when the state changes is dropped with gravity.
		if (this.activeProjectile != null) {
			this.activeProjectile.gravity = 0.4;
			this.activeProjectile.rapidFire = true;
			this.activeProjectile.activate();
			this.activeProjectile = null;
		}
		this.animationFrames = ((newState == 5) ? this.sleepFrames : this.defaultFrames);
		this.frontGun.disabled = false;
		this.upperGun.disabled = true;
		this.lowerGun.disabled = true;
		final ShieldUnit mainBody = this.mainBody;
		mainBody.barrierMode = false;
		// Shrinks mainBody to a square of baseWidth / 2 + 20, so a baseWidth of 100 gives 70.
		// State 5 undoes this below.
		mainBody.height = (mainBody.width = this.baseWidth / 2 + 20);
		final Actor2 targetActor = world.getMine();
		this.targetActor = targetActor;
		this.vx = 0.0;
		this.vy = 0.0;
		final ProxyHolder random = Game.random;
		if (newState == 1) {
			this.frontGun.disabled = true;
			this.mainBody.barrierMode = true;
			this.setFrames(this.turnFrames);
			return;
		}
		if (newState == 2) {
			this.upperGun.disabled = false;
			this.lowerGun.disabled = false;
			// Charge speed of 30 toward the target's side; drawX exactly equal counts as left.
			this.vx = ((this.drawX >= targetActor.drawX) ? -1 : 1) * 30;
			return;
		}
		if (newState == 3) {
			// Picks the pulse count and pulse length that state 3 subState 1 uses to time its
			// spits.
			this.attackPeriod = random.nextRandomBelow(3) + 4;
			this.pulseCycle = Game.random.nextRandomBelow(30) + 40;
			this.setFrames(this.roarFrames[0]);
			return;
		}
		if (newState == 4) {
			this.setFrames(this.rollFrames[0]);
			return;
		}
		if (newState == 5) {
			final ShieldUnit mainBody2 = this.mainBody;
			mainBody2.height = (mainBody2.width = this.baseWidth);
			this.frontGun.disabled = true;
			return;
		}
		if (newState == 20) {
			// Sets a horizontal acceleration of 20 in the facing direction, which state 20 waits
			// to see return to zero.
			this.accX = ((this.facingLeft ? -1 : 1) * 20);
			this.setFrames(this.fallFrames);
		}
	}
	
	@Override
	public final void setState(final int newState) {
		// Requests for state 20 are dropped while invulnerable.
		if (this.invulnerable && newState == 20) {
			return;
		}
		super.setState(newState);
	}
	
	@Override
	public final void setSubState(final int subState) {
		// Once health is zero, substates stay frozen.
		if (this.health == 0) {
			return;
		}
		// Leaving charge subState 0 or 1 halves vx, which slows the charge in steps.
		if (this.state == 2 && this.subState < 2) {
			this.vx /= 2.0;
		}
		this.subState = subState;
		this.age = 0;
	}
	
	@Override
	public final void onStart() {
		this.setFrames(this.walkFrames);
	}
	
	@Override
	public final void drawShape(final Canvas2 canvas, final int t) {
		this.applyTint(canvas);
		this.drawBodyAt(canvas, this.drawX, this.drawY, this.drawScale, this.facingLeft);
	}
	
	@Override
	public final void onDeath() {
		super.onDeath();
		final ShieldUnit mainBody = this.mainBody;
		if (this.state == 5) {
			mainBody.setY(mainBody.drawY - 30);
		}
		else {
			mainBody.setX(mainBody.drawX + (this.facingLeft ? -1 : 1) * 30);
			this.mainBody.setY(this.mainBody.drawY + 30);
		}
		if (!this.frozen) {
			final ShieldUnit leftShadow = this.leftShadow;
			final int strikeLength = this.strikeLength;
			final StageScene9 world = this.world;
			if (leftShadow != null) {
				final double anchorX = this.anchorX(3);
				final double anchorY = this.anchorY(3);
				final double anchorX2 = this.anchorX(2);
				final double anchorY2 = this.anchorY(2);
				this.leftShadow.setPosition(anchorX, anchorY);
				// A left shadow found dead with no timer running starts the swipe. Column 2 is
				// stored, the 300-tick timer and 150-tick line window start, and unless blood is
				// disabled a piece is thrown 10 toward the mine and 20 upward.
				if (this.swipeTimer == 0 && this.leftShadow.health == 0) {
					final int[][] posFrames = this.pose;
					this.savedLeftY = posFrames[0][2];
					this.savedRightY = posFrames[1][2];
					this.swipeTimer = strikeLength;
					this.effectDuration = strikeLength / 2;
					if (!world.bloodDisabled) {
						final Actor2 piece = new SpinningSprite(anchorX, anchorY, anchorX2, anchorY2, this.drawScale / 1.5, this.bodyColor);
						piece.vx = ((this.drawX < Game.scene.getMine().drawX) ? 1 : -1) * 10;
						piece.vy = -20.0;
						world.onEnemyAdded(piece);
					}
				}
			}
			if (this.rightShadow != null) {
				final double anchorX = this.anchorX(7);
				final double anchorY = this.anchorY(7);
				final double anchorX2 = this.anchorX(8);
				final double anchorY2 = this.anchorY(8);
				this.rightShadow.setPosition(anchorX, anchorY);
				// The same swipe start for the right shadow, using columns 7 and 8.
				if (this.swipeTimerRight == 0 && this.rightShadow.health == 0) {
					final int[][] posFrames2 = this.pose;
					this.savedLeftYRight = posFrames2[0][8];
					this.savedRightYRight = posFrames2[1][8];
					this.swipeTimerRight = strikeLength;
					this.effectDuration = strikeLength / 2;
					if (!world.bloodDisabled) {
						final Actor2 piece = new SpinningSprite(anchorX, anchorY, anchorX2, anchorY2, this.drawScale / 1.5, this.bodyColor);
						piece.vx = ((this.drawX < Game.scene.getMine().drawX) ? 1 : -1) * 10;
						piece.vy = -20.0;
						world.onEnemyAdded(piece);
					}
				}
			}
			if (this.leftSpark != null) {
				final double anchorX = this.anchorX(1);
				final double anchorY = this.anchorY(1);
				this.leftSpark.setPosition(anchorX, anchorY);
			}
			if (this.rightSpark != null) {
				final double anchorX = this.anchorX(9);
				final double anchorY = this.anchorY(9);
				this.rightSpark.setPosition(anchorX, anchorY);
			}
		}
	}
	
	@Override
	public final void onInit() {
		super.onInit();
		// Clearing phaseDone makes beforeUpdate replay the entrance.
		this.phaseDone = false;
		final BoulderBomb activeProjectile = this.activeProjectile;
		if (activeProjectile != null) {
			activeProjectile.gravity = 0.4;
			activeProjectile.rapidFire = true;
			activeProjectile.activate();
			this.activeProjectile = null;
		}
		final StageScene9 world = this.world;
		// Intro for stage 48 on difficulty 0. A scripted enemy is thrown from the body, and a
		// Hopper2 is placed so that it arrives where that enemy comes down.
		if (world.getStage() == 48 && world.getDifficulty() == 0 && this.hasIntro) {
			final Actor2 body = this.mainBody;
			final ScriptedEnemy scriptedEnemy = new ScriptedEnemy(body.drawX, body.drawY);
			scriptedEnemy.outlineColor = scriptedEnemy.bodyColor = this.bodyColor;
			scriptedEnemy.vx = ((this.facingLeft ? -1 : 1) * 7);
			scriptedEnemy.vy = -10.0;
			world.onEnemyAdded(scriptedEnemy);
			final Hopper2 hopper2 = new Hopper2(0.0, 0.0);
			hopper2.target = scriptedEnemy;
			hopper2.setSpeed(6.0);
			hopper2.setY(-hopper2.height / 2);
			hopper2.active = false;
			final Actor2 hopperBody = hopper2.mainBody;
			hopperBody.width *= 3;
			hopperBody.height *= 3;
			hopperBody.tileCount = 1;
			double arcX = scriptedEnemy.posX;
			double arcY = scriptedEnemy.posY;
			final double vx = scriptedEnemy.vx;
			double vy = scriptedEnemy.vy;
			int i = 0;
			// follow the thrown enemy's arc until it drops to the hopper's height
			while (true) {
				arcX += vx;
				arcY += vy;
				// The stop is the first step at which the arc is descending and below the hopper's
				// drawY minus 30.
				if (0.0 < vy && hopper2.drawY - 30 < arcY) {
					hopper2.setFrames(hopper2.stanceFrames[0]);
					final double offset = MathUtil.abs(hopper2.anchorX(6)) + 120.0;
					final double hopperVx = (0.0 < vx ? -1 : 1) * 16;
					hopper2.vx = hopperVx;
					// Starts the hopper (i + 10) steps of its own speed back from the landing x,
					// plus an offset. For vx 7 and i 20 the hopper starts 480 plus offset to the
					// right and runs left at 16 per tick.
					hopper2.setX((0.0 < hopperVx ? -1 : 1) * offset + (arcX - (i + 10) * hopperVx));
					hopper2.wallDistance = hopper2.anchorY(6);
					world.onEnemyAdded(hopper2);
					break;
				}
				vy += scriptedEnemy.moveStep;
				++i;
			}
		}
		// All four shield parts are exploded on init; the swipe and spark timers bring them back.
		this.rightShadow.explode();
		this.leftShadow.explode();
		this.rightSpark.explode();
		this.leftSpark.explode();
		this.accX = 0.0;
		this.accY = 0.0;
	}
	
	@Override
	public void finishPhase() {
		super.finishPhase();
		// Sets subState and age directly, skipping setSubState's health check and vx halving,
		// before returning to state 0.
		this.subState = 2;
		this.age = 0;
		this.setState(0);
	}
	
	@Override
	public void onDeathTick() {
		super.onDeathTick();
		this.decayVelocity(0.2);
		// Landing is detected at age 45, or when downward speed above moveStep drops to zero.
		if (this.age == 45 || this.moveStep < this.lastPosition && this.vy == 0.0) {
			this.landEffect();
		}
		this.lastPosition = this.vy;
		this.restoreSavedFrames();
	}
	
	@Override
	public final void drawDefault(final Canvas2 canvas) {
		if (this.drawThunderSparks(canvas)) {
			return;
		}
		this.drawBase(canvas);
		// Swipe lines are drawn only while alive, each growing once its timer falls below
		// effectDuration.
		if (this.health > 0) {
			final int swipeTimer = this.swipeTimer;
			final FadingText glow = this.glow;
			if (swipeTimer > 0) {
				final int effectDuration = this.effectDuration;
				if (swipeTimer < effectDuration) {
					// Progress rises from 0 to 1 as the timer runs out. A timer of 75 in a 150
					// window gives 0.5, a line halfway from anchor 3 to the stored point.
					final double progress = 1.0 - swipeTimer / (double)effectDuration;
					final int fromX = (int)this.anchorX(3);
					final int fromY = (int)this.anchorY(3);
					final double savedX = this.toScreenX(this.savedLeftY);
					final double savedOffsetY = this.savedRightY * this.drawScale;
					double baseY;
					if (this.useDrawCoords) {
						baseY = this.drawY;
					}
					else {
						baseY = this.posY;
					}
					final int toX = (int)((savedX - fromX) * progress) + fromX;
					final int toY = (int)((savedOffsetY + baseY - fromY) * progress) + fromY;
					canvas.setColor(new Color2(glow.red, glow.green, glow.blue, glow.alpha));
					// Stroke width is set inside a push/pop pair so it does not carry over to
					// later drawing.
					canvas.pushState();
					canvas.setStrokeWidth((float)(this.drawScale / 1.5));
					canvas.drawLine(fromX, fromY, toX, toY);
					canvas.popState();
				}
			}
			final int swipeTimerRight = this.swipeTimerRight;
			if (swipeTimerRight > 0) {
				final int effectDuration = this.effectDuration;
				if (swipeTimerRight < effectDuration) {
					final double progress = 1.0 - swipeTimerRight / (double)effectDuration;
					final int fromX = (int)this.anchorX(7);
					final int fromY = (int)this.anchorY(7);
					final double savedX = this.toScreenX(this.savedLeftYRight);
					final double savedOffsetY = this.savedRightYRight * this.drawScale;
					double baseY;
					if (this.useDrawCoords) {
						baseY = this.drawY;
					}
					else {
						baseY = this.posY;
					}
					final int toX = (int)((savedX - fromX) * progress) + fromX;
					final int toY = (int)((savedOffsetY + baseY - fromY) * progress) + fromY;
					canvas.setColor(new Color2(glow.red, glow.green, glow.blue, glow.alpha));
					canvas.pushState();
					canvas.setStrokeWidth((float)(this.drawScale / 1.5));
					canvas.drawLine(fromX, fromY, toX, toY);
					canvas.popState();
				}
			}
		}
	}
	
	@Override
	public final void setFrames(final int[][] currentFrames) {
		super.setFrames(currentFrames);
		// Every pose change goes through here, so currentFrames always holds the latest pose.
		this.currentFrames = currentFrames;
	}
	
	/**
	 * Builds a shield part with the given delay. It gets 1 health on difficulty 0 and 6 otherwise,
	 * and is registered with the world before being returned.
	 */
	public final ShieldUnit createShadow(final int homingDelay) {
		final ShieldUnit shield = new ShieldUnit(homingDelay, null);
		shield.restrictedTargets = true;
		shield.health = ((this.difficultyLevel == 0) ? 1 : 6);
		shield.animCycle = 1;
		shield.defaultSetting = 0;
		shield.defaultRadius = 12.0;
		shield.spawnsEffect = true;
		shield.hitSound = "hofuru";
		this.world.onEnemyAdded(shield);
		return shield;
	}
	
	/**
	 * Maps a pose offset to world x, mirrored by facing: offset 10 at drawScale 2 facing left
	 * gives posX - 20.
	 */
	public final double toScreenX(final int offset) {
		double originX;
		if (this.useDrawCoords) {
			originX = this.drawX;
		}
		else {
			originX = this.posX;
		}
		final int sign = this.facingLeft ? -1 : 1;
		return sign * offset * this.drawScale + originX;
	}
}
