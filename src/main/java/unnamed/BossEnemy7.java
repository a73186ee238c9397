/*
 * Runs a large boss actor that starts inactive, grows during a thunder sequence in updatePhase,
 * and, once addShieldToScreen sets it active, runs the state machine in think. Its states are
 * chosen by onCommand taps, by hits, collisions and deaths, and by think itself. Poses are pairs
 * of eleven-value rows passed to setPose, and arrays of such pairs are played as frames by
 * playAnim against age. The body, shieldRing and the companion ShieldUnit share one health value,
 * which think, onStateChange and onDeath copy among them. Several states work with a ThunderBoss
 * held in target: they set its state and wait on its isAttacking.
 */
package unnamed;

public class BossEnemy7 extends BaseEnemy3 implements UnitStateListener, Drawable2 {
	/**
	 * A pose is two rows of eleven values, the form setPose takes; playAnim takes an array of such
	 * pairs as frames.
	 */
	public int[][] idleAnim = {
		{11,1,-12,-10, 0,-2,-5,4,-8,-8,-11},
		{20,11,-6,3,5,-5,-8,0,-1,12,20}
	};
	public final int[][] landAnim = {
		{-6,-5,-12,-14,-1,-2,-3,-8,-9,-1,1},
		{20,10,-15,-6,4,-9,-12,-5,-15,11,20}
	};
	/**
	 * Seven frames, looped by playAnim in state 2 subState 0 at 8 ticks per frame and by
	 * onAttached at frameLength ticks per frame.
	 */
	public int[][][] chargeAnim = {
		{{11,1,-23,-18, -4,-11,-12,1,8,-14,-2},{20,11,3,2, 2,-2,-2,-5,1,8,10}},
		{{19,8,-17,-14, 4,-5,-8,4,11,-3,-11},{6,14,-2,6, 7,-1,-1,-2,0,12,20}},
		{{4,-2,-11,-2, 1,-6,-9,3,-4,0,1},{18,13,4,6, 4,-3,-2,1,7,11,20}},
		{{-2,-14,8,1, -4,-11,-12,-12,-23,1,11},{10,8,1,-5, 2,-2,-2,2,3,11,20}},
		{{-11,-3,11,4, 4,-5,-8,-14,-17,8,19},{20,12,0,-2, 7,-1,-1,6,-2,14,6}},
		{{1,0,-4,3, 1,-6,-9,-2,-11,-2,4},{20,11,7,1, 4,-3,-2,4,6,13,18}},
		{{11,1,-23,-12, -4,-11,-12,1,8,-14,-2},{20,11,3,5, 2,-2,-2,-5,1,8,10}},
	};
	public int[][][] throwAnim = {
		{{11,2,-14,-7, -1,-7,-10,7,-2,-14,-9},{20,10,-5,3, 1,-8,-12,-12,-20,6,15}},
		{{21,7,3,8, 0,-8,-11,-21,-31,-11,-1},{-1,8,-5,-15, 4,-7,-5,-8,-6,12,20}}
	};
	public int[][][] throwAnimAlt = {
		{{-3,-8,-10,-9, -2,1,-1,4,7,-2,4},{15,8,-11,-1, 0,-7,-11,1,-8,11,20}},
		{{-21,-10,-3,-9, 1,3,1,8,9,-4,1},{15,8,-18,-6, 3,-9,-11,-2,-11,10,20}}
	};
	public final int[][] hurtAnim = {
		{11,1,-14,-11, 3,-4,-6,-4,-10,-8,-13},
		{20,14,-2,6, 5,-2,-4,6,1,11,20}
	};
	public final int[][] appearAnim = {
		{-2,-13,-11,-8, -1,-5,-6,1,-1,-2,9},
		{20,16,1,9, 10,4,1,8,1,15,21}
	};
	public int[][] walkAnim = {
		{3,-9,-25,-13, 2,-3,-6,2,16,7,18},
		{12,5,-13,-19, 1,-10,-11,-20,-17,8,18}
	};
	public int[][][] attackAnim = {
		{{11,-3,16,6, 3,-3,-5,-2,-15,8,16},{15,10,-15,-19, 0,-9,-13,-27,-21,5,-5}},
		{{5,-3,13,-1, 3,-3,-8,-15,-24,12,23},{20,10,-24,-22, 0,-9,-9,-1,8,2,-3}},
		{{5,-3,2,-8, 3,-4,-9,-16,-23,12,23},{16,10,-16,-14, 0,-3,-1,5,13,2,-3}}
	};
	public final int[][] fallAnim = {
		{0,-10,3,4, 0,-2,-2,-9,-12,4,12},
		{11,2,-9,-2, 1,-9,-13,-18,-29,9,19}
	};
	public final int[][] reboundAnim = {
		{0,-6,-13,-7, 0,-2,1,6,-6,-1,9},
		{20,12,-4,1, 2,-9,-14,-2,-5,9,20}
	};
	public final int[][] reboundAnimAlt = {
		{6,2,-9,0, 6,0,1,7,-2,7,12},
		{20,11,4,2, 2,-5,-9,-1,-4,10,20}
	};
	public final int[][][] jumpAnim = {
		{{-9,-7,-19,-12, 1,-4,-7,-6,-14,1,9},{20,10,-5,2, 4,-3,-3,3,-3,11,20}},
		{{-2,-5,-9,-16, -6,-15,-15,-3,-13,4,9},{20,10,-5,-1, 2,-9,-9,-12,-5,6,-5}},
		{{-2,-7,-10,-18, -8,-17,-20,-12,-14,2,2},{20,12,-2,5, 2,-4,-4,-10,-2,3,-8}},
		{{2,-11,-34,-25, -22,-33,-36,-43,-31,-6,-12},{16,20,14,16, 20,20,20,24,14,16,9}}
	};
	/**
	 * Both slots are filled in the constructor with jumpAnim[3] and strikeAnim[0], so state 7
	 * subState 2 plays those two frames.
	 */
	public final int[][][] sequenceAnim = new int[2][2][];
	public final int[][][] strikeAnim = {
		{{-1,17,25,29, 9,33,38,38,25,19,3},{-10,2,11,23, 20,18,19,7,11,3,-3}},
		{{-1,17,25,30, 9,33,37,38,25,19,2},{-10,3,11,23, 20,18,18,9,11,4,-2}}
	};
	/**
	 * The empty second frame is replaced by landAnim in the constructor, so the bounce that ends
	 * states 7 and 8 settles into the landing pose.
	 */
	public final int[][][] bounceAnim = {
		{{-8,-1,2,8, 14,-6,-10,-17,-22,6,25},{20,12,20,10, 15,9,9,14,20,17,20}},{}
	};
	public final int[][] pounceAnim = {
		{0,-9,-15,-25, -24,-37,-42,-25,-14,-12,0},
		{23,17,16,13, 15,17,20,19,14,21,16}
	};
	public final int[][][] prepAnim = {
		{{2,-8,-16,-26, -22,-36,-42,-24,-13,-11,0},{22,19,11,13, 20,17,18,15,14,21,27}},
		{{4,-7,-20,-28, -23,-40,-45,-32,-24,-10,0},{9,6,3,7, 10,12,15,4,-2,12,18}},
		{{-1,-11,-18,-30, -25,-40,-44,-25,-16,-14,-1},{20,19,21,21, 20,19,21,19,19,16,19}}
	};
	/**
	 * Eight frames. The empty last slot gets idleAnim in the constructor and is overwritten with
	 * landAnim each time onStateChange enters state 6 with a ThunderBoss attacker, or enters state
	 * 7 or 8.
	 */
	public final int[][][] barrageAnim = {
		{{1,14,16,25, 25,40,44,30,18,11,1},{19,16,19,19, 20,19,21,21,21,19,20}},
		{{1,14,16,25, 25,40,44,30,18,11,1},{19,16,19,19, 20,19,21,21,21,19,20}},
		{{-2,11,14,25, 22,35,38,25,16,10,1},{20,7,19,18, 10,16,18,20,21,13,20}},
		{{-2,5,16,26, 19,33,35,27,20,9,1},{20,8,20,13, 4,4,8,14,20,10,20}},
		{{-4,0,18,24, 10,22,26,31,27,6,5},{20,7,17,6, -2,-6,-4,8,16,9,20}},
		{{-4,-4,5,21, 3,13,18,20,5,3,9},{20,8,-6,-2, 0,-11,-12,1,-3,9,20}},
		{{-4,-4,-8,8, 3,3,5,8,-7,3,9},{20,8,-9,-7, 0,-11,-14,-5,-1,9,20}},
		{}
	};
	public final int[][][] flourishAnim = {
		{{-4,-6,-18,-11, 3,-1,-3,-6,-14,1,10},{21,11,-2,-3, 7,1,-1,7,10,15,20}},
		{{-1,-3,8,10, 13,24,21,22,8,3,-6},{6,16,14,7, 23,13,10,22,12,10,12}}
	};
	/**
	 * The second slot is filled with flourishAnim[1]. State 8 subState 3 picks a slot by
	 * attackCount % 2, so each counted strike switches the held pose.
	 */
	public final int[][][] recoilAnim = {
		{{-3,-1,8,13, 13,24,23,23,8,2,-6},{5,15,14,7, 23,13,10,20,12,11,10}},
		{}
	};
	/**
	 * Age, in ticks, at which updatePhase starts the thunder flash and growth; set to 160.
	 */
	public final int thunderStartFrame;
	public int frameLength;
	public boolean active;
	public double scaleMax;
	public double currentScale;
	/**
	 * onCommand sets this to 1. update then counts it 2, 3, 4 and resets it to 0 at 4, so it stays
	 * nonzero for three updates, while findTarget lets a fast fall pass through kind-one entities.
	 */
	public int hitCooldown;
	/**
	 * Set true only when the tapped enemy is a ShieldUnit with a larger drawY than this body. In
	 * state 2 it selects throwAnimAlt and leftFin instead of throwAnim and frontLeg.
	 */
	public boolean targetRight;
	/**
	 * The ThunderBoss found from the tapped enemy or from the owner of a tapped ShieldUnit;
	 * onCommand sets it to null otherwise.
	 */
	public PhasedEnemy target;
	/**
	 * The entity last landed on. onCommand reads its flags to decide on a drop-through; it is
	 * cleared on upward taps and on landing in think.
	 */
	public FlaggedEntity lastCollided;
	/**
	 * vy from the previous tick. Comparing it with the current vy detects a landing: it was above
	 * attackRange and now vy is 0.
	 */
	public double lastVelocityY;
	public int attackCount;
	/**
	 * Horizontal distance at which a charge in state 2 turns into a throw. onStateChange resets it
	 * to 700 on each state change.
	 */
	public double engageRange;
	public boolean gunMode;
	public final ShieldUnit companion;
	public final ArrowRenderer arrowRenderer;
	public boolean exiting;
	
