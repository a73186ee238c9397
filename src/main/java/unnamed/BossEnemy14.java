/*
 * Drives a boss enemy through a scripted intro and then a state machine of approach, charge,
 * throw, dash, jump and stun behaviors, taking poses from the two-row pattern tables below. Each
 * tick runs updateState and then advance. updateState either plays the intro (a thunder flash,
 * growth with the bottom edge held in place, then a health fill) or switches on state and
 * subState, and then keeps the boss inside the camera view. onCommand picks the next state from a
 * destination point and an optional actor, and startAttack sets velocities, poses and which hit
 * parts are enabled. Several behaviors check a ThunderBoss target's state, flinching and
 * attacking.
 */
package unnamed;

public class BossEnemy14 extends BaseEnemy3 implements UnitStateListener, Tintable {
	/**
	 * Each pose is two rows of eleven values handed to setPose; the pattern tables hold sequences
	 * of such poses that animatePoses steps through.
	 */
	public int[][] idlePattern = new int[][] { 
		{11, 1, -12, -10, 0, -2, -5, 4, -8, -8, -11}, 
		{20, 11, -6, 3, 5, -5, -8, 0, -1, 12, 20}};
	public final int[][] retreatPattern = new int[][] { 
		{-6, -5, -12, -14, -1, -2, -3, -8, -9, -1, 1}, 
		{20, 10, -15, -6, 4, -9, -12, -5, -15, 11, 20}};
	public int[][][] approachPatterns = new int[][][]{
		{{11, 1, -23, -18, -4, -11, -12, 1, 8, -14, -2}, {20, 11, 3, 2, 2, -2, -2, -5, 1, 8, 10}},
		{{19, 8, -17, -14, 4, -5, -8, 4, 11, -3, -11}, {6, 14, -2, 6, 7, -1, -1, -2, 0, 12, 20}},
		{{4, -2, -11, -2, 1, -6, -9, 3, -4, 0, 1}, {18, 13, 4, 6, 4, -3, -2, 1, 7, 11, 20}},
		{{-2, -14, 8, 1, -4, -11, -12, -12, -23, 1, 11}, {10, 8, 1, -5, 2, -2, -2, 2, 3, 11, 20}},
		{{-11, -3, 11, 4, 4, -5, -8, -14, -17, 8, 19}, {20, 12, 0, -2, 7, -1, -1, 6, -2, 14, 6}},
		{{1, 0, -4, 3, 1, -6, -9, -2, -11, -2, 4}, {20, 11, 7, 1, 4, -3, -2, 4, 6, 13, 18}},
		{{11, 1, -23, -12, -4, -11, -12, 1, 8, -14, -2}, {20, 11, 3, 5, 2, -2, -2, -5, 1, 8, 10}}};

	public int[][][] attackPatterns = new int[][][] {
		{{11, 2, -14, -7, -1, -7, -10, 7, -2, -14, -9}, {20, 10, -5, 3, 1, -8, -12, -12, -20, 6, 15}},
		{{21, 7, 3, 8, 0, -8, -11, -21, -31, -11, -1}, {-1, 8, -5, -15, 4, -7, -5, -8, -6, 12, 20}},
		{{21, 7, 6, 1, 0, -10, -14, -23, -23, -11, -1}, {-1, 8, -6, -14, 4, -3, -2, 6, 18, 12, 20}}};

	public final int[][][] chargePatterns = new int[][][] { 
		{{11, -3, 16, 6, 3, -3, -5, -2, -15, 8, 16}, {15, 10, -15, -19, 0, -9, -13, -27, -21, 5, -5}}, 
		{{5, -3, 13, -1, 3, -3, -8, -15, -24, 12, 23}, {20, 10, -24, -22, 0, -9, -9, -1, 8, 2, -3}}, 
		{{5, -3, 2, -8, 3, -4, -9, -16, -23, 12, 23}, {16, 10, -16, -14, 0, -3, -1, 5, 13, 2, -3}}};

	public final int[][][] sweepPatterns = new int[][][] { 
		{{-9, -7, -19, -12, 1, -4, -7, -6, -14, 1, 9}, {20, 10, -5, 2, 4, -3, -3, 3, -3, 11, 20}}, 
		{{-2, -5, -9, -16, -6, -15, -15, -3, -13, 4, 9}, {20, 10, -5, -1, 2, -9, -9, -12, -5, 6, -5}}, 
		{{-2, -7, -10, -18, -8, -17, -20, -12, -14, 2, 2}, {20, 12, -2, 5, 2, -4, -4, -10, -2, 3, -8}}, 
		{{2, -11, -34, -25, -22, -33, -36, -43, -31, -6, -12}, {16, 20, 14, 16, 20, 20, 20, 24, 14, 16, 9}}};

