/*
 * A player figure that falls under gravity, slides to a stop on the ground and launches in a
 * direction set by steerToward, optionally locked onto a target it then homes in on. steerToward
 * only stores a pending impulse; the next tick merges it into vx and vy, caps the speed and sets
 * moveState to 1 (airborne). While a lock is held, damage is nonzero, hasActiveTarget is true and
 * tick turns the velocity toward the target; onCollide bounces the ship away and clears the lock.
 * drawFrame picks a pose from moveState, damage and the lock, and tilts it along the velocity.
 */
package unnamed;

public class PlayerShip extends CharacterBase implements UnitStateListener, Shootable {
	public final ArrowRenderer renderer;
	/**
	 * 0 means on the ground and sliding, 1 means airborne; chooseFrames and hasActiveTarget branch
	 * on it.
	 */
	public int moveState;
	/**
	 * Set to the squared impulse at each launch, then reduced by 1.6 per tick and zeroed as soon
	 * as it falls below 40. For example, an impulse of speed 6 gives 36, which becomes 34.4 and
	 * then 0 on the next tick.
	 */
	public double recoil;
	/**
	 * True unless difficulty is 2; turns homing on a live locked target on or off.
	 */
	public boolean trackTarget;
	/**
	 * A one-shot impulse that the next tick consumes and resets to zero; while both components are
	 * zero, gravity applies instead.
	 */
	public double pendingDx;
	public double pendingDy;
	public double fastSpeed;
	public double maxSpeed;
	public double minSpeed;
	public double boostFactor;
	public double spin;
	public Actor2 lockedTarget;
	/**
	 * While charging, a locked launch is twice as fast, the figure spins, the arrow jitters, and
	 * setTarget switches ghost on and off.
	 */
	public boolean charging;
	public double chargeAngle;
	/**
	 * Starts at 1 when a charging lock is released while ghost is set; tick counts it up and
	 * clears ghost after 30.
	 */
	public int flashTimer;
	public int jitterX;
	public int jitterY;
	/**
	 * Set to 1 at each launch and counted up to 20 by tick, then reset to 0; during this window,
	 * falling faster than 4 lets the ship pass through kind-one entities.
	 */
	public int hitTimer;
	public final int difficulty;
	public final StageScene9 loading;
	public double aimX;
	public double aimY;
	public double baseSize;
	public double speedScale;
	/**
	 * Each table holds an x row and a y row of 11 limb offsets; chooseFrames selects one table per
	 * frame.
	 */
	public final int[][] standFrames = new int[][] {
			{ 5, -9, 6, -2, -5, -17, -21, -7, 1, -4, 9 },
			{ 20, 11, -4, -3, 1, 0, -1, -5, -9, 10, 9 },
	}, walkFrames = new int[][] {
			{ 11, -2, 6, -2, -5, -17, -22, -8, 0, -16, -1 },
			{ 20, 9, -4, -2, 3, 1, 0, -4, -8, 9, 7 },
	}, turnFrames = new int[][] {
			{ 12, -2, 12, 7, 0, -2, -3, -9, -15, -8, -11 },
			{ 19, 12, 5, -1, 3, -7, -11, 0, 5, 7, 20 },
	}, fallFrames = new int[][] {
			{ -7, -14, 9, 5, -6, 2, 3, 11, 16, -4, 5 },
			{ 9, 6, 5, -3, -4, -8, -12, -6, 0, 5, 11 },
	}, jumpFrames = new int[][] {
			{ 5, -4, 6, -6, 1, -2, -3, 9, 18, 9, 21 },
			{ 16, 9, -22, -18, 2, -7, -11, -15, -18, 9, 8 },
	}, hitFrames = new int[][] {
			{ -5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11 },
			{ 11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5 },
	}, furniFrames = new int[][] {
			{ 1, -8, -18, -13, 1, -4, -5, -13, -20, 7, 11 },
			{ 7, 5, -20, -13, 2, -7, -10, -11, -19, 6, -5 },
	}, deadFrames = new int[][] {
			{ 5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13 },
			{ 7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5 },
	}, stunFrames = new int[][] {
			{ 7, -4, 5, -6, 2, -4, -8, -1, -13, 4, 11 },
			{ 10, 13, -14, -15, 2, -4, -4, 11, 9, 12, 11 },
	}, dyingFrames = new int[][] {
			{ -15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18 },
			{ 16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16 },
	};
	public final boolean sticky;