	/**
	 * Health starts at 1 and rises to startHealth only in addShieldToScreen. The four leg and fin
	 * hit parts get 108-square hitboxes but stay disabled until an attack state enables one.
	 */
	public BossEnemy7() {
		super(0, 1);
		
		setY(drawY - height / 2);
		health = 1;
		startHealth = 30;
		this.damage = 0;
		thunderStartFrame = 160;
		frameLength = 5;
		this.scaleMax = 6;
		this.currentScale = 1;
		this.speed = 1;
		arrowRenderer = new ArrowRenderer();
		label = gameScreen.getStageName(3, false);
		setPose(endpointOffsets);
		Actor2 shieldRing2 = shieldRing;
		// Ring and companion start at startHealth, 30, the same value think keeps in sync with the
		// body's health.
		shieldRing2.health = startHealth;
		shieldRing2.width = 90;
		shieldRing2.height = 90;
		shieldRing2.hitWidth = 90;
		shieldRing2.hitHeight = 90;
		companion = new ShieldUnit(72, this);
		companion.health = startHealth;
		// The companion becomes a child only when stage is not -1; dispose removes it from
		// children again.
		if (stage != -1) {
			addChild(companion);
		}
		this.animCycle = 80;
		this.attackRange = 0.9;
		Actor2 front = frontLeg;
		front.hitWidth = 108;
		front.hitHeight = 108;
		Actor2 rear = rearLeg;
		rear.hitWidth = 108;
		rear.hitHeight = 108;
		Actor2 left = leftFin;
		left.hitWidth = 108;
		left.hitHeight = 108;
		Actor2 right = rightFin;
		right.hitWidth = 108;
		right.hitHeight = 108;
		front.disabled = true;
		rear.disabled = true;
		left.disabled = true;
		right.disabled = true;
		// These assignments wire frames shared between arrays, and must run after the arrays
		// exist; the empty slots would otherwise give playAnim an empty pose.
		sequenceAnim[0] = jumpAnim[3];
		sequenceAnim[1] = strikeAnim[0];
		bounceAnim[1] = landAnim;
		recoilAnim[1] = flourishAnim[1];
		barrageAnim[7] = idleAnim;

	}
	