	/**
	 * Starts with two empty slots that the constructor fills with sweepPatterns[3] and
	 * wobblePatterns[0], so the throw reuses those poses.
	 */
	public final int[][][] throwPatterns = new int[2][2][];
	public final int[][][] wobblePatterns = new int[][][] { 
		{{-1, 17, 25, 29, 9, 33, 38, 38, 25, 19, 3}, {-10, 2, 11, 23, 20, 18, 19, 7, 11, 3, -3}}, 
		{{-1, 17, 25, 30, 9, 33, 37, 38, 25, 19, 2}, {-10, 3, 11, 23, 20, 18, 18, 9, 11, 4, -2}}};

	/**
	 * The empty second slot is filled with retreatPattern in the constructor before any recoil
	 * animation can read it.
	 */
	public final int[][][] recoilPatterns = new int[][][] { 
		{{-8, -1, 2, 8, 14, -6, -10, -17, -22, 6, 25}, {20, 12, 20, 10, 15, 9, 9, 14, 20, 17, 20}}, {}};
	public final int[][] crouchPattern = new int[][] { 
		{0, -9, -15, -25, -24, -37, -42, -25, -14, -12, 0}, {23, 17, 16, 13, 15, 17, 20, 19, 14, 21, 16}};
	public final int[][][] jumpAttackPatterns = new int[][][] {
		{{2, -8, -16, -26, -22, -36, -42, -24, -13, -11, 0}, {22, 19, 11, 13, 20, 17, 18, 15, 14, 21, 27}}, 
		{{4, -7, -20, -28, -23, -40, -45, -32, -24, -10, 0}, {9, 6, 3, 7, 10, 12, 15, 4, -2, 12, 18}}, 
		{{-1, -11, -18, -30, -25, -40, -44, -25, -16, -14, -1}, {20, 19, 21, 21, 20, 19, 21, 19, 19, 16, 19}}};
	/**
	 * The empty last slot is filled with idlePattern in the constructor and later swapped by
	 * startAttack, retreatPattern for attacks 4 and 5 and idlePattern for 6. playLanding always
	 * shows this last slot.
	 */
	public final int[][][] landingPatterns = new int[][][]{
		{{1, 14, 16, 25, 25, 40, 44, 30, 18, 11, 1}, {19, 16, 19, 19, 20, 19, 21, 21, 21, 19, 20}},
		{{1, 14, 16, 25, 25, 40, 44, 30, 18, 11, 1}, {19, 16, 19, 19, 20, 19, 21, 21, 21, 19, 20}},
		{{-2, 11, 14, 25, 22, 35, 38, 25, 16, 10, 1}, {20, 7, 19, 18, 10, 16, 18, 20, 21, 13, 20}},
		{{-2, 5, 16, 26, 19, 33, 35, 27, 20, 9, 1}, {20, 8, 20, 13, 4, 4, 8, 14, 20, 10, 20}},
		{{-4, 0, 18, 24, 10, 22, 26, 31, 27, 6, 5}, {20, 7, 17, 6, -2, -6, -4, 8, 16, 9, 20}},
		{{-4, -4, 5, 21, 3, 13, 18, 20, 5, 3, 9}, {20, 8, -6, -2, 0, -11, -12, 1, -3, 9, 20}},
		{{-4, -4, -8, 8, 3, 3, 5, 8, -7, 3, 9}, {20, 8, -9, -7, 0, -11, -14, -5, -1, 9, 20}},
		{}};

	public final int[][][] dashPatterns = new int[][][] { 
		{{-4, -6, -18, -11, 3, -1, -3, -6, -14, 1, 10}, {21, 11, -2, -3, 7, 1, -1, 7, 10, 15, 20}}, 
		{{-1, -3, 8, 10, 13, 24, 21, 22, 8, 3, -6}, {6, 16, 14, 7, 23, 13, 10, 22, 12, 10, 12}}};