	public PlayerShip(final double x, final double y) {
		super(x, y, 0);
		ignoreBounds = true;
		sticky = true;
		fillColor = Color2.FILL;
		damage = 0;
		tileCount = 1;
		loading = Game.scene;
		difficulty = loading.getDifficulty();
		this.moveState = 0;
		hitWidth *= 4;
		hitHeight *= 4;
		// The rest pose (chooseFrames, moveState 0 at vx 0) is the inherited idleFrames, which no base sets;
		// the player's stand pose as Gunner / Player and the older Mine79 have it.
		idleFrames = new int[][] {{-5, -2, -3, -5, 0, 0, -1, 5, 8, 2, 4}, {20, 11, 6, 0, 4, -8, -12, 2, 7, 11, 20}};
		trackTarget = difficulty != 2;
		maxSpeed = 8;
		minSpeed = 6;
		fastSpeed = 4;
		boostFactor = 3;
		speedScale = 1;
		renderer = new ArrowRenderer();
	}

	@Override
	public int handleCollision(final ObjectList list) {
		// The state before the base collision step is saved so that the branches below can undo
		// that step.
		final double prevX = this.posX;
		final double prevY = this.posY;
		final double velX = this.vx;
		final double velY = this.vy;
		int i;
		if ((i = super.handleCollision(list)) != -1) {
			final FlaggedEntity o = (FlaggedEntity) list.get(i);
			boolean collided1 = false;
			boolean collided2 = false;
			final int toRightShade = o.drawX;
			final int bottomShade = o.drawY;
			int w7 = ((o.width / 2));
			int h7 = ((o.height / 2));
			// A locked attack, or a fast fall just after launch, passes through a kind-one entity:
			// the position and velocity from before the collision are restored.
			if (o instanceof FlaggedEntity && o.isKindOne()) {
				if (hasActiveTarget() ||
						(hitTimer != 0 && 4 < velY)) {
					collided1 = true;
				} else if (bottomShade - h7 < (posY - velY) + (height / 2)) {// 上
					collided2 = true;
				}
			}
			if (collided1) {
				setPosition(prevX, prevY);
				vx = velX;
				vy = velY;
			} else if (collided2) {
				setPosition(prevX, prevY);
				vx = velX;
				vy = velY * 1.1;
			} else if (toRightShade - w7 <= drawX && drawX <= toRightShade + w7
					&& bottomShade - h7 <= drawY && drawY <= bottomShade + h7) {
				// If the center lies inside the entity's box, the ship is placed on its top edge.
				setY(bottomShade - h7 - height / 2);
			}

		}
		if (moveState == 1) {
			if (vy == 0)
				moveState = 0;
			// If the collision stopped a moving component, damage is reset, which ends
			// hasActiveTarget without clearing lockedTarget.
			if (velX != 0 && vx == 0 || velY != 0 && vy == 0) {
				damage = 0;
			}
		}
		return i;
	}

	@Override
	public boolean containsPoint(final double x, final double y) {
		if (loading.getStage() != 13)
			return super.containsPoint(x, y);
		return false;
	}

	@Override
	public void setBaseSize(final double size) {
		super.setBaseSize(size);
		baseSize = size;
	}

	/**
	 * Aims at the mine, or at a ThunderBoss4's shield ring while still locking the boss itself.
	 * Returns false without steering when the boss is dead or its shield is disabled.
	 */
	public boolean tryTargetLock() {
		final Actor2 mine = loading.getMine();
		if (mine instanceof ThunderBoss4) {
			final ThunderBoss4 t = (ThunderBoss4) mine;
			final Actor2 ms0 = t.shieldRing;
			if (t.health == 0 || ms0.disabled)
				return false;
			steerToward(ms0.drawX, ms0.drawY, t);
		} else {
			steerToward(mine.drawX, mine.drawY, mine);
		}
		return true;
	}