	@Override
	public final boolean isFacingRight() {
		return facingRight;
	}
	
	/** The collision step under the name BaseEnemy3 calls; subclasses override findTarget. */
	@Override
	public int resolveCollisions(ObjectList list) {
		return findTarget(list);
	}

	/**
	 * Returns -1 at once while vy is negative, so a rising body never collides. Otherwise it saves
	 * the position and velocity, runs the base collision, and undoes a hit on a kind-one entity
	 * when the body should pass through.
	 */
	public int findTarget(ObjectList list) {
		double prevY = this.vy;
		if (prevY < 0) return -1;
		double hitX = this.posX;
		double hitY = this.posY;
		double prevX = this.vx;
		int index = super.resolveCollisions(list);
		if (index != -1) {
			FlaggedEntity e = (FlaggedEntity) list.get(index);
			// posY - prevY + height / 2 is the bottom edge one step of vy back. Example: posY 190,
			// prevY 15, height 40 gives 195; an entity whose top is 190 lies above that, so the
			// landing is undone. A fall faster than 10 during hitCooldown also passes through.
			if (e.isKindOne() && ((hitCooldown != 0 && 10 < prevY) || e.drawY - e.height / 2 < this.posY - prevY + height / 2)) {
				setPosition(hitX, hitY);
				this.vx = prevX;
				this.vy = prevY;
				return -1;
			}
			// Landing effects run only while alive and when the collision zeroed vy. In state 1,
			// subState moves to 2 unless already 2 or 3. A drop onto a non-kind-one entity that
			// moved drawY and posY apart by more than 4 calls playDeathSound.
			if (health > 0 && prevY != this.attackRange && this.vy == 0) {
				if (state == 1 && subState != 2 && subState != 3) setSubState(2);
				if (prevY != 0 && 4 < MathUtil.abs(drawY - posY) && !e.isKindOne()) {
					playDeathSound();
				}
				lastCollided = e;
			}
		}
		return index;
	}
	
	@Override
	public final void update(ObjectList list) {
		if (hitCooldown > 0) {
			hitCooldown++;
			if (hitCooldown == 4) hitCooldown = 0;
		}
		super.update(list);
	}
	