	/**
	 * The empty second slot receives dashPatterns[1] in the constructor.
	 */
	public final int[][][] dashRecoilPatterns = new int[][][] { 
		{{-3, -1, 8, 13, 13, 24, 23, 23, 8, 2, -6}, {5, 15, 14, 7, 23, 13, 10, 20, 12, 11, 10}}, {}};

	public int[][] stunPattern = new int[][] { 
		{11, 1, -14, -11, 3, -4, -6, -4, -10, -8, -13}, 
		{20, 14, -2, 6, 5, -2, -4, 6, 1, 11, 20}};
	public final int[][] airbornePattern = new int[][] { 
		{3, -9, -25, -13, 2, -3, -6, 2, 16, 7, 18}, {12, 5, -13, -19, 1, -10, -11, -20, -17, 8, 18}};
	public boolean shouldWarn;
	/**
	 * Counts hits received during the hold step of the throw and dash; its parity picks between
	 * the two wobble or dash-recoil poses.
	 */
	public int attackCount;
	/**
	 * Ticks per pose while the state 2 attack animation plays.
	 */
	public int attackDuration;
	/**
	 * Despite its name, used during the intro as the size passed to setBaseSize, growing toward
	 * maxDescentSpeed.
	 */
	public double descentSpeed;
	public double maxDescentSpeed;
	public boolean started;
	public final double maxMoveSpeed;
	/**
	 * Minimum age before the state 2 attack can end; zero removes the minimum.
	 */
	public int minHitCount;
	public double approachFactor;
	public Actor2 target;
	public int attackRange;
	public final int difficulty;
	/**
	 * Holds the vertical velocity from the previous tick, used to detect a landing and to scale vy
	 * in the charge.
	 */
	public double previousSpeed;
	/**
	 * Age at which the intro thunder flash fires and the growth begins.
	 */
	public int thunderTick;

	/**
	 * Starts with health 1 and hidden until the intro fills health up to startHealth. The shield
	 * and legs get fixed hit boxes, the fins are disabled, and the shared pattern slots are linked
	 * here, so the empty entries above are never read unfilled.
	 */
	public BossEnemy14() {
		super(0.0, 1.0);
		this.shouldWarn = true;
		// Raises the boss by half its height, so the stored position is its center with the bottom
		// at the old drawY.
		setY(this.drawY - this.height / 2);
		this.health = 1;
		this.startHealth = 30;
		this.attackDuration = 4;
		this.descentSpeed = 1.0;
		this.maxDescentSpeed = 6.0;
		this.decayRate = 1.0;
		this.maxMoveSpeed = 25.0;
		this.approachFactor = 0.8;
		this.label = this.gameScreen.createLabel(3, false);
		this.difficulty = this.gameScreen.getDifficulty();
		setPose(this.endpointOffsets);
		this.shieldRing.health = this.startHealth;
		this.shieldRing.width = 90;
		this.shieldRing.height = 90;
		this.shieldRing.hitWidth = 90;
		this.shieldRing.hitHeight = 90;
		this.frontLeg.hitWidth = 84;
		this.frontLeg.hitHeight = 84;
		this.rearLeg.hitWidth = 84;
		this.rearLeg.hitHeight = 84;
		this.leftFin.disabled = true;
		this.rightFin.disabled = true;
		this.animCycle = 80;
		this.thunderTick = 160;
		this.speed = 0.9;
		this.throwPatterns[0] = this.sweepPatterns[3];
		this.throwPatterns[1] = this.wobblePatterns[0];
		this.recoilPatterns[1] = this.retreatPattern;
		this.dashRecoilPatterns[1] = this.dashPatterns[1];
		this.landingPatterns[7] = this.idlePattern;
	}

