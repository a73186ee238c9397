/*
 * Player character that moves under gravity and friction, attacks with a grappling hook or with
 * blade and bomb projectiles, and draws its body, hook line and HUD. fireHook starts each attack:
 * without a target it stores an impulse in pendingVx/pendingVy, and with one it starts a wind-up
 * (hookState) or an attack countdown (attackTimer) that advance counts on later frames.
 * updateMovement uses the queued impulse, applies friction and gravity, pulls the player toward
 * target while isHooked holds, and clamps to the camera. drawAll then picks a pose through
 * updatePose and draws from it. setTarget keeps target and damage together, and the code reads
 * damage != 0 as "attached".
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * Mode 0 is grounded and mode 1 is in the air. weaponType 1 grabs a target with the hook,
 * weaponType 2 launches a ChaserShip and weaponType 3 launches a BombMissile, while other values
 * fire a plain hook shot.
 */
public class Player extends Actor3 implements Unit_2, Tintable, ColorListener, Shootable {
	public boolean spinning;
	/**
	 * mode switches to 1 once |vy| exceeds 0.3 and back to 0 on ground contact. trailTimer counts
	 * frames the hook line has been shown (0 hides it, and reset sets it to -1). energy is capped
	 * at 100 by chargeEnergy.
	 */
	public int mode, gunCount, trailTimer, energy;
	public double targetX, targetY;
	/**
	 * aimX/aimY is where the hook line ends (the probe's hit point) and aimDummyX/aimDummyY is the
	 * point aimed at. hookDistSq is the squared distance to the line end, and 0 means no line is
	 * drawn. fireCooldown counts 1 to 7 after a shot, then returns to 0.
	 */
	public int aimDummyX, aimDummyY, aimX, aimY, hookDistSq, fireCooldown, weaponType;
	/**
	 * pendingVx/pendingVy is the impulse fireHook queues for the next updateMovement. hookRemain
	 * is the length budget each shot spends, refilled to hookMax by reset. knockback holds the
	 * squared impulse size that drives the motion trail.
	 */
	public double knockback, pendingVx, pendingVy, hookMax, hookRemain, baseSpeed;
	public String stageName;
	/**
	 * carrier records what killed the player, as set in takeDamage.
	 */
	public Actor2 target, carrier;
	public Pickup effect;
	public boolean climbing, panning;
	public int panX, panY;
	public boolean airborne;
	public double tilt;
	/**
	 * idleTimer counts up from 1 after a grab ends, airTimer counts down the remaining airborne
	 * frames, and shakeX/shakeY jitter the overlay while swinging.
	 */
	public int idleTimer, airTimer, shakeX, shakeY;
	public boolean dragTarget, noGravity, damped, landedFlag, clampBottom;
	/**
	 * hookState counts 1 to 19 during the grab wind-up and launches at 20. spinTimer counts 1 to
	 * 31 after a collision bounce.
	 */
	public int hookState, spinTimer;
	/**
	 * lastDist is the squared distance to the target on the previous pull frame. -1 marks the
	 * first frame after launch.
	 */
	public double lastDist;
	public int bladeCount, attackTimer;
	public double lastAngle;
	public Actor2 pendingTarget;
	/**
	 * Each pose is a pair of 11-entry rows. updatePose selects one through setPose, and drawAll
	 * draws it as pose[0] and pose[1].
	 */
	public final int[][] walkPoseA = {{5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9}, {20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9}};
	public final int[][] walkPoseB = {{11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1}, {20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7}};
	public final int[][] airPose = {{12, -2, 12, 7, 0, -2, -3, -9, -15, -8, -11}, {19, 12, 5, -1, 3, -7, -11, 0, 5, 7, 20}};
	public final int[][] fallPose = {{-7, -14, 9, 5, -6, 2, 3, 11, 16, -4, 5}, {9, 6, 5, -3, -4, -8, -12, -6, 0, 5, 11}};
	public final int[][] risePose = {{5, -4, 6, -6, 1, -2, -3, 9, 18, 9, 21}, {16, 9, -22, -18, 2, -7, -11, -15, -18, 9, 8}};
	public final int[][] swingPose = {{-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11},
			{11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}};
	public final int[][] hookPullPose = {{1, -8, -18, -13, 1, -4, -5, -13, -20, 7, 11},
			{7, 5, -20, -13, 2, -7, -10, -11, -19, 6, -5}};
	public final int[][] idlePose = {{5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}};
	/**
	 * Played while climbing, indexed by age / 2.
	 */
	public final int[][][] climbFrames = {{{2, -4, 7, 5, 5, 0, -3, 5, 12, -4, -9}, {20, 12, 2, -2, 7, -6, -8, -10, -1, 6, 15}},
			{{-3, -2, -14, -9, 5, 1, 1, 1, -10, -7, -4}, {21, 11, -8, -3, 6, -6, -10, 0, 4, 4, 13}},
			{{-8, -4, -15, -4, 1, 1, 2, 8, -8, -7, -14}, {19, 10, -6, -1, 3, -6, -11, -9, -10, 4, 12}},
			{{-3, -5, -15, -6, 1, 1, 2, 9, -7, -9, -17}, {12, 0, -13, -6, 3, -6, -11, -14, -9, 2, 11}},
			{{-10, -1, -15, -8, 2, 1, 3, 9, -1, -6, -19}, {14, -1, -15, -9, 3, -6, -12, -14, -21, -3, -8}},
			{{-5, -10, -17, -6, 0, 3, 3, 15, 9, -4, -14}, {15, 1, -11, -6, 0, -8, -12, -9, -20, -16, -23}},
			{{-17, -14, -14, -5, 0, 4, 3, 14, 12, 7, 4}, {4, -8, -17, -9, -2, -8, -11, -4, -14, -17, -30}},
			{{-19, -6, -13, -5, -2, 4, 4, 14, 14, 10, 13}, {-22, -22, -19, -10, -6, -8, -8, -4, -16, -21, -32}},
			{{-10, 1, -20, -7, 2, 0, -1, 4, 7, 12, 16}, {-32, -25, -4, -9, -14, -10, -4, 0, -11, -17, -30}},
			{{1, 9, -22, -10, 7, 0, -3, 3, 5, 19, 26}, {-28, -22, -15, -11, -14, -10, -6, 5, -5, -13, -21}},
			{{16, 17, -23, -12, 9, 0, -5, 1, 2, 16, 26}, {-26, -12, -15, -11, -13, -6, -4, 0, -13, -5, -20}},
			{{16, 19, -19, -5, 5, -1, -5, 1, 0, 13, 22}, {-19, -7, -17, -13, -10, -3, -4, 1, -10, 0, 1}},
			{{16, 21, -19, -11, 10, -1, -7, -3, 3, 13, 23}, {-14, 0, -18, -12, -6, -3, -4, 0, -5, 2, 9}},
			{{13, 19, -22, -12, 10, -1, -6, 0, 2, 10, 18}, {-11, 2, -20, -13, -5, -3, -6, 5, -3, 4, 14}},
			{{21, 16, -20, -11, 10, -1, -6, 0, 7, 10, 13}, {7, 5, -22, -16, -2, -5, -8, 0, 5, 6, 19}}};
	public final int[][] hangPose = {{7, -4, 5, -6, 2, -4, -8, -1, -13, 4, 11}, {10, 13, -14, -15, 2, -4, -4, 11, 9, 12, 11}};
	/**
	 * Frame 0 shows while attackTimer is below 5 and frame 1 from 5 on, when the projectile is
	 * spawned.
	 */
	public final int[][][] bladeFrames = {{{-11, 3, -17, -10, 3, 2, 0, -2, -13, 9, -4},
			{7, 14, -13, -20, 5, -8, -10, -21, -15, 9, 4}},
			{{-5, 4, 23, 10, -2, -1, 4, 12, 20, 10, -8}, {6, 13, -7, -3, 1, -10, -11, -9, 1, 10, 6}}};
	public final int[][][] gunFrames = {{{-21, -7, 14, 0, 0, 8, 9, -8, 3, 6, -4}, {15, 10, 15, 13, 4, 3, 3, -5, -3, 12, 15}},
			{{-21, -8, -17, -7, 0, 10, 11, 21, 32, 6, -4}, {14, 10, 6, 2, 4, 4, 4, 7, 10, 10, 13}}};
	public final int[][] launchPose = {{-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18},
			{16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
	/**
	 * Reused by fireHook as a 10 by 10 probe, stepped 5 units at a time along the shot to find the
	 * first solid.
	 */
	public final TimedTrigger hook;
	public int maxGuns;
	/**
	 * gravity is added to vy each frame unless noGravity is set. scaleX and scaleY divide the
	 * velocity before onCollide computes the bounce speed.
	 */
	public double gravity, speed, speedMul, scaleX, scaleY, sizeFactor;
	public final float[] gradientStops;
	/**
	 * Holds GridData snapshots of the climbing pose, drawn as translucent afterimages.
	 */
	public final ObjectList particles;
	public ArrowRenderer overlay;
	public final StageScene9 stage;
	/**
	 * Read once at construction. reset and resolveCollisions read stage.getStage() again.
	 */
	public final int stageNumber, diffLevel;
	public boolean canPull, tracking, bounces, clampHorizontal, aimAssist, assisted;

	public Player() {
		// Starts horizontally centred in the scene's draw width, at y 280.
		super(Game.currentScene.getDrawWidth() / 2, 280.0, 4096);
		alpha = 1.5;
		// The standing pose (updatePose, mode 0 at rest) is the inherited standFrames, which no
		// base sets; it is the stand pose of Player's own subclasses (Gunner, EnemyGunship).
		standFrames = new int[][] {{-5, -2, -3, -5, 0, 0, -1, 5, 8, 2, 4}, {20, 11, 6, 0, 4, -8, -12, 2, 7, 11, 20}};
		hook = new TimedTrigger(0, 0, this);
		// Never dies out off screen (older Mine mIsNotDieOut): the flag Actor2.update reads.
		ignoreBounds = true;
		color = Color2.WHITE;
		damage = 0;
		maxGuns = 4;
		drawScale = 1.0;
		gravity = .1;
		speed = 1;
		this.speedMul = 1;
		setUnitType(1);
		scaleX = 1;
		scaleY = 8;
		sizeFactor = 1;
		gradientStops = new float[]{0, .5f, 1};
		particles = new ObjectList();
		overlay = new ArrowRenderer();
		stage = Game.currentScene;
		stageNumber = stage.getStage();
		diffLevel = stage.getDifficulty();
		canPull = true;
		tracking = true;
		bounces = true;
		clampHorizontal = true;
		aimAssist = true;
		// Pulling toward a grabbed target is skipped only on difficulty 2 for weapon types 0 and
		// 1, as updateMovement shows.
		assisted = diffLevel != 2;
	}
	/**
	 * Draws the trail behind the actor, opposite its velocity, with width 6 and length `ceiling`.
	 */
	public static void drawAim(Canvas2 canvas, Actor2 actor, double ceiling) {
		drawTrail(canvas, actor, Math.atan2(actor.getVy(), actor.vx), ceiling, 6);
	}
	public static void drawTrail(Canvas2 canvas, Actor2 actor, double angle, double trailLength, float width) {
		double X, Y, rad;
		X = actor.pointX(4);
		Y = actor.pointY(4);
		// The line runs backward from body point 4 by trailLength along the angle.
		int targetX = (int)X - (int)(Math.cos(angle) * trailLength);
		int targetY = (int)Y - (int)(Math.sin(angle) * trailLength);
		if ((int)X == targetX && (int)Y == targetY) return;
		// Opacity falls as the trail lengthens. For example, length 100 gives alpha 105, and any
		// length above 170 makes rad negative, so nothing is drawn.
		rad = (255 - (int)(1.5 * trailLength * 1.0));
		if (rad < 0) return;
		canvas.save();
		canvas.setStrokeWidth(width);
		int Z = new Color2(255, 255, 255, (int)rad).argb,
				Q = new Color2(255, 255, 255, 0).argb;
		Shader shade = new LinearGradient((int)X, (int)Y, targetX, targetY, Z, Q, Shader.TileMode.CLAMP);
		// The gradient shader replaces this colour, fading from the computed alpha at the body to
		// fully transparent at the tail.
		canvas.paint.setColor(Color.rgb(0, 0, 0));
		canvas.paint.setShader(shade);
		canvas.drawLine((int)X, (int)Y, targetX, targetY);
		canvas.setShader(null);
		canvas.restore();
	}
	@Override
	public final boolean isFacingRight(){
		return facingRight;
	}
	@Override
	public int resolveCollisions(ObjectList solids){
		// On stage 6 the player never collides with solids.
		if (stage.getStage() == 6) return -1;
		int result;
		// The pre-collision position and velocity are kept so that a pass-through solid can be
		// undone after super.resolveCollisions has moved the player.
		double oldX = posX, oldY = posY, deltaX = this.vx, deltaY = this.vy;
		result = super.resolveCollisions(solids);
		if (result != -1){
			FlaggedEntity solid = (FlaggedEntity)solids.get(result);
			boolean solidify = true;
			int r = (solid.width / 2),
					b = (solid.height / 2),
					t = (height / 2);
			// For isKindOne solids, the collision counts only when the player is not hooked, no
			// attack is running, and it is not falling faster than 4 during the shot window. It
			// then also needs the solid's edge to be at or beyond the edge from last frame's
			// position (posY - deltaY). Otherwise the player is put back and keeps moving, with vy
			// boosted by 10% when canPull is set.
			if (solid.isKindOne()){
				if (!isHooked() && (fireCooldown == 0 || !(4 < deltaY)) && attackTimer == 0){
					if (!(solid.drawY - b < posY - deltaY + t)){
						solidify = true;
					}else{
						setPosition(oldX, oldY);
						if (canPull){
							this.vx = deltaX;
							this.vy = 1.1 * deltaY;
						}
						solidify = false;
					}
				}else{
					setPosition(oldX, oldY);
					this.vx = deltaX;
					this.vy = deltaY;
					solidify = false;
				}
			}
			// At drawY <= 0 the player is snapped onto the solid only if its centre lies inside
			// the solid's box. Above that it is always snapped.
			if (drawY <= 0){
				if (solidify && solid.drawX - r <= drawX && drawX <= solid.drawX + r
					 && solid.drawY - b <= drawY && drawY <= solid.drawY + b){
					 setY(solid.drawY - b - t);
				}
			}else{
				 setY(solid.drawY - b - t);
			}
		}
		// A collision that zeroed vy in the air means landing. hookDistSq is cleared unless a grab
		// wind-up is running.
		if (mode == 1){
			if (this.vy == 0){
				if (hookState == 0) hookDistSq = 0;
				setMode(0);
			}
			// If the collision stopped both axes, the player detaches by clearing damage directly,
			// leaving target set.
			if (deltaX != 0 && this.vx == 0 && deltaY != 0 && this.vy == 0){
				damage = 0;
			}
		}
		return result;
	}
	@Override
	public final boolean isControllable() {
		// Input is refused on stage 6 and while a type 1 grab is attached.
		if (stage.getStage() == 6 || weaponType == 1 && damage != 0) return false;
		return super.isControllable();
	}
	@Override
	public final void setSpeed(double speed){
		super.setSpeed(speed);
		this.baseSpeed = speed;
	}
	@Override
	public void advance(ObjectList solids){
		// While climbing slowly, each even-age frame is skipped with only age advanced. This
		// halves the update rate.
		if (climbing)
			if (vy < 5.5)
				if (age % 2 == 0){
					age++;
					return;
				}
		// After a shot, the cooldown counts 1 through 7 and clears when it reaches 8.
		if (fireCooldown > 0 && ++fireCooldown == 8){
			fireCooldown = 0;
		}
		if (spinTimer > 0){
			if (++spinTimer == 32) spinTimer = 0;
		}
		// During the grab wind-up the aim follows the target's centre (mainBody for Enemy2). At
		// step 20 the player lifts by 1, launches at speed 96 toward the target, sets lastDist to
		// -1, and sets phaseFlag to 1, which isHooked needs for weapon type 1.
		if (hookState > 0){
			if (target == null){
				hookState = 0;
			}else {
				if (target instanceof Enemy2){
					Actor2 mainBody = ((Enemy2)target).mainBody;
					aimX = aimDummyX = mainBody.drawX;
					aimY = aimDummyY = mainBody.drawY;
				}else{
					aimX = aimDummyX = target.drawX;
					aimY = aimDummyY = target.drawY;
				}
				if (++hookState == 20){
					hookState = 0;
					setY(drawY - 1);
					setVelocityPolar(angleTo(target), 96.0);
					lastDist = -1;
					phaseFlag = 1;
				}
			}
		}
		// The projectile spawns on attack frame 5. Ammo is spent only if spawnChild returns true,
		// pendingTarget is cleared either way, and the attack ends at frame 30.
		if (attackTimer > 0){
			attackTimer++;
			if (attackTimer == 5 && pendingTarget != null){
				BaseGameView view = stage;
				if (weaponType == 2){
					ChaserShip chaser = new ChaserShip(drawX, drawY, angleTo(pendingTarget),
							50, this, airborne ? pendingTarget : null);
					if (spawnChild(chaser)){
						bladeCount--;
						view.addSound("hofuru");
					}
				}else if (weaponType == 3){
					BombMissile bomb = new BombMissile(drawX, drawY, angleTo(pendingTarget),
							35, this, pendingTarget);
					if (spawnChild(bomb)){
						// The bomb is sent to the target point that fireHook stored.
						bomb.moveTo(targetX, targetY);
						gunCount--;
						view.addSound("gun");
					}
				}
				pendingTarget = null;
			}else if (attackTimer == 30){
				attackTimer = 0;
			}
		}
		super.advance(solids);
	}
	/**
	 * Adds n to both counters, but caps them only on difficulty 2. For example, with maxGuns 4,
	 * gunCount 3 and n 2, the count becomes 5 and is capped to 4. On other difficulties it stays
	 * at 5.
	 */
	public void addAmmo(int n){
		this.bladeCount += n;
		int limit = getMaxBlades();
		if (limit < bladeCount && diffLevel == 2) bladeCount = limit;
		this.gunCount += n;
		limit = getMaxGuns();
		if (limit < gunCount && diffLevel == 2) gunCount = limit;
	}
	@Override
	public void updateMovement() {
		// On stage 8 the player is parked at y -1000 and skips all movement.
		if (stage.getStage() == 8){
			setPosition(0, -1000);
			return;
		}
		boolean conveyor = stage.getStageInfo().isSlowArea(0, 0);
		Actor2 actor = target;
		if (mode == 0){
			// Ground friction removes 0.24 × decayFactor per frame below speed 6 or in a slow
			// area, and 0.04 × decayFactor above. It never flips the sign. For example, with
			// decayFactor 1 and vx -0.1, adding 0.24 gives 0.14, which is clamped to 0.
			if (vx < 0){
				if (-6 < vx || conveyor) {
					vx += decayFactor * 0.24;
				}else {
					vx += decayFactor * 0.04;
				}
				if (0 < this.vx) vx = 0;
			}else if (0 < vx){
				if (vx < 6 || conveyor) vx -= decayFactor * 0.24;
				else vx -= decayFactor * 0.04;
				if (vx < 0) vx = 0;
			}
			if (0.2 + 0.1 < MathUtil.abs(vy)) setMode(1);
		}
		// Facing changes only while moving and outside slow areas. A weapon-1 wind-up faces the
		// target, and a type 2 or 3 attack sets facingRight when pendingTarget lies to the left.
		// Otherwise the player faces its motion, inverted when damage is set but target is null.
		if (vx != 0){
			if (!conveyor){
				if (weaponType == 1 && actor != null && hookState != 0){
					facingRight = drawX < actor.drawX;
				}else if (weaponType == 2 || weaponType == 3){
					if (attackTimer > 0){
						if (pendingTarget != null) facingRight = pendingTarget.drawX < drawX;
					}else{
						if (0 < vx){
							facingRight = true;
							if (damage != 0 && actor == null) facingRight = !facingRight;
						}else{
							facingRight = false;
							if (damage != 0 && actor == null) facingRight = !facingRight;
						}
					}
				}else{
					if (0 < vx){
						facingRight = true;
						if (damage != 0 && actor == null) facingRight = !facingRight;
					}else{
						facingRight = false;
						if (damage != 0 && actor == null) facingRight = !facingRight;
					}
				}
			}
		}
		// Pull phase: a queued impulse is applied first. The pull speed is at least the target's
		// speed plus 20, and never below 6. For example, if the player moves at 3 and the target
		// is still, pullSpeed is 20, so it counts as reached inside 20 units (squared 400).
		if (isHooked()){
			if (actor != null){
				Enemy2 enemy;
				if (actor instanceof Enemy2){
					enemy = (Enemy2)actor;
					Actor2 mainBody = enemy.mainBody;
					aimX = aimDummyX = mainBody.drawX;
					aimY = aimDummyY = mainBody.drawY;
				}else{
					aimX = aimDummyX = actor.drawX;
					aimY = aimDummyY = actor.drawY;
					enemy = null;
				}
				if (pendingVx != 0 || pendingVy != 0){
					vx = pendingVx;
					vy = pendingVy;
					pendingVx = pendingVy = 0;
				}
				double pullSpeed = Math.sqrt(vy * vy + vx * vx);
				double actorVx = actor.vx;
				double actorVy = actor.getVy();
				double minSpeed = Math.sqrt(actorVy * actorVy + actorVx * actorVx) + 20;
				if (pullSpeed < minSpeed) pullSpeed = minSpeed;
				if (pullSpeed < 6) pullSpeed = 6;
				double distance = distanceSqToActor(enemy == null ? actor : enemy.mainBody);
				// close enough, or moving away again after the pull started
				boolean reached = distance < pullSpeed * pullSpeed
						|| (phaseFlag == 1 && lastDist != -1 && lastDist < distance);
				// Without assistance, weapon types 0 and 1 are not pulled. The target is only
				// released on reaching it, when aimAssist is set.
				if (!assisted && (weaponType == 0 || weaponType == 1)){
					if (aimAssist && reached){
						setTarget(null);
					}
				}else if (!reached){
					// Aims at the target's centre plus one frame of its velocity.
					double angle = Math.atan2(aimDummyY + actorVy - posY, aimDummyX + actorVx - posX);
					vx = Math.cos(angle) * pullSpeed;
					vy = Math.sin(angle) * pullSpeed;
					if (-50 < drawY) drawY--;
					// A dragged target is moved opposite to the player's velocity, by half as much
					// on the first pull frame.
					if (weaponType == 1 && dragTarget){
						if (lastDist == -1){
							vx = vx / 2;
							vy = vy / 2;
						}
						actor.setPosition(actor.drawX - vx, actor.drawY - vy);
					}
				}else{
					// On reaching, speed drops to 1 in the same direction and the player snaps
					// onto the target's next-frame position.
					setVelocityPolar(Actor2.angleBetween(0, 0, vx, vy), 1);
					if (enemy == null){
						setPosition(actor.drawX + actorVx, actor.drawY + actorVy);
					}else{
						Actor2 mainBody = enemy.mainBody;
						setPosition(mainBody.drawX + actorVx, mainBody.drawY + actorVy);
					}
				}
				// Stored for next frame's moving-away test. A dead target is dropped by clearing
				// target alone, so damage stays set.
				lastDist = distance;
				if (actor.health == 0) {
					target = null;
				}
			}
			// While airborne and hooked, tilt grows 2.4 per frame against the horizontal
			// direction, and random shake offsets are drawn from nextRandomInRange(-14, 14).
			if (airborne){
				if (vx < 0) tilt += 2.4;
				else tilt -= 2.4;
				shakeX = Game.random.nextRandomInRange(-14, 14);
				shakeY = Game.random.nextRandomInRange(-14, 14);
			}
		}
		if (airborne){
			// The airborne state expires after the 1500 frames that setAirborne grants, except on
			// difficulty 0, where it is not counted down here.
			if (diffLevel != 0){
				airTimer--;
				if (airTimer <= 0){
					 setAirborne(false);
				}
			}
		}
		// The hook line stays while the distance to its end keeps shrinking and is at least 60.
		// For example, 90 units (8100 after 10000) keeps it, while 50 units (2500 < 3600) hides
		// it. This check is skipped while a type 1 grab has a target.
		if (trailTimer > 0){
			trailTimer++;
			if (weaponType != 1 || actor == null){
				int X = aimX - drawX, Y = aimY - drawY,
						u = Y * Y + X * X;
				if (hookDistSq >= u && u >= 60 * 60){
					hookDistSq = u;
				}else{
					trailTimer = 0;
				}
			}
		}
		// Decays 1.6 per frame and drops to 0 below 40. An impulse of (8, 6) gives 100, which
		// stays positive for 37 frames.
		if (0 < knockback){
			knockback -= 1.6;
			if (knockback < 40) knockback = 0;
		}
		// idleTimer ends after 60 frames, or 20 for a grounded type 1. grabbing is then cleared.
		if (idleTimer > 0){
			idleTimer++;
			int t = 60;
			if (!airborne && weaponType == 1) t /= 3;
			if (t < idleTimer){
				idleTimer = 0;
				grabbing = false;
			}
		}
		if (pendingVx == 0 && pendingVy == 0){
			if (!noGravity)
				vy = vy + gravity;
			// On the ground (getContactCount, the ground clearance, 0 or less) the player stands on the
			// floor line with its center at -height/2.
			if (getContactCount() <= 0){
				vy = 0;
				setY(-height / 2);
				if (mode == 1){
					setMode(0);
				}
			}
		}else{
			// While not attached, an impulse adds to velocity unless it points the other way, in
			// which case it replaces it. Vertical impulses apply only off the ground or when not
			// pointing downward.
			if (damage == 0){
				if (vx * pendingVx < 0) vx = pendingVx;
				else vx += pendingVx;
				if (getContactCount() > 0 || pendingVy < 0.1){
					if (vy * pendingVy < 0) vy = pendingVy;
					else vy += pendingVy;
				}
			}else{
				vx = pendingVx;
				vy = pendingVy;
			}
			// Each axis is capped at speed × 24 while not attached, which is ±24 at speed 1.
			if (damage == 0){
				double factor = speed * 24;
				if (factor < vx) vx = factor;
				else if (vx < -factor) vx = -factor;
				if (factor < vy) vy = factor;
				else if (vy < -factor) vy = -factor;
			}
			// The impulse's squared size feeds the trail, the hook line starts (trailTimer 1), and
			// the player is put in air mode.
			knockback = pendingVy * pendingVy + pendingVx * pendingVx;
			pendingVx = pendingVy = 0;
			trailTimer = 1;
			setMode(1);
		}
		// Camera clamping is skipped while a type 1 grab is in its launched phase.
		if (weaponType != 1 || phaseFlag == 0){
			if (clampHorizontal) clampToCamera();
			if (clampBottom){
				// The lower limit is set from the camera position minus half the draw height plus
				// the player's height. vy is then set to 0.1.
				double bottom = stage.getViewCamera().posY - stage.getDrawHeight() / 2 + height;
				if (drawY < bottom){
					setY(bottom);
					vy = 0.1;
				}
			}
		}
		// The pickup effect follows the player's centre and is dropped once done.
		if (effect != null){
			effect.setCenter(drawX, drawY);
			effect.update();
			if (effect.done) effect = null;
		}
		if (climbing){
			int primary = age / 2;
			int[][][] sprites = climbFrames;
			animate(sprites, primary, 8, false);
			if (vy < 5.5){
				// Every 8th climb frame, a deep copy of the pose is stored with the position in
				// width/height. Later pose changes therefore do not alter the afterimage.
				if (primary % 8 == 0){
					int x = drawX, y = drawY;
					GridData p = new GridData();
					p.width = x;
					p.height = y;
					p.cells = new int[pose.length][pose[0].length];
					for (int i = 0; i < pose.length; i++)
						for (int j = 0; j < pose[i].length; j++)
							p.cells[i][j] = pose[i][j];
					particles.add(p);
				}
			}
			// With 15 frames this is (15 - 3) / 2 × 8 = 48, so the pan sound plays and the pan
			// line is placed once, at climb frame 48.
			if (primary == ((sprites.length - 3) / 2) * 8){
				stage.queueSound("pan");
				panning = true;
				panX = drawX;
				panY = drawY;
			}
		}
	}
	/**
	 * Adds 9 per unit on difficulty 2 and 14 otherwise, capped at 100. For example, r 3 on
	 * difficulty 1 adds 42.
	 */
	public final void chargeEnergy(int r){
		energy += (diffLevel == 2 ? 9 : 14) * r;
		if (100 <= energy) energy = 100;
	}
	@Override
	public void drawAll(Canvas2 canvas){
		if (effect != null) effect.draw(canvas);
		if (particles.items.size() != 0){
			Helpers.setColorArgb(0, 0, 0, 80, canvas);
			for (int i = 0; i < particles.items.size(); i++){
				GridData p = (GridData)particles.get(i);
				drawWithAlpha(canvas, p.cells[0], p.cells[1], p.width, p.height,
						alpha, facingRight);
			}
		}
		canvas.pushMatrix();
		// The body rotates about drawX, drawY + height / 2 by the aim angle.
		double rad = drawX, rad1 = height / 2 + drawY;
		double rot = getAimAngle();

		if (climbing){
			rot = 0;
		}else{
			updatePose();
			// After a bounce, a type 1 player with bounces rotates by spinTimer × PI / 4, signed
			// by facing.
			if (spinTimer > 0 && weaponType == 1 && bounces){
				int k = (facingRight ? 1 : -1);
				double angle = k * spinTimer * Math.PI / 4;
				canvas.rotate(angle, drawX, drawY);
			}
		}
		// The spinning launch after death rotates by age × 0.6 with the sign of vx, and the aim
		// rotation is dropped.
		if (spinning){
			int k = 0 < vx ? 1 : -1;
			canvas.rotate(age * k * .6, drawX, drawY);
			rot = 0;
		}
		renderOverlayBody(canvas);
		canvas.rotate(-rot, rad, rad1);
		if (isSwinging()){
			canvas.rotate(tilt, drawX, drawY);
		}
		drawWithAlpha(canvas, pose[0], pose[1], drawX, drawY, alpha, facingRight);
		drawKnockback(canvas, this, knockback);
		drawOverlay(canvas);
		if (isSwinging()){
			canvas.rotate(-tilt, drawX, drawY);
		}
		canvas.rotate(rot, rad, rad1);
		canvas.popMatrix();
		if (health > 0){
			// The start of the hook line is body point 4 turned about the same pivot by rot, so it
			// matches the drawn body. For the first 3 frames the end grows by trailTimer / 4. For
			// example, at trailTimer 2 it reaches halfway.
			if (trailTimer > 0 && hookDistSq > 0){
				double aX = pointX(4), aY = pointY(4);
				aX = aX - rad;
				aY = aY - rad1;
				double cos = Math.cos(rot), sin = Math.sin(rot);
				// hook line starts at the body center rotated with the aim angle
				int R = (int)(rad - (aX * cos - aY * sin)),
						S = (int)(aY * cos + (aX * sin + rad1)),
						dX = aimX, dY = aimY;
				if (trailTimer < 4){
					dX = (dX - R) * trailTimer / 4 + R;
					dY = (dY - S) * trailTimer / 4 + S;
				}
				canvas.save();
				canvas.setStrokeWidth(3);
				canvas.setColor(new Color2(150, 40, 0));
				canvas.drawLine(R, S, dX, dY);
				canvas.restore();
				canvas.setColor(new Color2(200, 200, 200));
				// A 10 by 10 grey square marks the hook's end.
				canvas.drawRect(dX - 5, dY - 5, 10, 10);
			}
		}
		if (panning){
			canvas.save();
			canvas.setStrokeWidth(5);
			canvas.setColor(Color2.WHITE);
			int y = panY - height / 2;
			// A 60-wide line at the recorded pan position, half a height above its centre.
			canvas.drawLine(panX - 3 * 10, y, panX + 3 * 10, y);
			canvas.restore();
		}
	}
	public boolean fireHook(int targetX, int targetY, Actor2 target, ObjectList solids){
		Actor2 actual = target;
		// No shot is possible once dead or with an empty hook budget.
		if (health == 0 || hookRemain == 0) return false;
		double oldX, oldY, angle, deltaX, deltaY;
		oldX = posX;
		oldY = posY;
		// Targets below y 20 are moved back to where the line from the target, with slope deltaY /
		// deltaX, crosses y 20. For example, from (0,0) toward (10,40) the slope is 4, giving
		// (5,20). A shot along an axis returns false.
		if (20 < targetY){
			deltaY = targetY - oldY;
			deltaX = targetX - oldX;
			if (deltaX == 0 || deltaY == 0) return false;
			double slope = deltaY / deltaX;
			targetX = (int)((20.0 - (targetY - targetX * slope)) / slope);
			targetY = 20;
		}
		int r, hitX, hitY;
		// The probe stops at the first solid index resolveCollisions reports, or once it has
		// travelled at least |deltaX| and |deltaY| from the start.
		if (target == null && canPull){
			// trace a probe along the shot to find where it hits
			deltaY = targetY - oldY;
			deltaX = targetX - oldX;
			angle = Math.atan2(deltaY, deltaX);
			double dX = Math.cos(angle) * 5, dY = Math.sin(angle) * 5;
			Actor2 h = hook;
			h.setPosition((int)oldX, (int)oldY);
			h.vx = dX;
			h.vy = dY;
			h.width = 10;
			h.height = 10;
			do{
				h.detached = false;
				r = h.resolveCollisions(solids);
				if (r != -1){
					break;
				}
				h.detached = true;
				h.advance(solids);
			}while (!(MathUtil.abs(deltaX) <= MathUtil.abs(h.drawX - oldX))
					|| !(MathUtil.abs(deltaY) <= MathUtil.abs(h.drawY - oldY)));
			if (r != -1){
				hitX = h.drawX;
				hitY = h.drawY;
			}else{
				hitX = targetX;
				hitY = targetY;
			}
		}else{
			hitX = targetX;
			hitY = targetY;
			r = -1;
		}
		int difficulty = stage.getDifficulty();
		// Outside timed stages each shot costs 10% of its length. The cost is 1 when airborne or
		// for a weapon-2 attack on a target, doubled for a weapon-1 grab, and 1.5 × (truncated) on
		// difficulty 2. For example, a 300-unit shot costs 30, or 45 on difficulty 2. If the
		// budget is short, the target point is pulled in to the remaining length and the budget
		// empties.
		if (0 < hookRemain && !stage.getStageInfo().hasTimer){
			deltaY = targetY - oldY;
			deltaX = targetX - oldX;
			angle = Math.atan2(deltaY, deltaX);
			double threshold = Math.sqrt(deltaY * deltaY + deltaX * deltaX) * 0.1;
			if (airborne){
				threshold = 1;
			}else if (weaponType == 1 && target != null){
				threshold *= 2;
			}else if (weaponType == 2 && target != null){
				threshold = 1;
			}
			if (hookRemain < threshold){
				targetX = (int)Helpers.cosineAffine(angle, hookRemain, oldX);
				targetY = (int)TextUtil.sineAffine(angle, hookRemain, oldY);
				hookRemain = 0;
			}else{
				if (difficulty == 2) hookRemain -= (int)(1.5 * threshold);
				else hookRemain -= threshold;
				if (hookRemain < 0) hookRemain = 0;
			}
		}
		if (target != null){
			// When stageNumber is -1, Flyer and WalkingEnemy targets are replaced by their
			// mainBody.
			if (stageNumber == -1){
				if (target instanceof Flyer){
					actual = ((Flyer)target).mainBody;
				}else if (target instanceof WalkingEnemy){
					actual = ((WalkingEnemy)target).mainBody;
				}
			}

			// A weapon-1 grab begins the wind-up that advance launches at step 20. The player hops
			// up from the ground, or away from the target in the air, and is pushed 1 unit inside
			// either screen edge with vx pointing inward.
			if (weaponType == 1){
				hookState = 1;
				attackTimer = 0;
				setTarget(actual);
				if (bounces){
					if (mode == 0){
						setVelocityPolar(-Math.PI / 2, 5);
						setY(drawY - 1);
					}else{
						setVelocityPolar(angleTo(actual) + Math.PI, 5);
					}
				}
				double screenRight = stage.getScreenRightX() - width / 2;
				double screenLeft = stage.getScreenLeftX() + width / 2;
				if (screenRight - 1 <= drawX){
					setX(stage.getScreenRightX() - width / 2 - 1.0);
					this.vx = -1;
				}else if (drawX <= screenLeft + 1){
					setX(stage.getScreenLeftX() + width / 2 + 1.0);
					this.vx = 1;
				}
				if (actual instanceof Enemy2){
					Actor2 target2 = ((Enemy2)actual).mainBody;
					aimX = aimDummyX = target2.drawX;
					aimY = aimDummyY = target2.drawY;
				}else{
					aimX = aimDummyX = actual.drawX;
					aimY = aimDummyY = actual.drawY;
				}
				trailTimer = 1;
				double A = aimDummyX - drawX, B = aimDummyY - drawY;
				hookDistSq = (int)(B * B + A * A);
				return true;
			}else if (weaponType == 2 || weaponType == 3){
				// With no ammo for the chosen weapon, only a sound plays and no attack starts.
				if (weaponType == 2 && bladeCount == 0 || weaponType == 3 && gunCount == 0){
					stage.queueSound("blade_empty");
					return false;
				}
				// Starts the attack that advance fires on frame 5, keeping the target and point
				// for the spawn.
				attackTimer = 1;
				hookState = 0;
				pendingTarget = actual;
				this.targetX = targetX;
				this.targetY = targetY;
				if (weaponType == 2){
					setVelocityPolar(-Math.PI / 2, 5);
					setY(drawY - 1);
					return true;
				}else if (weaponType == 3){
					if (mode == 0){
						setVelocityPolar(-Math.PI / 2, 5);
						setY(drawY - 1);
						return true;
					}else{
						setVelocityPolar(angleTo(actual), 5);
					}
					return true;
				}
				return true;
			}
		}
		// Plain shot: the impulse points at the target with size 10% of the distance. It is capped
		// at 12 × speed without a target (×1.2 on difficulty 0, ×0.8 on difficulty 2) or 36 ×
		// speedMul with one, and raised to 6 when below it and under the cap. For example, 300
		// units at speed 1 on difficulty 1 gives 12, and 40 units gives 6.
		deltaX = targetX - oldX;
		deltaY = targetY - oldY;
		angle = Math.atan2(deltaY, deltaX);
		double weight = Math.sqrt(deltaY * deltaY + deltaX * deltaX) * 0.1, factor;

		factor = (actual == null ? speed : speedMul * 3) * 12;
		if (actual == null){
			if (difficulty == 0) factor *= 1.2;
			else if (difficulty == 2) factor *= 0.8;
		}
		if (factor < weight) {
			weight = factor;
		}else if (weight < 6){
			weight = 6;
		}
		if (airborne && actual != null) weight *= 2;
		double vx = Math.cos(angle) * weight;
		double vy = Math.sin(angle) * weight;
		pendingVx = vx;
		pendingVy = vy;
		aimDummyX = targetX;
		aimDummyY = targetY;
		aimX = hitX;
		aimY = hitY;
		// No hook line is drawn when the probe hit nothing and the target was not clipped to y 20.
		// Otherwise the line length is the squared distance to the hit point.
		if (r == -1 && hitY != 20){
			hookDistSq = 0;
		}else{
			double quadratic = hitX - oldX, cubic = hitY - oldY;
			hookDistSq = (int)(cubic * cubic + quadratic * quadratic);
		}
		setTarget(actual);
		if (actual != null) setY(drawY - 1);
		// On an axis where the player currently moves against the new impulse, that frame's
		// movement is taken back.
		if (vx < 0){
			if (0 < this.vx) setX(posX - this.vx);
		}else if (0 < vx){
			if (this.vx < 0) setX(posX - this.vx);
		}
		if (vy < 0){
			if (0 < this.vy) setY(posY - this.vy);
		}else if (0 < vy){
			if (this.vy < 0) setY(posY - this.vy);
		}
		// Opens the shot window that resolveCollisions checks for isKindOne solids.
		fireCooldown = 1;
		return true;
	}
	/**
	 * Puts the player on top of the ride, copying its velocity and facing, landing with it, and
	 * cancelling any impulse, attack, hook line and target.
	 */
	public final void rideOn(Actor2 ride) {
		setPosition(ride.posX, ride.posY + ride.height / 2 - height / 2 - 1.0);
		this.vx = ride.vx;
		this.vy = ride.vy;
		this.facingRight = ride.isFacingRight();
		if (ride.isLanded()){
			this.vy = 0;
			setMode(0);
		}
		pendingVy = pendingVx = 0;
		attackTimer = 0;
		hookDistSq = 0;
		setTarget(null);
		updatePose();
	}
	/**
	 * Goes straight to the superclass takeDamage, skipping the flag check and death handling of
	 * the override.
	 */
	public final void attachTo(int value, Actor2 actor) {
		super.takeDamage(value, actor);
	}
	/**
	 * 4 blades, or 100 while airborne. getMaxGuns scales maxGuns the same way.
	 */
	public int getMaxBlades(){
		int n = 4;
		if (airborne) n *= 25;
		return n;
	}
	public int getMaxGuns(){
		int n = maxGuns;
		if (airborne) n *= 25;
		return n;
	}
	@Override
	public final void drawHud(Canvas2 canvas) {
		// The panel is 15 units per starting health point up to 15 points, plus 2, with a second
		// 20-high row when startHealth exceeds 15. For example, startHealth 20 gives 227 by 42.
		int w, h = 2 + 20;
		if (15 <= startHealth) w = 2 + 15 * 15;
		else w = 2 + startHealth * 15;
		if (15 < startHealth) h += 20;
		int right = Game.currentScene.getBaseDrawWidth() - w;
		int X = right - 5;
		Helpers.setColorArgb(0, 0, 0, 180, canvas);
		canvas.fillRect(X, 0, w, h);
		canvas.setColor(Color2.BLACK);
		new FontSpec(Typeface.SERIF, 0, 22).applyTo(canvas.paint);
		if (stageName == null){
			stageName = stage.getEnemyName(0, false);
		}
		canvas.drawText(stageName,
				TextUtil.alignTextRight(canvas, stageName, X, 5), 18);
		Color2[] colors = {Color2.RED, Color2.YELLOW, Color2.GREEN, Color2.WHITE};
		// Cells fill 15 per row over two rows. Every 30 health the gradient colour moves to the
		// next of red, yellow, green, white, and the cells are drawn again over the same
		// positions. For example, health 45 shows yellow over the first 15 red cells.
		for (int i = 0; i < health; i++){
			int j = i % 30;
			if (j == 0){
				int k = i / 30;
				int c = k % 4;
				float startX = X, startY = 0, endX = X, endY = h;
				Color2[] shades = new Color2[3];
				Color2 color = colors[c];
				shades[0] = color;
				shades[1] = Color2.GRAY;
				shades[2] = color;
				canvas.setShader(new ProxyHolder(startX, startY, endX, endY, gradientStops, shades));
			}
			canvas.fillRect(TextUtil.cellX(j, 15, 15, right - 3), 2 + (j / 15) * 20, 13, 18);
		}
		canvas.setShader(null);
	}
	/**
	 * Returns 0 on the ground. During an attack it faces pendingTarget, mirrored when facing
	 * right, and keeps the last value in lastAngle for use after pendingTarget clears. Otherwise,
	 * while attached with a target or rising sideways, it returns atan2(vy, -|vx|) - PI, negated
	 * for leftward motion. For example, vx 3 and vy -3 give -7PI/4.
	 */
	public double getAimAngle(){
		double y = 0;
		if (mode == 1){
			if (attackTimer != 0){
				if (pendingTarget != null){
					y = angleTo(pendingTarget);
					if (facingRight){
						y *= -1;
						y += Math.PI;
					}
					return lastAngle = y;
				}
				return lastAngle;
			}
			if (damage != 0 && target != null || (vy < 0 && vx != 0)) {
				double x = -MathUtil.abs(vx), y2 = -Math.PI;
				y = Math.atan2(vy, x) + y2;
				if (vx < 0) y *= -1;
				return y;
			}
		}
		return 0;
	}
	/**
	 * True only in the pull phase: no wind-up running, in the air, and attached to a target.
	 * Weapon type 1 also needs phaseFlag, which the launch in advance sets.
	 */
	public boolean isHooked(){
		return hookState == 0 && mode == 1 && target != null && damage != 0
				&& (weaponType != 1 || phaseFlag != 0);
	}
	@Override
	public final void setValue(double xScale){
		super.setSpeed(baseSpeed * xScale);
		this.sizeFactor = xScale;
	}
	@Override
	public void reset(){
		initState();
		age = 0;
		rotation = 0;
		pendingVy = pendingVx = 0;
		hookDistSq = 0;
		trailTimer = -1;
		knockback = 0;
		fireCooldown = 0;
		phaseFlag = 0;
		hookMax = 1e4;
		if (diffLevel == 2) hookMax = 8e3;
		hookRemain = hookMax;
		effect = null;
		climbing = false;
		particles.clear();
		panning = false;
		setAirborne(false);
		resetCounters();
		updateAttachments();
		int stageNumber = stage.getStage();
		finished = stageNumber == 6;
		if (stageNumber == 11 || stageNumber == 24) hookMax = hookRemain *= 2;
		vx = 0;
		vy = 0;
		setMode(0);
	}
	/**
	 * True once dead and age has reached lifespan.
	 */
	public final boolean isFallenOut() {
		return dead && lifespan <= age;
	}
	public final boolean isSwinging(){
		return airborne && isHooked();
	}
	/**
	 * Keeps the player inside the camera's horizontal view, stopping vx. A bouncing type 1 player
	 * loses its target by clearing target directly.
	 */
	public void clampToCamera(){
		BaseGameView view = stage;
		if (view.getViewCamera() != null){
			int camera = (int)view.getViewCamera().posX;
			int halfWidth = view.getDrawWidth() / 2;
			int left = this.width / 2;
			int minX = camera - halfWidth + left;
			int right = camera + halfWidth - left;
			if (right < drawX){
				this.vx = 0;
				setX(right);
				if (weaponType == 1 && bounces) target = null;
			}else if (drawX < minX){
				this.vx = 0;
				setX(minX);
				if (weaponType == 1 && bounces) target = null;
			}
		}
	}
	@Override
	public final double getValue() {
		return sizeFactor;
	}
	/**
	 * The trail is gated on the knockback field but drawn with the passed length.
	 */
	public void drawKnockback(Canvas2 canvas, Player player, double knockback2) {
		if (0 < knockback && vx != 0) Player.drawAim(canvas, player, knockback2);
	}
	@Override
	public final void onColorChanged(Color2 c) {
		if (overlay != null)
			overlay.setColor(c);
	}
	public void drawOverlay(Canvas2 canvas){
		if (overlay != null){
			// Hidden for weapon type 2 once its projectile has spawned on frame 5.
			if (weaponType != 2 || attackTimer < 5)
				overlay.drawArrow(canvas, this, isSwinging(), shakeX, shakeY);
		}
	}
	@Override
	public void setTint(Color2 c) {
		tintColor = c;
	}
	/**
	 * Adds the killed actor's tileCount to the stage value. When that is 0, a ShieldUnit adds its
	 * defaultSetting instead and clears its owner's tileCount.
	 */
	public void applyCarryEffect(Actor2 collideActor) {
		int num = collideActor.tileCount;
		StageScene9 view = stage;
		if (num != 0) view.addStageValue(num);
		else{
			if (collideActor instanceof ShieldUnit){
				ShieldUnit shield = (ShieldUnit)collideActor;
				view.addStageValue(shield.defaultSetting);
				if (shield.owner != null) shield.owner.tileCount = 0;
			}else{
				view.addStageValue(num);
				collideActor.tileCount = 0;
			}
		}
	}
	@Override
	public void onCollide(Actor2 collideActor, boolean collision){
		if (damage != 0){
			double angle;
			if (weaponType != 1 && tracking){
				double quadraticY = posY - collideActor.posY, quadraticX = posX - collideActor.posX;
				angle = Math.atan2(quadraticY, quadraticX);
			}else{
				angle = Math.atan2(vy, vx);
			}

			double vx = this.vx / scaleX, vy = this.vy / scaleY,
					root = Math.sqrt(vy * vy + vx * vx) / 1.5;
			if (root < 6) root = 6;
			else if (airborne || weaponType == 1 || 1 < speedMul) root /= 1.5;
			setVelocityPolar(angle, root);

			// Bouncing types are kicked upward to at least 2 (weapon 1) or 7 (tracking). Damped
			// ones instead lose 90% of vx and two thirds of vy.
			if (weaponType == 1){
				if (bounces){
					if (-2 < this.vy) this.vy = -2;
				}else if (damped){
					this.vx /= 10;
					this.vy /= 3;
				}
			}else{
				if (tracking){
					if (-7 < this.vy){
						this.vy = -7;
					}
				}else if (damped){
					this.vx /= 10;
					this.vy /= 3;
				}
			}
			// Starts the spin, detaches, and calls setTimeRag(60). The carry value is paid only if
			// the other actor died.
			spinTimer = 1;
			setTarget(null);
			stage.setTimeRag(60);
			if (collideActor.health == 0) {
				applyCarryEffect(collideActor);
			}
		}
	}
	public final void resetCounters(){
		bladeCount = getMaxBlades();
		gunCount = getMaxGuns();
	}
	public final void setWeaponType(int w){
		// Switching away from a grab during its wind-up cancels it and releases the target.
		if (weaponType == 1 && hookState > 0){
			hookState = 0;
			idleTimer = 0;
			grabbing = false;
			setTarget(null);
		}
		weaponType = w;
	}
	/**
	 * Entering the airborne state grants 1500 frames and resets the tilt.
	 */
	public final void setAirborne(boolean airborne) {
		this.airborne = airborne;
		tilt = 0;
		airTimer = airborne ? 1500 : 0;
	}
	/**
	 * Priority order: the spinning launch pose is kept, attack frames come next, then ground
	 * poses, attached air poses, and free rise or fall.
	 */
	public void updatePose(){
		int primary, secondary;
		double deltaX, deltaY;
		if (spinning) return;
		if (attackTimer > 0){
			if (weaponType == 2){
				if (attackTimer < 5) setPose(bladeFrames[0]);
				else setPose(bladeFrames[1]);
				return;
			}else if (weaponType == 3){
				if (attackTimer < 5) setPose(gunFrames[0]);
				else setPose(gunFrames[1]);
				return;
			}
			return;
		}
		if (mode == 0){
			if (this.vx == 0) {
				setPose(standFrames);
				return;
			}
			else{
				if (MathUtil.abs(this.vx) < 6 || stage.getStageInfo().isSlowArea(0, 0)){
					setPose(airPose);
					return;
				}
				// Walking alternates halves of a 10-frame cycle below speed 14 and an 8-frame
				// cycle above. For example, age 13 at |vx| 10 gives 3, so walkPoseA is shown.
				secondary = MathUtil.abs(this.vx) < 14 ? 10 : 8;
				primary = age % secondary;
				if (primary < secondary / 2) {
					setPose(walkPoseA);
				} else {
					setPose(walkPoseB);
				}
			}
			return;
		}else if (mode == 1){
			if (damage != 0){
				if (target == null){
					setPose(idlePose);
					return;
				}
				if (airborne){
					setPose(hangPose);
					return;
				}

				Actor2 target = this.target;
				double speed2;
				double distance;
				if (target instanceof Enemy2){
					Actor2 distanceActor = ((Enemy2)target).mainBody;
					distance = distanceSqToActor(distanceActor);
				}else{
					distance = distanceSqToActor(target);
				}
				deltaX = this.vx;
				deltaY = this.vy;
				speed2 = deltaY * deltaY + deltaX * deltaX;
				// hookPullPose is used when the squared distance is under 8 times the squared
				// speed.
				if (distance < speed2 * 8){
					setPose(hookPullPose);
				}else{
					setPose(swingPose);
				}
				return;
			}
			deltaY = this.vy;
			if (0 <= deltaY){
				setPose(risePose);
				return;
			}else if (deltaY < 0){
				setPose(fallPose);
				return;
			}
		}
	}
	public void setMode(int mode){
		this.mode = mode;
	}
	@Override
	public void render(Canvas2 canvas) {
		drawAll(canvas);
	}
	/**
	 * When airborne, releasing starts idleTimer if grabbing, and grabbing sets the flag. For
	 * weapon type 1, releasing hides the hook line, grabbing anything but a BossEnemy13 sets
	 * grabbing, and releasing while attached starts idleTimer.
	 */
	public void setTarget(Actor2 actor){
		if (airborne){
			if (actor == null){
				if (grabbing) idleTimer = 1;
			}else {
				idleTimer = 0;
				grabbing = true;
			}
		}else if (weaponType == 1){
			if (actor == null) trailTimer = 0;
			if (actor != null){
				if (!(actor instanceof BossEnemy13)){
					idleTimer = 0;
					grabbing = true;
				}
			}else if (damage != 0){
				idleTimer = 1;
				grabbing = true;
			}else{
				grabbing = false;
			}
		}
		target = actor;
		// Always links damage to target and clears phaseFlag, so a grab must relaunch before
		// isHooked holds again.
		damage = actor == null ? 0 : (int)(drawScale * 1.0);
		phaseFlag = 0;
	}
	/**
	 * Moves the player to x offset and shifts its children and the hook endpoints' x by the same
	 * amount, keeping them in place relative to the player.
	 */
	public final void scrollTo(double offset){
		double position;
		position = offset - posX;
		if (hookDistSq > 0){
			int shift = (int)position;
			aimDummyX += shift;
			aimX += shift;
		}
		for (int i = children.items.size() - 1; i >= 0; i--){
			Actor2 child = (Actor2)children.get(i);
			child.setX(child.drawX + position);
		}
		setX(offset);
	}
	@Override
	public void takeDamage(int value, Actor2 hook) {
		// Sources with flag 0x2000 set do no damage.
		if (hook != null && (hook.flags & 0x2000) != 0) return;
		super.takeDamage(value, hook);
		// On death the player stops, detaches and disables the stage timer. A TimedTrigger source
		// is deactivated and its owner recorded as carrier. A ShieldArea in mode 1 also launches
		// the player away at 20 in the spinning launch pose. Other sources are recorded directly,
		// or through parentShot for a ShotBase.
		if (health == 0){
			this.vx = 0;
			this.vy = 0;
			damage = 0;
			stage.getTimer().enabled = false;
			landedFlag = true;
			if (hook instanceof TimedTrigger){
				hook.deactivate();
				this.carrier = ((TimedTrigger)hook).owner;
				if (hook instanceof ShieldArea && ((ShieldArea)hook).mode == 1){
					spinning = true;
					setPose(launchPose);
					setVelocityPolar(hook.angleTo(this), 20);
					return;
				}
			}else{
				landedFlag = false;
				if (hook instanceof ShotBase){
					this.carrier = ((ShotBase)hook).parentShot;
				}else{
					this.carrier = hook;
				}
			}
		}
	}
	@Override
	public void startTimer() {
		// Stops the background music through Game.bgmPlayer.stop(true).
		Game.bgmPlayer.stop(true);
	}
	@Override
	public void postUpdate() {
		// Only the spinning launch after death moves here.
		if (spinning){
			move();
		}
	}
}