	@Override
	public void think() {
		super.think();
		if (!active) {
			updatePhase();
			return;
		}
		// the shield ring, the companion and the body share the lowest health
		if (animFrame == 2 && state != 6) {
			Actor2 attackerObj = shieldRing;
			int healthLeft = attackerObj.health;
			int hp = companion.health;
			// When ring and companion differ, the lower value is copied to the other and to the
			// body, and the updated part's animFrame is set to 1. Example: ring 20, companion 17
			// gives ring 17 and body 17.
			if (healthLeft != hp) {
				if (hp < healthLeft) {
					attackerObj.health = hp;
					attackerObj.animFrame = 1;
					this.health = hp;
				} else {
					companion.health = healthLeft;
					companion.animFrame = 1;
					this.health = healthLeft;
				}
			} else if (this.health != healthLeft) {
				if (this.health < healthLeft) {
					attackerObj.health = this.health;
					companion.health = this.health;
				} else this.health = healthLeft;
			}
		}
		double prevLimit = this.attackRange;
		double prevY = this.lastVelocityY;
		// A landing: previous vy above attackRange (0.9) and vy now 0. It clears lastCollided so a
		// later tap does not see a stale platform.
		if (prevLimit < prevY && this.vy == 0) {
			this.lastCollided = null;
			playDeathSound();
		}
		// From here, prevY holds the current vy, which the state 6 fallback tests.
		prevY = this.vy;
		this.lastVelocityY = prevY;
		Actor2 player = lockedTarget;
		ThunderBoss leader = null;
		PhasedEnemy friend = this.target;
		if (friend instanceof ThunderBoss) leader = (ThunderBoss) friend;
		int state2 = this.state;
		StageScene9 screen = gameScreen;
		Actor2 front = this.frontLeg;
		
		switch (state2) {
		case 0:
			
			// State 0 waits out 80 ticks of age before handing control to state 1.
			if (80 < this.age) setState(1);
			break;
		case 1:
			
			// State 1 brakes by 0.2 per tick and lets onAttached choose the pose from the motion.
			approachZero(0.2);
			onAttached();
			break;
		case 2:
			
			if (this.subState == 0) {
				playAnim(chargeAnim, this.age, 8, true);
				if (player == null) {
					setState(1);
				} else {
					int playerX = player.drawX;
					int playerY = player.drawY;
					if (this.vx == 0) setState(1);
					else {
						int dx = this.drawX - playerX;
						if (dx < 0) dx = -dx;
						// A throw starts only within engageRange horizontally, with the player not
						// stunned and the player's drawY inside the body's vertical span; any
						// other case returns to state 1.
						if (dx < this.engageRange) {
							if (player.isStunned()) {
								setState(1);
							} else {
								if (playerY < this.drawY - this.height / 2 || this.drawY + this.height / 2 < playerY) {
									setState(1);
								} else {
									if (targetRight) {
										setPose(throwAnimAlt[0]);
										leftFin.disabled = false;
									} else {
										setPose(throwAnim[0]);
										front.disabled = false;
									}
									setSubState(1);
								}
							}
						}
					}
				}
			} else {
				// Throw frames run at 4 ticks each for the alt set and 5 for the other, while a
				// 0.8 brake stops the charge. Reaching vx 0 ends the state.
				if (targetRight) playAnim(throwAnimAlt, this.age, 4, false);
				else playAnim(throwAnim, this.age, 5, false);
				approachZero(0.8);
				if (this.vx == 0) setState(1);
			}
			break;
		case 4:
			
			if (this.subState == 0) {
				// The dive speeds up by 2% per tick. 360000 is 600 squared, so the front leg arms
				// once a live player is within 600 units.
				vx *= 1.02;
				vy *= 1.02;
				if (player != null && player.health != 0 && distanceSqToActor(player) < 360000) {
					front.disabled = false;
					setSubState(1);
				}
			} else {
				playAnim(this.attackAnim, this.age, 2, false);
			}
			if (this.isAtRest()) {
				setState(1);
			}
			break;
		case 5:
			
			// At age 10 the body launches at speed 30 toward the player, if any, with the front
			// leg armed; at age 30 it returns to state 1.
			if (this.age == 10) {
				front.disabled = false;
				if (player != null) {
					double target_ = this.angleTo(player);
					this.setVelocityPolar(target_, 30);
				}
				setPose(this.fallAnim);
			} else if (this.age == 30) {
				setState(1);
			}
			break;
		case 6:
			
			if (this.lastAttacker instanceof ThunderBoss) {
				int[][][] pounceAnim2 = this.prepAnim;
				if (this.subState == 0) {
					if (this.age < 20) {
						// Before age 20 the pose alternates every 3 ticks (age % 6 < 3) between
						// prepAnim[0] and pounceAnim.
						if (this.age % 6 < 3) {
							setPose(pounceAnim2[0]);
						} else {
							setPose(pounceAnim);
						}
					}
					if (this.age == 20) setPose(pounceAnim2[0]);
					// After the launch from onStateChange lands, a small hop of vy -12 starts
					// subState 1.
					if (this.isAtRest()) {
						setPose(pounceAnim2[1]);
						this.vy = -12;
						setSubState(1);
					}
				} else if (this.subState == 1) {
					if (this.isAtRest()) {
						setPose(pounceAnim2[2]);
						approachZero(0.4);
						// The barrage starts only once the slide has stopped and health is
						// nonzero.
						if (this.vx == 0 && this.health != 0) {
							setSubState(2);
						}
					}
				} else if (this.subState == 2) {
					if (this.age == 50) facingRight = !facingRight;
					if (50 <= this.age) {
						int[][][] barrageAnim2 = this.barrageAnim;
						playAnim(barrageAnim2, this.age, 15, false);
						// (8 - 1) * 15 = 105, so the state ends at age 105, after turning around
						// at age 50.
						if (this.age == (barrageAnim2.length - 1) * 15) {
							setState(1);
						}
					}
				}
			} else {
				// Without a ThunderBoss partner, leave after 36 ticks once the vertical speed is
				// at most attackRange.
				if (36 < this.age && prevY <= this.attackRange) {
					this.setState(1);
				}
			}
			break;
		case 7:
			
			if (this.subState == 0) {
				this.onAttached();
				// States 7 and 8 are only entered from onTap after target is set to a
				// ThunderBoss.
				int dx = this.drawX - this.target.drawX;
				if (dx < 0) dx = -dx;
				// Within 100 units horizontally the body stops, puts the ThunderBoss in its state
				// 4 and begins the four-frame jump. 4 * 15 = 60 ticks later, subState 2 starts.
				if (dx < 100) {
					this.vx = 0;
					if (leader != null) leader.setState(4);
					screen.queueSound("throw_ahead");
					setSubState(1);
				}
			} else if (this.subState == 1) {
				this.playAnim(jumpAnim, this.age, 15, false);
				if (this.age == jumpAnim.length * 15) this.setSubState(2);
			} else if (this.subState == 2) {
				playAnim(sequenceAnim, this.age, 10, false);
				// Each tick of subState 2 moves the body 12 units in the facing direction, for the
				// 10 ticks until subState 3.
				int offsetX = (this.facingRight ? 1 : -1) * 12;
				this.setPosX(offsetX + this.drawX);
				if (this.age == 10) {
					this.setSubState(3);
				}
			} else if (this.subState == 3) {
				this.setPose(strikeAnim[this.attackCount % 2]);
				// The strike pose is held for as long as the ThunderBoss reports isAttacking;
				// onCommand counts taps here into attackCount.
				if (leader != null && leader.isAttacking()) break;
				this.setSubState(4);
			} else if (this.subState == 4) {
				this.approachZero(0.2);
				// From age 30, bounceAnim runs at 30 ticks per frame, and age 60 returns to state
				// 1.
				if (30 <= this.age) {
					this.playAnim(bounceAnim, this.age - 30, 30, false);
				}
				if (this.age == 60) this.setState(1);
			}
			break;
		case 8:
			
			if (this.subState == 0) {
				this.onAttached();
				int dx = this.drawX - this.target.drawX;
				if (dx < 0) dx = -dx;
				if (dx < 100) {
					vx = 0;
					// The body takes on the ThunderBoss's vx as accX and puts it in state 5.
					accX = this.target.vx;
					if (leader != null) leader.setState(5);
					screen.queueSound("throw_ahead");
					setSubState(1);
				}
			} else if (this.subState == 1) {
				this.approachZero(0.4);
				this.playAnim(flourishAnim, this.age, 15, false);
				// Two frames at 15 ticks plus 20 gives subState 3 at age 50; subState 2 is skipped
				// here.
				if (this.age == flourishAnim.length * 15 + 20) this.setSubState(3);
			} else if (this.subState == 3) {
				this.setPose(recoilAnim[this.attackCount % 2]);
				if (leader != null && leader.isAttacking()) break;
				// The push-back is set here, not in onSubStateEnter, which applies it only in
				// state 7. It is 35 when the target's health is 0, otherwise 25, against the
				// facing direction.
				accX = (this.facingRight ? -1 : 1) * (this.target.health == 0 ? 35 : 25);
				setPose(bounceAnim[0]);
				this.setSubState(4);
			} else if (this.subState == 4) {
				this.approachZero(0.2);
				if (30 <= this.age) {
					this.playAnim(bounceAnim, this.age - 30, 30, false);
				}
				if (this.age == 60) this.setState(1);
			}
			break;
		case 9:
			
			if (this.age == 30) {
				// State 9 takes the hurt pose at age 30 and returns to state 1 after age 60.
				this.setPose(this.hurtAnim);
			} else if (60 < this.age) {
				this.setState(1);
			}
			break;
		}
		clampCamera();
	}
	