	@Override
	public void updateState() {
		// Base class update runs first; the intro return below also skips clampToView, so the boss
		// is not held in view until started.
		super.updateState();
		if (!this.started) {
			updateIntro();
			return;
		}

		// A landing check: the previous tick's vy was above speed and the boss has now stopped
		// vertically, so playDeathSound plays once on impact.
		if (this.speed < this.previousSpeed && this.vy == 0.0) {
			playDeathSound();
		}

		// Stored before the switch, so the charge step below sees the current vy in previousSpeed.
		this.previousSpeed = this.vy;
		final Actor2 temp = this.lockedTarget;
		ThunderBoss boss = null;
		if (this.target instanceof ThunderBoss) {
			boss = (ThunderBoss) this.target;
		}
		final int state = this.state;
		final Actor2 frontLeg = this.frontLeg;
		final StageScene9 screen = this.gameScreen;
		switch (state) {
		case 1: {
			// Idle: eases vx toward zero and lets onAttached choose a pose from the current
			// motion.
			approachZero(0.2);
			onAttached();
			break;
		}
		case 2: {
			// Approach step, which falls back to idle if the locked actor is gone, the boss has
			// stopped, the actor is stunned, or the vertical gap exceeds half the boss height.
			// With attackRange 400, an actor 350 px away horizontally starts the attack.
			if (this.subState == 0) {
				animatePoses(this.approachPatterns, this.age, 8, true);
				if (temp == null) {
					setState(1);
					break;
				}
				final int targetX = temp.drawX;
				final int targetY = temp.drawY;
				if (this.vx == 0.0) {
					setState(1);
					break;
				}
				final int offsetX = this.drawX - targetX;
				if (((offsetX < 0) ? (-offsetX) : offsetX) < this.attackRange) {
					if (temp.isStunned()) {
						setState(1);
						break;
					}
					final int difference = targetY - this.drawY;
					final int halfHeight = this.height / 2;
					if (difference < -halfHeight || halfHeight < difference) {
						setState(1);
						break;
					}
					setPose(this.attackPatterns[0]);
					frontLeg.disabled = false;
					setSubState(1);
					break;
				}
				break;
			} else {
				// Attack step: animation not looping, slowing by approachFactor, and ending only
				// once vx reaches zero and any minHitCount age has passed.
				animatePoses(this.attackPatterns, this.age, this.attackDuration, false);
				approachZero(this.approachFactor);
				if (this.vx == 0.0 && (this.minHitCount == 0 || this.minHitCount <= this.age)) {
					setState(1);
					break;
				}
				break;
			}
		}
		case 3: {
			if (this.subState == 0) {
				// Charge step: both speeds grow 2% per tick until the locked actor, still alive,
				// is within 600 px (360000 is 600 squared), which arms the front leg.
				this.vx *= 1.02;
				this.vy = this.previousSpeed * 1.02;
				if (temp != null && temp.health != 0 && distanceSqToActor(temp) < 360000.0) {
					frontLeg.disabled = false;
					setSubState(1);
				}
			} else {
				animatePoses(this.chargePatterns, this.age, 2, false);
			}
			// Whatever the subState, the charge ends as soon as isAtRest reports the boss resting
			// vertically.
			if (isAtRest()) {
				setState(1);
				break;
			}
			break;
		}

		case 4: {
			final int subState2 = this.subState;
			if (subState2 == 0) {
				onAttached();
				// Throw setup: walks toward the target until within 100 px horizontally, then
				// stops and tells a ThunderBoss target to enter its state 4.
				final int offsetX = this.drawX - this.target.drawX;
				if (((offsetX < 0) ? (-offsetX) : offsetX) < 100) {
					this.vx = 0.0;
					if (boss != null) {
						boss.setState(4);
					}
					screen.playSound("throw_ahead");
					setSubState(1);
				}
				break;
			} else if (subState2 == 1) {
				animatePoses(this.sweepPatterns, this.age, 15, false);
				// Four sweep poses at 15 ticks each, so the sweep lasts until age 60.
				if (this.age == this.sweepPatterns.length * 15) {
					setSubState(2);
				}
				break;
			} else if (subState2 == 2) {
				animatePoses(this.throwPatterns, this.age, 10, false);
				// Lunges 12 px per tick in the facing direction during the throw poses, moving 120
				// px over 10 ticks.
				setX(this.drawX + (this.facingRight ? 1 : -1) * 12);
				if (this.age == 10) {
					setSubState(3);
				}
				break;
			} else if (subState2 == 3) {
				// Holds a wobble pose while the ThunderBoss is still attacking; onCommand counts
				// hits here, flipping the pose.
				setPose(this.wobblePatterns[this.attackCount % 2]);
				if (boss != null && boss.isAttacking()) {
					break;
				}
				setSubState(4);
				break;
			} else if (subState2 == 4) {
				// Recoil: onSubStateEnter has already pushed the boss back. It slows for 30 ticks,
				// then animates the recoil poses and returns to idle at age 60.
				approachZero(0.2);
				if (30 <= this.age) {
					animatePoses(this.recoilPatterns, this.age - 30, 30, false);
				}
				if (this.age == 60) {
					setState(1);
				}
			}
			break;
		}

		case 5: {
			final int subState3 = this.subState;
			if (subState3 == 0) {
				onAttached();
				final int offsetX = this.drawX - this.target.drawX;
				if (((offsetX < 0) ? (-offsetX) : offsetX) < 100) {
					this.vx = 0.0;
					// Matches the target's horizontal velocity as acceleration while the dash
					// begins.
					this.accX = this.target.vx;
					if (boss != null) {
						boss.setState(5);
					}
					screen.playSound("throw_ahead");
					setSubState(1);
				}
				break;
			} else if (subState3 == 1) {
				approachZero(0.4);
				animatePoses(this.dashPatterns, this.age, 15, false);
				// Two dash poses at 15 ticks plus a 20 tick hold ends at age 50, jumping straight
				// to subState 3; subState 2 is never used in this state.
				if (this.age == this.dashPatterns.length * 15 + 20) {
					setSubState(3);
				}
				break;
			} else if (subState3 == 3) {
				setPose(this.dashRecoilPatterns[this.attackCount % 2]);
				if (boss != null && boss.isAttacking()) {
					break;
				}
				// onSubStateEnter only pushes back for state 4, so the dash sets its own recoil
				// push here: 35 if the target is dead, otherwise 25, away from the facing side.
				this.accX = (this.facingRight ? -1 : 1) * ((this.target.health == 0) ? 35 : 25);
				setPose(this.recoilPatterns[0]);
				setSubState(4);
				break;
			} else if (subState3 == 4) {
				approachZero(0.2);
				if (30 <= this.age) {
					animatePoses(this.recoilPatterns, this.age - 30, 30, false);
				}
				if (this.age == 60) {
					setState(1);
				}
			}
			break;
		}

		case 6: {
			final int[][][] jumpAttackPatterns = this.jumpAttackPatterns;
			final int subState4 = this.subState;
			// Jump windup. startAttack launched the boss upward, so the bounce below waits for the
			// first landing.
			if (subState4 == 0) {
				if (this.age < 20) {
					// blink between the crouch and the first jump pose
					if (this.age % 6 < 3) {
						setPose(jumpAttackPatterns[0]);
					} else {
						setPose(this.crouchPattern);
					}
				}
				if (this.age == 20) {
					setPose(jumpAttackPatterns[0]);
				}
				if (isAtRest()) {
					setPose(jumpAttackPatterns[1]);
					// A smaller second hop of -12 after landing, against the -24 launch.
					this.vy = -12.0;
					setSubState(1);
				}
				break;
			} else if (subState4 == 1) {
				if (isAtRest()) {
					setPose(jumpAttackPatterns[2]);
					approachZero(0.4);
					// Moves on only when the boss is still alive, so a dead boss stays in this
					// step.
					if (this.vx == 0.0 && this.health != 0) {
						setSubState(2);
					}
				}
				break;
			} else if (subState4 == 2) {
				if (this.age == 50) {
					// Turns around once at age 50, just as the landing animation starts.
					this.facingRight = !this.facingRight;
				}
				if (50 <= this.age) {
					final int[][][] landingPatterns = this.landingPatterns;
					animatePoses(landingPatterns, this.age, 15, false);
					// Eight landing slots give 15 × 7 = 105, the age at which the boss returns to
					// idle.
					if (this.age == 15 * (landingPatterns.length - 1)) {
						setState(1);
					}
				}
			}
			break;
		}

		case 7: {
			// Stun: takes the stun pose at age 30 and recovers once age passes 60.
			if (this.age == 30) {
				setPose(this.stunPattern);
				break;
			}
			if (60 < this.age) {
				setState(1);
			}
			break;
		}

		default: {
			// States outside 1 to 7, including state 0 set after the intro, fall to this hook,
			// which is empty here.
			onDefaultPhase();
			break;
		}
		}
		clampToView();
	}