	@Override
	public void tick() {
		// When this is true, friction is always strong and facing is not updated; chooseFrames
		// also skips the walk cycle.
		final boolean sof = loading.getStageInfo().canSpawn(0, 0);
		if (moveState == 0) {
			// Ground friction is 0.24 per tick below speed 6 and 0.04 above it, and never carries
			// vx past zero: -0.1 + 0.24 becomes 0.14, which is then clamped to 0.
			if (vx < 0) {
				if (-6 < vx || sof)
					vx += 0.24;
				else
					vx += 0.04;
				if (0 < vx)
					vx = 0;
			} else if (0 < vx) {
				if (vx < 6 || sof)
					vx -= 0.24;
				else
					vx -= 0.04;
				if (vx < 0)
					vx = 0;
			}
			if (0.1 < MathUtil.abs(vy)) {
				moveState = 1;
			}
		}
		if (vx != 0 && !sof) {
			facingRight = 0 < vx;
			if (damage != 0 && lockedTarget == null)
				facingRight = !facingRight;
		}
		if (hasActiveTarget()) {
			if (trackTarget && lockedTarget.health != 0) {
				if (lockedTarget instanceof ThunderBoss4) {
					Actor2 s = ((ThunderBoss4) lockedTarget).shieldRing;
					aimX = s.drawX;
					aimY = s.drawY;
				} else if (lockedTarget instanceof Enemy2) {
					aimX = ((Enemy2) lockedTarget).mainBody.drawX;
					aimY = ((Enemy2) lockedTarget).mainBody.drawY;
				} else {
					aimX = lockedTarget.drawX;
					aimY = lockedTarget.drawY;
				}
				// keep the current speed, but turn toward where the target is heading
				final double speed = Math.sqrt(vy * vy + vx * vx);
				// Aims at the target position plus one step of its velocity, keeping the current
				// speed.
				final double angle = Math.atan2(lockedTarget.getVy() + aimY - posY,
						aimX + lockedTarget.vx - posX);
				vx = speed * Math.cos(angle);
				vy = speed * Math.sin(angle);
			}
			if (charging) {
				if (vx < 0)
					chargeAngle += 2.4;
				else
					chargeAngle -= 2.4;
				jitterX = Game.random.nextRandomInRange(-14, 14);
				jitterY = Game.random.nextRandomInRange(-14, 14);
			}
			final Actor2 shield = lockedTarget instanceof ThunderBoss4
					? ((ThunderBoss4) lockedTarget).shieldRing : null;
			// The lock is dropped when the target is dead, its shield is disabled or the ship is
			// out of view; damage is left as it is.
			if (lockedTarget.health == 0 || shield != null && shield.disabled || isOutOfView()) {
				lockedTarget = null;
			}
		}
		if (0 < recoil && 40 > (recoil -= 1.6))
			recoil = 0;
		if (hitTimer > 0 && 20 < ++hitTimer)
			hitTimer = 0;
		if (flashTimer > 0 && 30 < ++flashTimer) {
			flashTimer = 0;
			ghost = false;
		}
		if (pendingDx == 0 && pendingDy == 0) {
			vy += 0.1;
			// Touching the ground puts the ship's bottom at y = 0, with y growing downward.
			if (groundClearance() <= 0) {
				vy = 0;
				setY(-this.height / 2);
				if (moveState == 1)
					moveState = 0;
			}
		} else {
			// Without a lock, an impulse opposite to vx replaces it and one in the same direction
			// adds to it: vx 3 with -4 gives -4, while vx 3 with 2 gives 5. With a lock, the
			// impulse replaces vx outright.
			if (damage == 0)
				if (vx * pendingDx < 0)
					vx = pendingDx;
				else
					vx += pendingDx;
			else
				vx = pendingDx;
			if (damage == 0) {
				// On the ground, a vertical impulse is applied only if it is upward or below 0.1.
				if (groundClearance() > 0 || pendingDy < 0.1) {
					if (vy * pendingDy < 0)
						vy = pendingDy;
					else
						vy += pendingDy;
				}
			} else
				vy = pendingDy;
			// The per-component cap of maxSpeed applies only to unlocked launches.
			if (damage == 0) {
				if (maxSpeed < vx)
					vx = maxSpeed;
				else if (vx < -maxSpeed)
					vx = -maxSpeed;
				if (maxSpeed < vy)
					vy = maxSpeed;
				else if (vy < -maxSpeed)
					vy = -maxSpeed;
			}
			recoil = pendingDy * pendingDy + pendingDx * pendingDx;
			pendingDx = 0;
			pendingDy = 0;
			moveState = 1;
		}
		clampToMap();
	}