	@Override
	public final void render(Canvas2 canvas) {
		if (gameScreen.getMine().health != 0 && isStunned()) {
			if (animFrame % 15 < 3) return;
		}
		drawSprite(canvas);
	}
	
	@Override
	public void onStateChange(int i) {
		Actor2 shieldRing2 = shieldRing;
		boolean attackerRight = false;
		shieldRing2.disabled = false;
		Actor2 front = this.frontLeg;
		front.disabled = true;
		leftFin.disabled = true;
		front.damage = 2;
		this.engageRange = 700;
		Actor2 locked = lockedTarget;
		int[][] landAnim2 = this.landAnim;
		int[][][] barrageAnim2 = this.barrageAnim;
		ThunderBoss leader = null;
		switch (i) {
		case 0:
			
			setPose(this.idleAnim);
			return;
		case 1:
			
			lockedTarget = null;
			return;
		case 2:
			
			if ((this.stage == -1) && (locked != null)) {
				// With stage -1 and a locked target, the throw range is the two widths added
				// together.
				this.engageRange = locked.width + this.width;
			}
			break;
		case 4:
			
			front.damage = 3;
			setPose(attackAnim[0]);
			return;
		case 5:
			
			setPose(this.appearAnim);
			return;
		case 6:
			
			Actor2 privAttacker = this.lastAttacker;
			if (privAttacker instanceof ThunderBoss) {
				if (drawX < privAttacker.drawX) attackerRight = true;
				setPose(pounceAnim);
				setY(drawY - height / 2);
				if (this.target instanceof ThunderBoss) {
					leader = (ThunderBoss) this.target;
				}
				// The launch points away from the ThunderBoss: drawX 300 against attacker 500
				// gives vx -24, or -34 if the leader is flinching, with vy -24.
				this.vx = (!attackerRight ? 1 : -1) * (leader != null && leader.isFlinching() ? 34 : 24);
				this.vy = -24;
				barrageAnim2[barrageAnim2.length - 1] = landAnim2;
				return;
			}
			// Unless state already reads 6, the body is knocked back by half its horizontal speed,
			// at least 40, against its facing. It copies its health to the ring when the companion
			// holds less, otherwise to the companion.
			if (state != 6) {
				ShieldUnit attacker = this.companion;
				boolean ringHigher = attacker.health < shieldRing2.health;
				double horiz = MathUtil.abs(vx) / 2;
				if (horiz < 40) horiz = 40;
				accX = (!facingRight ? 1 : -1) * horiz;
				this.vx = 0;
				this.vy = 0;
				lockedTarget = null;
				if (ringHigher) {
					setPose(reboundAnimAlt);
					Actor2 ring = this.shieldRing;
					ring.health = this.health;
					ring.animFrame = 1;
					return;
				}
				setPose(reboundAnim);
				attacker.health = this.health;
				attacker.animFrame = 1;
				return;
			}
			break;
		case 7:
		case 8:
			
			// States 7 and 8 face the target and disable the shield ring for the whole combo.
			facingRight = drawX < this.target.drawX;
			shieldRing2.disabled = true;
			barrageAnim2[barrageAnim2.length - 1] = landAnim2;
			return;
		case 9:
			
			vx = 0;
			if (this.target instanceof ThunderBoss) {
				leader = (ThunderBoss) this.target;
			}
			// The stop is followed by a push of 8: in the facing direction without a ThunderBoss,
			// otherwise away from it.
			if (leader == null) {
				accX = (facingRight ? 1 : -1) * 8;
			} else {
				accX = (drawX < leader.drawX ? -1 : 1) * 8;
			}
			if (state == 4) {
				setPose(hurtAnim);
				return;
			}
			break;
		}
	}
	