	@Override
	public void startAttack(final int attack) {
		final Actor2 shieldRing = this.shieldRing;
		final Actor2 frontLeg = this.frontLeg;
		final Actor2 rearLeg = this.rearLeg;
		shieldRing.disabled = false;
		frontLeg.disabled = true;
		rearLeg.disabled = true;
		if (attack == 2) {
			this.attackRange = 400;
		} else if (attack == 3) {
			frontLeg.damage = 3;
			setPose(this.chargePatterns[0]);
		} else {
			final int[][][] landingPatterns = this.landingPatterns;
			if (attack == 4 || attack == 5) {
				// Faces the target before a throw or dash, and drops the shield for the move.
				this.facingRight = (this.drawX < this.target.drawX);
				shieldRing.disabled = true;
				landingPatterns[landingPatterns.length - 1] = this.retreatPattern;
			} else if (attack == 6) {
				final boolean targetToRight = this.drawX < this.target.drawX;
				setPose(this.crouchPattern);
				this.setY(this.drawY - this.height / 2);
				final Actor2 target = this.target;
				ThunderBoss thunderBoss;
				if (target instanceof ThunderBoss) {
					thunderBoss = (ThunderBoss) target;
				} else {
					thunderBoss = null;
				}
				// Jumps toward the target at 24 px horizontally, or 34 if a ThunderBoss target is
				// flinching, with an upward launch of -24.
				this.vx = (targetToRight ? 1 : -1) * ((thunderBoss != null && thunderBoss.isFlinching()) ? 34 : 24);
				this.vy = -24.0;
				landingPatterns[landingPatterns.length - 1] = this.idlePattern;
			} else if (attack == 7) {
				this.vx = 0.0;
				final Actor2 target2 = this.target;
				ThunderBoss thunderBoss2;
				if (target2 instanceof ThunderBoss) {
					thunderBoss2 = (ThunderBoss) target2;
				} else {
					thunderBoss2 = null;
				}
				if (thunderBoss2 == null) {
					// Knocked back 8 units: toward the facing side without a ThunderBoss,
					// otherwise away from the boss.
					this.accX = ((this.facingRight ? 1 : -1) * 8);
				} else {
					this.accX = (((this.drawX < thunderBoss2.drawX) ? -1 : 1) * 8);
				}
				if (this.state == 3) {
					setPose(this.stunPattern);
				}
			}
		}
	}