	/**
	 * Turns the target into a pending impulse and locks lockTarget, or clears the lock when it is
	 * null. A target below y = 20 is replaced by the point where the line toward it crosses y =
	 * 20. For example, a ship at (0,0) and a target at (100,40) give slope 0.4 and an aim point of
	 * (50,20). The call returns without launching when the run or the rise is zero.
	 */
	public final void steerToward(double targetX, final double targetY, final Actor2 lockTarget) {
		if (this.health != 0) {
			double aimToY = 20;
			if (20 < targetY) {
				// aim at the x where the line toward the target meets y = 20
				final double rise = targetY - posY;
				final double run = targetX - posX;
				if (run == 0 || rise == 0)
					return;
				final double slope = rise / run;
				targetX = (int) ((20 - (targetY - slope * targetX)) / slope);
			} else {
				aimToY = targetY;
			}
			final double dx = targetX - posX;
			final double dy = aimToY - posY;
			final double angle = Math.atan2(dy, dx);
			double speed = Math.sqrt(dy * dy + dx * dx);
			// With the defaults, the limit is 4 unlocked and 12 locked. Any speed above the limit
			// is cut to it, and a speed below minSpeed 6 is raised to 6, so an unlocked distance
			// of 100 gives 4 and a distance of 3 gives 6.
			final double limit = (lockTarget == null ? 1 : boostFactor) * fastSpeed;
			if (limit < speed)
				speed = limit;
			else if (speed < minSpeed)
				speed = minSpeed;
			if (charging && lockTarget != null)
				speed *= 2;
			final double velX = Math.cos(angle) * speed;
			final double velY = Math.sin(angle) * speed;
			pendingDx = velX;
			pendingDy = velY;
			aimX = targetX;
			aimY = aimToY;
			setTarget(lockTarget);
			setY(drawY - 1);
			hitTimer = 1;
			playSound();
		}
	}

	@Override
	public void drawFrame(final Canvas2 g2d0) {
		final double drawX = this.renderX;
		final double pivotY = height / 2 + this.renderY;
		final double rotationAngle;
		rotationAngle = computeTilt();
		chooseFrames();
		drawShadow(g2d0);
		g2d0.save();
		// Tilts the figure about its bottom center; a charging attack adds a spin about its
		// center, and both are undone by restore.
		g2d0.rotate(-rotationAngle, drawX, pivotY);
		if (charging && hasActiveTarget()) {
			g2d0.rotate(chargeAngle, renderX, renderY);
		}
		drawWithAlpha(g2d0, this.pose[0], this.pose[1], this.renderX, this.renderY,
				this.alpha, this.facingRight);
		if (0 < recoil && 0 != vx) {
			Player.drawAim(g2d0, this, recoil);
		}
		renderer.drawArrow(g2d0, this, charging && hasActiveTarget(), jitterX, jitterY);
		g2d0.restore();
	}

	/**
	 * Drawn under the untilted figure before it; the ship itself has nothing there, subclasses may
	 * draw a shadow or trail.
	 */
	public void drawShadow(final Canvas2 g2d0) {
	}

	/**
	 * Tilts only when airborne and either attacking with a lock or rising while moving sideways.
	 * For vx 5 and vy -5, atan2 gives -3π/4, and subtracting π gives -7π/4, the same turn as π/4.
	 * The result is negated when moving left.
	 */
	public double computeTilt() {
		if (moveState == 1 && (damage != 0 && lockedTarget != null || vy < 0 && vx != 0)) {
			final double rotation = Math.atan2(vy, -MathUtil.abs(vx)) + -Math.PI;
			return vx < 0 ? rotation * -1 : rotation;
		}
		return 0;
	}

	public final boolean hasActiveTarget() {
		return moveState == 1 && lockedTarget != null && damage != 0;
	}

	public void clampToMap() {
		// Uses next tick's x to stop the ship at the map's min and max x.
		final int[] border = loading.getMapMinMaxXs();
		final double futureLeft = drawX + vx - width / 2;
		if (futureLeft <= border[0]) {
			setX(width / 2 + border[0]);
			vx = 0;
		} else if (border[1] <= drawX + vx + width / 2) {
			setX(border[1] - width / 2);
			vx = 0;
		}
	}

	public void playSound() {
		loading.queueSound(lockedTarget == null ? "bash" : "nerau");
	}