	@Override
	public void addShieldToScreen() {
		super.addShieldToScreen();
		this.active = true;
		this.subState = 2;
		this.age = 0;
		this.hitFlashTimer = 0;
		health = startHealth;
		shieldRing.health = health;
		companion.health = health;
		int bottom = drawY + height / 2;
		setBaseSize(this.scaleMax);
		this.width = width / 2;
		int y = bottom - height / 2;
		setY(y);
		setState(0);
	}
	
	@Override
	public void onSubStateEnter(int i) {
		int state2 = this.state;
		if (state2 == 1) {
			// In state 1, entering a subState while subState reads below 2 halves vx.
			if (subState < 2) {
				vx = vx / 2;
			}
		} else if (state2 == 7) {
			if (i == 4) {
				accX = (facingRight ? -1 : 1) * (target.health == 0 ? 35 : 25);
				setPose(bounceAnim[0]);
			}
		}
	}
	
	@Override
	public void drawOverlay(Canvas2 canvas) {
		// The flash tint is drawn while active, or once growth has reached subState 10.
		if (active || this.subState >= 10) {
			drawTinted(canvas, Color2.FLASH);
		}
	}
	
	@Override
	public void onCommand(int x, int y, Actor2 enemy) {
		if (this.health == 0) return;
		int state_ = this.state;
		if (state_ == 6 || state_ == 9) return;
		if (enemy instanceof Projectile2) {
			enemy = null;
		}
		if (state_ == 7 || state_ == 8) {
			if (this.subState == 3) {
				this.attackCount++;
				PhasedEnemy current = this.target;
				if (current instanceof ThunderBoss) ((ThunderBoss) current).tickHitFlash();
			}
		} else if (enemy != null && enemy.health != 0 && !enemy.finished) {
			lockedTarget = null;
			this.targetRight = false;
			boolean valid = enemy instanceof ShieldUnit;
			if (valid) targetRight = this.drawY < enemy.drawY;
			int ex = enemy.drawX;
			int ky = enemy.drawY;
			ThunderBoss tfriend = null;
			if (enemy instanceof ThunderBoss) tfriend = (ThunderBoss) enemy;
			else if (valid) {
				ShieldUnit attacker = (ShieldUnit) enemy;
				Actor2 owner = attacker.owner;
				if (owner instanceof ThunderBoss) {
					tfriend = (ThunderBoss) owner;
				}
			}
			this.target = null;
			if (tfriend != null) {
				this.target = tfriend;
			}
			// A ThunderBoss target engages only from rest. Its state 2 picks combo state 7, a
			// flinch picks state 8, and anything else picks a plain charge.
			if (tfriend != null && isAtRest()) {
				lockedTarget = tfriend;
				this.vx = (ex >= this.drawX ? 1 : -1) * 30;
				if (tfriend.state == 2) {
					this.setState(7);
				} else if (tfriend.isFlinching()) {
					this.setState(8);
				} else {
					this.setState(2);
				}
				this.hitCooldown = 1;
			} else {
				boolean grounded = isAtRest();
				// a tap below the feet while standing on a pass-through platform drops down instead
				boolean dropThrough = false;
				if (grounded) {
					FlaggedEntity platform = this.lastCollided;
					// The mask drops bit 0x4000, so only flags of 1 or 0x4001 count, and only for
					// a tap below the body's bottom edge.
					if (platform != null && (platform.flags & 0xFFFFBFFF) == 1 && this.height / 2 + this.drawY < y) {
						dropThrough = true;
					}
				}
				if (grounded && !dropThrough) {
					// An enemy more than 100 above the body gets a leap at speed 40 (state 5);
					// otherwise the body runs at 30 toward it (state 2).
					if (ky < this.drawY - 100) {
						lockedTarget = enemy;
						this.setVelocityPolar(this.angleTo(enemy), 40);
						this.setState(5);
					} else {
						this.vx = (ex >= this.drawX ? 1 : -1) * 30;
						lockedTarget = enemy;
						this.setState(2);
					}
				} else if (this.drawY < y) {
					lockedTarget = enemy;
					this.setVelocityPolar(angleToPoint(x, y), 40);
					this.setState(4);
				}
				if (lockedTarget != null) {
					this.facingRight = this.drawX < ex;
					this.gameScreen.queueSound("appear");
				}
			}
		} else {
			lockedTarget = null;
			if (isAtRest() || vx == 0) {
				boolean stopped = false;
				if (vx != 0) {
					// A tap within two widths of a moving body stops it.
					int jumpChance = this.drawX - x;
					if (jumpChance < 0) jumpChance = -jumpChance;
					if (jumpChance < this.width * 2) {
						vx = 0;
						stopped = true;
					}
				}
				if (!stopped) {
					if (this.drawX < x) {
						// Speed is 10% of the horizontal gap, capped at 25: drawX 100 and x 400
						// give 30, cut to 25.
						this.vx = (x - this.drawX) * 0.1;
						if (25 < this.vx) this.vx = 25;
					} else if (x < this.drawX) {
						this.vx = (x - this.drawX) * 0.1;
						if (this.vx < -25) this.vx = -25;
					}
				}
			}
			if (this.isAtRest()) {
				// A tap at least 140 above sets vy to the excess, capped at -40: drawY 500 and y
				// 300 give -60, cut to -40. The 1-unit lift and the cleared lastCollided let the
				// body leave the ground.
				if (y <= this.drawY - 140) {
					this.vy = (y - (this.drawY - 140)) * 1.0;
					if (this.vy < -40) this.vy = -40;
					this.setY(this.posY - 1);
					this.lastCollided = null;
				} else if (enabled && this.drawY + 140 <= y) {
					this.vy = (y - (this.drawY + 140)) * 0.1;
					if (10 < this.vy) this.vy = 10;
				}
				this.setState(1);
			}
		}
		this.hitCooldown = 1;
	}
	