	@Override
	public void addShieldToScreen() {
		this.started = true;
		this.subState = 2;
		this.age = 0;
		this.hitFlashTimer = 0;
		this.health = this.startHealth;
		// keep the bottom edge in place while the size changes
		final int bottomY = this.drawY + (this.height / 2);
		this.setBaseSize(this.maxDescentSpeed);
		this.width /= 2;
		this.setY(bottomY - (this.height / 2));
		setPose(this.idlePattern);
		setState(0);
	}

	@Override
	public void onSubStateEnter(final int newSubState) {
		// Halves vx whenever a substate is entered in idle while the current subState is below 2.
		// For state 4 it applies the recoil push on entering subState 4.
		final int state = this.state;
		if (state == 1) {
			if (this.subState < 2) {
				this.vx /= 2.0;
			}
		} else if (state == 4 && newSubState == 4) {
			this.accX = (this.facingRight ? -1 : 1) * ((this.target.health == 0) ? 35 : 25);
			setPose(this.recoilPatterns[0]);
		}
	}

	@Override
	public void draw(final Canvas2 canvas) {
		// Hidden during the first intro step; the gauge appears once the health fill begins.
		if (!this.started && this.subState < 1) {
			return;
		}
		drawHealthGauge(canvas, Color2.GAUGE);
	}