	public void chooseFrames() {
		switch (moveState) {
		case 0:
			if (vx == 0)
				setFrames(idleFrames);
			else if (!(MathUtil.abs(vx) < 6) && !loading.getStageInfo().canSpawn(0, 0)) {
				// At speed 6 or more, stand and walk alternate each half interval: with interval
				// 10, ages 0 to 4 show stand and ages 5 to 9 show walk.
				final int interval = MathUtil.abs(vx) < 14 ? 10 : 8;
				if (age % interval < interval / 2)
					setFrames(standFrames);
				else
					setFrames(walkFrames);
			} else
				setFrames(turnFrames);
			break;
		case 1:
			if (damage != 0) {
				if (lockedTarget == null)
					setFrames(deadFrames);
				else if (charging)
					setFrames(stunFrames);
				else {
					final double dis = distanceTo(lockedTarget instanceof ThunderBoss4
							? ((ThunderBoss4) lockedTarget).shieldRing : lockedTarget);
					// The close-range pose is used when the distance to the target is under 8
					// times the squared speed.
					if (dis < (vy * vy + vx * vx) * 8)
						setFrames(furniFrames);
					else
						setFrames(hitFrames);
				}
			} else if (0 <= vy)
				setFrames(jumpFrames);
			else if (vy < 0)
				setFrames(fallFrames);
			break;
		}
	}

	public final void setTarget(final Actor2 lockedTarget) {
		this.lockedTarget = lockedTarget;
		// Locking sets damage to the truncated drawScale, and unlocking sets it to 0; tick,
		// chooseFrames and onCollide treat a nonzero damage as an active attack.
		this.damage = lockedTarget == null ? 0 : (int) (drawScale * 1.0);
		if (charging) {
			if (lockedTarget == null) {
				if (ghost)
					flashTimer = 1;
			} else {
				flashTimer = 0;
				ghost = true;
			}
		}
	}

	@Override
	public void setSpeedScale(final double scale) {
		// The scale applies to the size recorded by setBaseSize, and baseSize is not changed here,
		// so repeated calls do not compound.
		super.setBaseSize(baseSize * scale);
		speedScale = scale;
	}

	public final double getSpeedScale() {
		return speedScale;
	}

	@Override
	public void onCollide(final Actor2 b, final boolean p) {
		if (damage != 0) {
			// Bounces away along the line from b's center. The new speed counts vy at one eighth
			// and is divided by 1.5, and by 1.5 again while charging.
			final double angle1 = Math.atan2(posY - b.drawY, posX - b.drawX);
			final double scaledVy = vy / 8;
			final double distance = Math.sqrt(scaledVy * scaledVy + vx * vx) / 1.5;
			final double distance2 = charging ? distance / 1.5 : distance;
			vx = Math.cos(angle1) * distance2;
			vy = Math.sin(angle1) * distance2;
			// This makes vy at most -7, so every bounce moves up at least that fast, and a
			// horizontal speed below 7 is multiplied by 7.
			vy = -7 < vy ? -7 : vy;
			if (MathUtil.abs(vx) < 7) {
				vx *= 7;
			}
			setTarget(null);
			loading.setTimeRag(60);
		}
	}

	@Override
	public final void interact(final Actor2 b) {
		if (b instanceof ShieldUnit)
			b.interact(this);
		else
			super.interact(b);
	}

	@Override
	public void drawOutline(final Canvas2 g2d0) {
		g2d0.save();
		g2d0.rotate(spin, renderX, renderY);
		g2d0.setColor(fillColor);
		drawBodyAt(g2d0, renderX, renderY, this.alpha, this.facingRight);
		g2d0.restore();
	}

	@Override
	public void takeDamage(final int damage, final Actor2 bullet) {
		final int d = this.health;
		super.takeDamage(damage, bullet);
		// The stage value is credited only on the hit that brings health to zero.
		if (0 < d && this.health == 0) {
			loading.addStageValue(tileCount);
		}
		// A TimedTrigger knocks the ship along the owner-to-bullet direction at the owner's speed,
		// with a minimum of sqrt(400) = 20.
		if (bullet instanceof TimedTrigger) {
			final Actor2 owner = ((TimedTrigger) bullet).owner;
			final double ownerVx = owner.vx;
			final double ownerVy = owner.getVy();
			final double speedSq = ownerVy * ownerVy + ownerVx * ownerVx;
			final double clampedSq = speedSq < 400 ? 400 : speedSq;
			final double angle = owner.angleTo(bullet);
			setVelocityPolar(angle, Math.sqrt(clampedSq));
			return;
		}
		// Any other hit knocks the ship away from the bullet at speed 50 and forces at least a
		// slight upward motion.
		setVelocityPolar(angleTo(bullet) + Math.PI, 50);
		if (0 <= vy) {
			vy = -1;
		}
	}

	@Override
	public void releaseResources() {
		setFrames(dyingFrames);
	}

	@Override
	public void accelerate() {
		// Adds 0.5 of spin per call in the direction of vx; drawOutline rotates by this spin.
		spin += vx < 0 ? -0.5 : 0.5;
		advance();
	}
}