	@Override
	public void updateFrontLegPose() {
		double x1 = this.endpointX(8);
		double y1 = this.endpointY(8);
		double x2 = this.endpointX(7);
		double y2 = this.endpointY(7);
		double angle = Math.atan2(y2 - y1, x2 - x1);
		double x = Easing.cosineAffine(angle, (this.unitScale * 2), x1);
		double y = Geometry.sineAffine(angle, (this.unitScale * 2), y1);
		frontLeg.setPosition((int) x, (int) y);
	}
	
	@Override
	public final void onAttached() {
		if (this.isAtRest()) {
			if (this.vx == 0) {
				this.setPose(this.idleAnim);
			} else if (MathUtil.abs(this.vx) < 8) {
				this.setPose(this.hurtAnim);
			} else {
				this.playAnim(chargeAnim, this.age, frameLength, true);
			}
		} else {
			this.setPose(walkAnim);
		}
	}
	
	@Override
	public final void applyColor(Color2 color) {
		this.arrowRenderer.setColor(color);
	}
	
	@Override
	public final void updateParts() {
		super.updateParts();

		if (this.health == 0) {
			// A dead body carries the companion at endpoint 1. A living one holds it at posY +
			// (height - companion.height) / 2; height 90 and companion height 72 give an offset of
			// 9.
			companion.setPosition(this.endpointX(1), this.endpointY(1));
		} else {
			companion.setPosition(this.posX, this.posY + (height - companion.height) / 2);
		}
	}
	
	@Override
	public void setTint(Color2 color) {
		this.tint = color;
		this.baseTint = color;
	}
	
	@Override
	public void onCollide(Actor2 enemy, boolean mine) {
		if (this.gunMode && enemy instanceof ShieldUnit && ((ShieldUnit) enemy).owner instanceof ThunderBoss) {
			int state = this.state;
			// In gun mode, touching a ThunderBoss's Attacker during a charge or dive switches to
			// the hurt state.
			if (state == 2 || state == 4) {
				this.setState(9);
				return;
			}
		} else if (mine) {
			StageScene9 screen = gameScreen;
			// A dead owner's or enemy's tileCount is added to the stage value and zeroed, so each
			// one is credited once.
			if (enemy instanceof ShieldUnit) {
				ShieldUnit ghost = (ShieldUnit) enemy;
				Actor2 ghostOwner = ghost.owner;
				if (ghostOwner != null && ghostOwner.health == 0) {
					screen.addStageValue(ghostOwner.tileCount);
					ghostOwner.tileCount = 0;
				}
			} else if (enemy.health == 0) {
				screen.addStageValue(enemy.tileCount);
				enemy.tileCount = 0;
			}
			UnitStateListener listener = this.attachListener;
			if (listener != null) {
				listener.onCollide(enemy, mine);
			}
		}
	}
	
	/**
	 * Runs each tick after growth. Health climbs as age / 3, so ages 3 to 90 give 1 to 30.
	 * Sub-phase 101 is set on each of ages 45 to 47, where base is 15. From base 30 on, sub-phase
	 * 999 is set when there is no target or the target is at full health.
	 */
	public final void updateTiming() {
		StageScene9 screen = gameScreen;
		if (age % 3 == 1) screen.queueSound("energy");
		int base = age / 3;
		if (1 <= base && base <= startHealth) health = base;
		if (base == startHealth / 2) screen.setSubPhase(101);
		if (startHealth <= base) {
			PhasedEnemy target2 = this.target;
			if (target2 == null || target2.health == target2.startHealth) screen.setSubPhase(999);
		}
	}
	