	// Engages the actor at the given point, or moves toward the point when there is none.
	@Override
	public void onCommand(final int destinationX, final int destinationY, final Actor2 actor) {
		// Ignored while either side has no health or during a jump or stun.
		if (this.health == 0 || this.target.health == 0) {
			return;
		}
		final int state = this.state;
		if (state == 6 || state == 7) {
			return;
		}
		if (state == 4 || state == 5) {
			// During a throw or dash, a command counts as a hit only in the hold step, bumping
			// attackCount and flashing the ThunderBoss.
			if (this.subState == 3) {
				++this.attackCount;
				final Actor2 target = this.target;
				if (target instanceof ThunderBoss) {
					((ThunderBoss) target).tickHitFlash();
				}
			}
			return;
		}
		// Without a usable actor, the boss steers toward the point, and only when vy is zero.
		if (actor == null || actor.health == 0 || actor.finished) {
			this.lockedTarget = null;
			if (this.vy != 0.0) {
				return;
			}
			final int drawX = this.drawX;
			final double maxMoveSpeed = this.maxMoveSpeed;
			if (drawX < destinationX) {
				// Horizontal speed is 10% of the gap, capped at maxMoveSpeed: a point 300 px away
				// gives 30, clamped to 25.
				this.vx = (destinationX - drawX) * 0.1;
				if (maxMoveSpeed < this.vx) {
					this.vx = maxMoveSpeed;
				}
			} else if (destinationX < drawX) {
				this.vx = (destinationX - drawX) * 0.1;
				if (this.vx < -maxMoveSpeed) {
					this.vx = -maxMoveSpeed;
				}
			}
			final double destY = destinationY;
			final double drawY = this.drawY;
			// A 140 px dead zone above and below: a point 200 px above gives vy -60, clamped to
			// -40, and the boss is nudged up 1 px. A point 240 px below gives a fall speed of 10.
			if (destY <= drawY - 140.0) {
				this.vy = (destY - (drawY - 140.0)) * 1.0;
				if (this.vy < -40.0) {
					this.vy = -40.0;
				}
				setY(this.posY - 1.0);
			} else {
				if (drawY + 140.0 <= destY) {
					final double fallSpeed = (destY - (drawY + 140.0)) * 0.1;
					this.vy = fallSpeed;
					if (10.0 < fallSpeed) {
						this.vy = 10.0;
					}
				}
			}
			setState(1);
			return;
		}
		this.lockedTarget = null;
		final int actorX = actor.drawX;
		double vx;
		// On the ground the boss rushes at 30 toward the actor and picks a throw (ThunderBoss in
		// state 2), a dash (ThunderBoss flinching) or a plain approach.
		if (this.isAtRest()) {
			if (actorX < this.drawX) {
				vx = -30.0;
			} else {
				vx = 30.0;
			}
			this.vx = vx;
			this.lockedTarget = actor;
			final Actor2 target2 = this.target;
			ThunderBoss thunderBoss;
			if (target2 instanceof ThunderBoss) {
				thunderBoss = (ThunderBoss) target2;
			} else {
				thunderBoss = null;
			}
			if (thunderBoss != null && thunderBoss.state == 2 && canEngage()) {
				setState(4);
			} else {
				final Actor2 target3 = this.target;
				ThunderBoss thunderBoss2;
				if (target3 instanceof ThunderBoss) {
					thunderBoss2 = (ThunderBoss) target3;
				} else {
					thunderBoss2 = null;
				}
				if (thunderBoss2 != null && thunderBoss2.isFlinching() && canEngage()) {
					setState(5);
				} else {
					setState(2);
				}
			}
		} else if (this.drawY < destinationY) {
			this.lockedTarget = actor;
			setVelocityPolar(angleToPoint(destinationX, destinationY), 40.0);
			setState(3);
		}
		// Any locked actor turns the boss to face it and plays the appear sound.
		if (this.lockedTarget != null) {
			this.facingRight = (this.drawX < actorX);
			this.gameScreen.playSound("appear");
		}
	}

	@Override
	public final void draw(final Canvas2 canvas, final int n) {
		drawBody(canvas);
	}

	@Override
	public void onAttached() {
		// Picks a pose from motion: still on the ground shows the last landing slot, under 8
		// px/tick the stun pose, faster the looping approach animation, and in the air the
		// airborne pose.
		if (isAtRest()) {
			if (this.vx == 0.0) {
				playLanding();
			} else if (MathUtil.abs(this.vx) < 8.0) {
				setPose(this.stunPattern);
			} else {
				animatePoses(this.approachPatterns, this.age, 5, true);
			}
		} else {
			setPose(this.airbornePattern);
		}
	}

	public void onDefaultPhase() {
	}

	@Override
	public final boolean isAtRest() {
		// Besides zero, vy equal to speed or twice speed (0.9 or 1.8 with the constructor's speed)
		// also counts as resting.
		return vy == 0.0 || (this.vy == this.speed || this.vy == this.speed * 2.0);
	}

	public void setTarget(final Actor2 target) {
		this.target = target;
	}

	public void playLanding() {
		final int[][][] landingPatterns = this.landingPatterns;
		setPose(this.landingPatterns[landingPatterns.length - 1]);
	}

	@Override
	public void takeDamage(final int damage, final Actor2 attacker) {
		// Every hit shakes the screen; a surviving boss answers with the state 6 jump.
		super.takeDamage(damage, attacker);
		final StageScene9 screen = this.gameScreen;
		screen.shakeScreen(1, 10, true);
		if (this.health > 0) {
			setState(6);
			screen.playSound("gun");
		}
	}