	public void updatePhase() {
		if (this.subState == 0) {
			if (this.age == this.thunderStartFrame) {
				this.hitFlashTimer = 1;
				StageScene9 screen = gameScreen;
				screen.queueSound("thunder");
				screen.setShakeLevel(2);
			}
			if (this.age == this.thunderStartFrame + 50) {
				this.setPose(this.idleAnim);
			}
			if (this.thunderStartFrame <= this.age) {
				int bottom = drawY + height / 2;
				int elapsed = this.age - this.thunderStartFrame;
				// interval cycles 0 to 5 starting from 2, so half of all ticks halve the scale.
				int interval = (elapsed + 20) % 6;
				this.currentScale = Easing.scaleDivideOffset(elapsed, 0.5, 6.0, 1.0);
				if (6.0 <= this.currentScale) this.currentScale = 6.0;
				// flicker between full and half size while growing
				if (interval < 3) this.currentScale /= 2;
				this.setBaseSize(this.currentScale);
				int mY = bottom - height / 2;
				this.setY(mY);
				// Since 6 halves to 3, scale 6.0 is seen only on a tick that was not halved; the
				// growth ends there and target.onLeave is called.
				if (this.currentScale == 6.0) {
					this.setSubState(10);
					PhasedEnemy target = this.target;
					if (target != null) {
						target.onLeave();
					}
				}
			}
		} else if (this.subState == 10) {
			this.updateTiming();
		}
	}
	
	/**
	 * Keeps the body inside the view. Example: camera posX 500, drawWidth 800 and width 100 give
	 * bounds of 150 to 850, and crossing one stops vx.
	 */
	public final void clampCamera() {
		StageScene9 screen = this.gameScreen;
		if (screen.getViewCamera() != null) {
			int camX = (int) screen.getViewCamera().posX;
			int camXSpan = screen.getDrawWidth() / 2;
			int leftBound = (camX - camXSpan) + this.width / 2;
			int rightBound = (camX + camXSpan) - this.width / 2;
			if (rightBound < this.drawX) {
				this.vx = 0;
				this.setPosX(rightBound);
			} else if (this.drawX < leftBound) {
				this.vx = 0;
				this.setPosX(leftBound);
			}
		}
	}
	
	public void drawSprite(Canvas2 canvas) {
		super.render(canvas);
		// The arrow is drawn only while inactive with currentScale still 1.
		if (this.active || this.currentScale != 1) return;
		this.arrowRenderer.drawArrow(canvas, this, false, 0, 0);
	}
	
	/**
	 * Runs the base collision without findTarget's pass-through and landing logic.
	 */
	public final int findTargetBase(ObjectList list) {
		return super.resolveCollisions(list);
	}
	
	@Override
	public final void draw(Canvas2 canvas, int offsetY) {
		this.render(canvas);
	}
	
	/**
	 * Draws without the stun blink that render applies.
	 */
	public final void drawBase(Canvas2 canvas) {
		super.render(canvas);
	}
	
	@Override
	public final void dispose() {
		// The companion is removed from children before the base dispose runs.
		this.children.remove(this.companion);
		super.dispose();
	}
	
	@Override
	public void onHit(int dmg, Actor2 attacker) {
		super.onHit(dmg, attacker);
		StageScene9 screen = gameScreen;
		// Each hit shakes the screen, even when health has reached 0.
		screen.startShake(1, 10, true);
		if (this.health > 0) {
			// Gun-mode hits from a ThunderBoss or its Projectile6 switch to the recoil state and
			// play the gun sound instead of the hit sound.
			if (this.gunMode && (attacker instanceof ThunderBoss || (attacker instanceof Projectile6 && ((Projectile6) attacker).shooter instanceof ThunderBoss))) {
				this.setState(6);
				screen.queueSound("gun");
				return;
			}
			screen.queueSound("hit");
		}
	}
	
	@Override
	public void onDeath() {
		StageScene9 screen = gameScreen;
		// Stops the timer, sets 45 fps and stops the music. A ThunderBoss kill goes to state 6,
		// whose onStateChange case launches the body instead of stopping it.
		screen.getTimer().enabled = false;
		int fps = 45;
		boolean limit = true;
		screen.setFpsMode(fps, limit);
		Game.bgmPlayer.stop(true);
		if (this.killerSource instanceof ThunderBoss) {
			this.setState(6);
			return;
		}
		this.vx = 0;
		this.vy = 0;
		this.accX = 0;
		this.accY = 0;
		Actor2 shield;
		// The part with more health is removed; on a tie, the companion goes.
		if (companion.health < shieldRing.health) {
			shield = shieldRing;
		} else {
			shield = companion;
		}
		children.remove(shield);
		if (this.killerSource instanceof ThunderStage) {
			Actor2 child = this.killer;
			// A mode-1 Projectile6 from a ThunderStage flings the body off at vx 60 in the
			// bomber's facing direction with vy -50. The stage is marked completed and lifespan
			// set to 60.
			if (child instanceof Projectile6 && ((Projectile6) child).mode == 1) {
				exiting = true;
				this.lifespan = 60;
				screen.getStageInfo().completed = true;
				setPose(fallAnim);
				ThunderStage bomber = (ThunderStage) this.killerSource;
				boolean bomberRight = bomber.facingRight;
				this.facingRight = !bomberRight;
				this.vx = (bomberRight ? 1 : -1) * 60;
				this.vy = -50;
			}
		}
	}
	
	@Override
	public void onDeathTick() {
		// A flung body only advances; the rest of this death handling is skipped.
		if (this.exiting) {
			this.advance();
			return;
		}
		super.onDeathTick();
		// Friction of 0.2 per tick brings vx to 0 without crossing it.
		if (0 < this.vx) {
			this.vx -= 0.2;
			if (this.vx < 0) this.vx = 0;
		} else if (this.vx < 0) {
			this.vx += 0.2;
			if (0 < this.vx) this.vx = 0;
		}
		// playDeathSound runs at age 45 or on a landing, and dispose runs at age 50.
		if (this.age == 45 || this.attackRange < this.lastVelocityY && this.vy == 0) this.playDeathSound();
		this.lastVelocityY = this.vy;
		if (this.age == 50) this.dispose();
	}
}