	/**
	 * Applies damage through the base class only, without the shake, sound or jump.
	 */
	public final void activateBase(final int damage, final Actor2 attacker) {
		super.takeDamage(damage, attacker);
	}

	public boolean canEngage() {
		return true;
	}

	@Override
	public void setTint(final Color2 tint) {
		this.tint = tint;
		this.baseTint = tint;
	}

	@Override
	public void onDeath() {
		setState(6);
	}

	@Override
	public void tick() {
		// State logic runs before advance, so velocities set this tick take effect in the same
		// tick's movement.
		this.updateState();
		this.advance();
	}

	@Override
	public void onCollide(final Actor2 other, final boolean flag) {
		// Running into something during an approach or charge stuns the boss.
		if (this.state == 2 || this.state == 3) {
			setState(7);
		}
	}

	public void updateIntro() {
		final int subState = this.subState;
		final StageScene9 screen = this.gameScreen;
		if (subState == 0) {
			if (this.age == this.thunderTick) {
				this.hitFlashTimer = 1;
				screen.playSound("thunder");
				screen.flash(2);
			}
			if (this.age == this.thunderTick + 50) {
				setPose(this.idlePattern);
			}
			// Growth: size follows Helpers.scaleDivideOffset up to maxDescentSpeed, halved on
			// ticks where (elapsed + 20) % 6 < 3 (elapsed 0 gives 2, so it is halved; elapsed 1
			// gives 3, so it is not). The step ends only on an unhalved tick at full size.
			if (this.thunderTick <= this.age) {
				final int bottom = this.drawY + (this.height / 2);
				final int elapsed = this.age - this.thunderTick;
				final int interval = (elapsed + 20) % 6;
				this.descentSpeed = Helpers.scaleDivideOffset(elapsed, 0.5, 6.0, 1.0);
				if (this.maxDescentSpeed <= this.descentSpeed) {
					this.descentSpeed = this.maxDescentSpeed;
				}
				if (interval < 3) {
					this.descentSpeed /= 2.0;
				}
				this.setBaseSize(this.descentSpeed);
				// Re-centers after each size change so the bottom edge stays where it was.
				this.setY(bottom - (this.height / 2));
				if (this.descentSpeed == this.maxDescentSpeed) {
					setSubState(1);
					if (this.target != null) {
						this.resetAttack();
					}
				}
			}
		} else {
			if (this.subState == 1) {
				if (this.age % 3 == 1) {
					screen.playSound("energy");
				}
				// health fills up one point every three ticks
				final int health = (this.age / 3);
				if (1 <= health && health <= this.startHealth) {
					this.health = health;
				}
				// Holds for ages 45 to 47 with startHealth 30, so the sub phase is set on each of
				// those three ticks.
				if (health == (this.startHealth / 2) && this.shouldWarn) {
					screen.setSubPhase(101);
				}
				// Waits at full health until targetDown holds before ending the intro.
				if (this.health == this.startHealth && this.targetDown()) {
					screen.setSubPhase(999);
					addShieldToScreen();
				}
			}
			return;
		}
	}

	public void resetAttack() {
		// Moves to the health fill step and asks a ThunderBoss target to pick its next state.
		this.setSubState(1);
		final Actor2 target = this.target;
		if (target instanceof ThunderBoss) {
			((ThunderBoss) target).chooseNextState();
		}
	}

	// Keeps the boss inside the visible part of the screen.
	public final void clampToView() {
		final StageScene9 screen = this.gameScreen;
		if (screen.getViewCamera() != null) {
			final int centerX = (int) screen.getViewCamera().posX;
			final int halfDrawWidth = screen.getDrawWidth() / 2;
			// Insets by half the boss width: camera at 500, draw width 800 and width 90 give a
			// range from 145 to 855. Without a camera no clamp happens.
			final int minX = centerX - halfDrawWidth + this.width / 2;
			final int maxX = centerX + halfDrawWidth - this.width / 2;
			final int drawX = this.drawX;
			if (maxX < drawX) {
				this.vx = 0.0;
				setX(maxX);
			} else if (drawX < minX) {
				this.vx = 0.0;
				setX(minX);
			}
		}
	}

	public boolean targetDown() {
		// True with no target or a resting ThunderBoss; any other target type gives false.
		return this.target == null || (this.target instanceof ThunderBoss && ((ThunderBoss) this.target).isAtRest());
	}
}
