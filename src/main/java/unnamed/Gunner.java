/*
 * A player character whose behaviour is driven by state and subState from updateMovement. In state
 * 0 it waits until it touches swingHook, then explodes the hook, turns swingFrames along the rope
 * and enters state 1. State 1 steps through subStates: it rises, drifts with eased vertical motion
 * that bash can push, follows the rope lead and plays ledgeClimbFrames, then enters state 2, where
 * it walks between minX and maxX. fireHook either locks a target and starts shotTimer, which fires
 * one BurstEffect a tick later, or queues a sideways walk. updatePose and drawOverlay aim the arm
 * and gun from the same timer and target.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class Gunner extends Player
{
	public final int[][] idleFrames = new int[][] {{-5, -2, -3, -5, 0, 0, -1, 5, 8, 2, 4}, {20, 11, 6, 0, 4, -8, -12, 2, 7, 11, 20}};
	public final int[][] walkFrames = new int[][] {{5, -9, -17, -10, -5, -17, -21, -13, -22, -4, 9}, {20, 11, 10, 7, 1, 0, -1, 13, 15, 10, 9}};
	public final int[][] runFrames = new int[][] {{11, -2, -17, -10, -5, -17, -22, -13, -22, -16, -1}, {20, 9, 9, 6, 3, 1, 0, 12, 14, 9, 7}};
	public final int[][] attackFrames = new int[][] {{-5, -2, 1, -9, 0, 0, -1, 9, 18, 2, 4}, {20, 11, -5, 0, 4, -8, -11, -3, -5, 11, 20}};
	public final int[][] swingFrames = new int[][] {{-21, -13, -5, 1, -3, 8, 12, 17, 26, -11, -20}, {4, 1, -8, -3, 0, -1, 1, 0, 0, -3, -2}};
	public final int[][] hurtFrames = new int[][] {{-3, -6, 2, 13, 4, -2, -2, -9, -19, -6, 7}, {20, 11, 5, 4, 14, 2, -1, 9, 1, 20, 20}};
	/**
	 * Eight climb frames; the constructor fills the empty last slot with idleFrames, so the climb
	 * ends on the idle pose.
	 */
	public final int[][][] ledgeClimbFrames = new int[][][] {{{-4, -3, -6, -6, -1, -1, -1, 5, 5, 0, 2}, {59, 51, 20, 26, 40, 34, 27, 26, 20, 51, 58}}, {{-4, -3, -6, -9, -1, -1, -1, 8, 5, 0, 2}, {49, 41, 20, 21, 38, 27, 22, 22, 20, 41, 48}}, {{-2, -5, -6, -10, -1, -1, -1, 11, 5, 2, 0}, {41, 37, 20, 16, 31, 19, 19, 17, 20, 40, 46}}, {{-3, -6, -6, -6, -1, -1, -1, 5, 5, 2, 0}, {33, 25, 20, 14, 20, 9, 8, 14, 20, 28, 39}}, {{-2, -6, -6, -4, -1, -1, -1, 3, 5, 1, 2}, {32, 25, 20, 11, 20, 1, 2, 11, 20, 13, 20}}, {{-3, -7, -6, -4, -1, -1, -1, 3, 5, 1, 2}, {20, 14, 20, 11, 16, -1, 2, 11, 20, 13, 20}}, {{-3, -4, -6, -4, -1, -2, -2, 5, 5, 0, 2}, {20, 14, 14, 6, 6, -4, -6, 7, 14, 14, 20}}, new int[0][]};
	public final int[][] jumpFrames = new int[][] {{-4, -5, -1, 6, 4, -5, -6, -8, -13, 0, 12}, {20, 14, 15, 14, 11, 4, 3, 16, 10, 19, 20}};
	public final int[][][] leftFrames = new int[][][] {{{-10, -7, -16, -8, 0, 0, 4, 9, 18, 3, 0}, {19, 9, -1, -7, 4, -8, -13, -8, -8, 10, 19}}, {{-17, -12, -18, -8, -4, 0, 6, 7, 7, -4, -8}, {16, 9, -12, -11, 4, -8, -10, -2, 5, 11, 21}}, {{-17, -7, -5, -2, 0, 0, -2, 4, 0, -3, -15}, {20, 18, 18, 16, 19, 2, 4, 15, 20, 19, 19}}};
	public final int[][][] rightFrames = new int[][][] {{{-10, -7, -16, -8, 0, 0, 4, 9, 18, 3, 0}, {19, 9, -1, -7, 4, -8, -13, -8, -8, 10, 19}}, {{-17, -12, -18, -8, -4, 0, 6, 7, 7, -4, -8}, {16, 9, -12, -11, 4, -8, -10, -2, 5, 11, 21}}, {{-2, -1, -5, -4, 0, 0, -2, 5, 6, 1, 0}, {20, 11, 8, 0, 4, -8, -8, 0, 6, 13, 21}}};
	public Turret4 swingHook;
	public TrailEffect rope;
	/**
	 * minX and maxX bound drawX in state 2, kept half a width inside each limit.
	 */
	public int minX;
	public GradientBeam trail;
	public int tickCount;
	public Actor2 lockedTarget;
	/**
	 * Height that subState 1 eases toward; it is seeded with the risen Y and moved by vy.
	 */
	public double easeTargetY;
	public double riseEndY;
	/**
	 * Rope lead position from the previous tick; subState 2 ends once the lead stops moving.
	 */
	public double lastFrameX;
	public double lastFrameY;
	public boolean fleeing;
	/**
	 * 0 means no shot; any other value counts up each tick, firing at 2 and clearing at 50.
	 */
	public int shotTimer;
	public int maxX;
	
	public final void bash(boolean value)
	{
		// Acts only in state 1 subState 1, where updateMovement damps vy by 0.2 per tick, so a
		// push of 8 fades over 40 ticks; true pushes toward negative y.
		if (this.state == 1 && this.subState == 1)
		{
			final int side;
			
			if (value)
			{
				side = -1;
			}
			else
			{
				side = 1;
			}
			
			this.vy = 8 * side;
			this.stage.playSound("bash");
		}
	}
	
	public Gunner()
	{
		this.setBaseSpeed(0.9);
		this.noGravity = true;
		this.hitWidth *= 2;
		this.hitHeight *= 2;
		this.ledgeClimbFrames[this.ledgeClimbFrames.length - 1] = this.idleFrames;
	}
	
	@Override
	public final void updateMovement()
	{
		super.updateMovement();
		
		final int state = this.state;
		
		if (state == 2)
		{
			this.mode = 0;
		}
		
		if (state == 0)
		{
			final Turret4 hook = this.swingHook;
			
			// Triggers when the hook's drawY is at least -baseHeight/2 and the two boxes overlap.
			if (-hook.baseHeight / 2 <= hook.drawY && this.overlapsBox(hook))
			{
				this.swingHook.explode();
				final int deathY = this.drawY - 1;
				this.setY(deathY);
				
				final int alwaysAwareMode = 1;
				this.mode = alwaysAwareMode;
				
				this.vx = 0.0;
				this.vy = 0.0;
				this.pendingVy = 0.0;
				this.pendingVx = 0.0;
				
				final double ropeStartX = this.rope.endX;
				final double ropeEndX = this.rope.getLeadX();
				// facingRight becomes true when the rope lead lies at larger x than the rope end.
				final boolean facingLeft = ropeStartX < ropeEndX;
				this.facingRight = facingLeft;
				
				final double ropeStartY = this.rope.endY;
				final int[] ropeYCoords = this.rope.coords[1];
				// The lead's y is read 11 entries before the end of the rope's y coordinates, the
				// same index that subState 2 uses.
				final double ropeEndY = ropeYCoords[ropeYCoords.length - 11];
				final double swingAngle = Actor2.angleBetween(ropeStartX, ropeStartY, ropeEndX, ropeEndY);
				
				final double sin = Math.sin(swingAngle);
				final double cos = Math.cos(swingAngle);
				
				// turn the swing pose so it follows the rope
				int i = this.swingFrames[0].length - 1;
				while (i >= 0)
				{
					final double swingX = this.swingFrames[0][i];
					final double swingY = this.swingFrames[1][i];
					// Standard 2D rotation by swingAngle, with x mirrored when facing right; the
					// result is written back into swingFrames in place.
					final int rotatedY = (int)(swingY * cos + swingX * sin);
					
					final int facingSign = this.facingRight ? -1 : 1;
					this.swingFrames[0][i] = facingSign * (int)(swingX * cos - swingY * sin);
					this.swingFrames[1][i] = rotatedY;
					--i;
				}
				
				final int swingState = 1;
				this.setState(swingState);
			}
		}
		else
		{
			final int[][] finalSpritePose = this.idleFrames;
			
			if (state == 1)
			{
				final int riseAboveScreenY = -1500;
				final double damping = 0.2;
				final double topEaseOffset = 50.0;
				final double bottomEaseOffset = 50.0;
				final int climbStepCount = 8;
				
				final int subState = this.subState;
				
				if (subState == 0)
				{
					final int startY = this.drawY;
					// Rises 5 px per tick until drawY reaches -1500. That value then seeds easeTargetY
					// and riseEndY.
					if (riseAboveScreenY < startY)
					{
						final int riseSpeed = 5;
						this.setY(startY - riseSpeed);
						
						final int risenY = this.drawY;
						if (risenY <= riseAboveScreenY)
						{
							this.easeTargetY = this.riseEndY = risenY;
							this.setSubState(1);
						}
					}
				}
				else if (subState == 1)
				{
					final double currentVy = this.vy;
					
					// Speed decays by 0.2 per tick toward zero. easeTargetY follows it and is clamped 50
					// px inside the edge it is moving toward.
					if (currentVy < 0.0)
					{
						final double slowedVy = currentVy + damping;
						this.vy = slowedVy;
						
						if (0.0 <= slowedVy)
						{
							this.vy = 0.0;
						}
						else if ((this.easeTargetY += slowedVy) < this.stage.getScreenTopY() + topEaseOffset)
						{
							this.easeTargetY = this.stage.getScreenTopY() + topEaseOffset;
						}
					}
					else if (0.0 < currentVy)
					{
						final double slowedVy = currentVy - damping;
						this.vy = slowedVy;
						
						if (slowedVy <= 0.0)
						{
							this.vy = 0.0;
						}
						else
						{
							this.easeTargetY += slowedVy;
							
							if (this.stage.getScreenBottomY() - bottomEaseOffset < this.easeTargetY)
							{
								this.easeTargetY = this.stage.getScreenBottomY() - bottomEaseOffset;
							}
						}
					}
					
					final int currentTick = ++this.tickCount;
					// The first lerp argument grows by 0.03 per tick through tickCount, with
					// easeTargetY as the end value.
					final double easeY = TextUtil.lerp(currentTick * 0.03, 40.0, this.easeTargetY);
					this.setY(easeY);
				}
				else if (subState == 2)
				{
					final double leadX = this.rope.getLeadX();
					final int[] ropeYCoords = this.rope.coords[1];
					final double leadY = ropeYCoords[ropeYCoords.length - 11];
					// Shifts the body so that anchor point 8 lands on the rope lead.
					this.setPosition(this.drawX + leadX - this.anchorX(climbStepCount), this.drawY + leadY - this.anchorY(climbStepCount));
					
					this.vy = 0.0;
					
					// Once the lead has not moved since the last tick, the body jumps to the rope
					// start, half its height above, the rope is released and subState 3 begins.
					if (leadX == this.lastFrameX && leadY == this.lastFrameY)
					{
						this.setPosition(this.rope.startX, this.rope.startY - this.height / 2);
						this.rope.release();
						this.setSubState(3);
					}
					
					this.lastFrameX = leadX;
					this.lastFrameY = leadY;
				}
				else if (subState == 3)
				{
					final int flash = 5;
					this.animate(this.ledgeClimbFrames, this.age, flash, false);
					
					// Each of the 8 climb frames lasts 5 ticks, so the switch to state 2 happens
					// when age equals 40.
					if (this.age == this.ledgeClimbFrames.length * flash)
					{
						this.mode = 0;
						this.setFrames(finalSpritePose);
						this.setState(2);
					}
				}
				
				// After every subState the rope's end is pinned to anchor point 8, so the rope
				// stays attached to the body.
				final TrailEffect grappleBody = this.rope;
				final double spriteAnchorX = this.anchorX(climbStepCount);
				final double spriteAnchorY = this.anchorY(climbStepCount);
				grappleBody.endX = spriteAnchorX;
				grappleBody.endY = spriteAnchorY;
			}
			else if (state == 2)
			{
				this.vy = 0.0;
				this.setFrames(finalSpritePose);
				
				final int startX = this.drawX;
				final int halfWidth = this.width / 2;
				// Example: minX 0 and width 40 give a left limit of 20. Crossing either limit
				// clamps drawX and stops horizontal motion.
				final int leftLimit = this.minX + halfWidth;
				
				if (startX < leftLimit)
				{
					this.setX(leftLimit);
					this.vx = 0.0;
				}
				else
				{
					final int rightLimit = this.maxX - halfWidth;
					
					if (rightLimit < startX)
					{
						this.setX(rightLimit);
						this.vx = 0.0;
					}
				}
			}
		}
		
		final Actor2 shootTarget = this.lockedTarget;
		final int shotTimer = this.shotTimer;
		
		// Example: fireHook sets 1, the next update makes it 2 and fires one shot, and the timer
		// clears on reaching 50, 48 ticks after the shot.
		if (shotTimer > 0)
		{
			final int nextTimer = shotTimer + 1;
			this.shotTimer = nextTimer;
			
			if (nextTimer == 2 && shootTarget != null)
			{
				final double launchAngle = this.angleTo(shootTarget);
				final double firePower = 20.0;
				final BurstEffect burstShot = new BurstEffect(this.anchorX(8), this.anchorY(8), launchAngle, firePower, this);
				burstShot.showOffsets = false;
				burstShot.animate = false;
				
				// Only at difficulty 0 does the burst get the target as burstSprite.
				if (this.difficulty == 0)
				{
					burstShot.burstSprite = shootTarget;
				}
				
				this.addChild(burstShot);
				this.stage.playSound("gun");
				// The early return skips only the clear check, which cannot match at 2.
				return;
			}
			
			final int clearAttackTimer = 50;
			if (nextTimer == clearAttackTimer)
			{
				this.shotTimer = 0;
			}
		}
	}
	
	@Override
	public final boolean fireHook(int x, int y, Actor2 target, ObjectList scene)
	{
		// Every call first drops any pending shot, lock and fleeing flag.
		this.shotTimer = 0;
		this.lockedTarget = null;
		this.fleeing = false;
		this.disabled = false;
		
		final int attackingState = this.state;
		
		// In state 1 the gunner can only shoot: with no target nothing moves and false is
		// returned.
		if (attackingState == 1)
		{
			if (target != null)
			{
				this.vx = 0.0;
				this.vy = 0.0;
				this.shotTimer = 1;
				this.lockedTarget = target;
				return true;
			}
			
			return false;
		}
		
		// Outside state 1, a target stops motion, turns the gunner toward it and starts the shot
		// timer.
		if (target != null)
		{
			this.vx = 0.0;
			this.vy = 0.0;
			
			final int targetDrawX = target.drawX;
			final int gunnerDrawX = this.drawX;
			final boolean targetIsRight = gunnerDrawX < targetDrawX;
			this.facingRight = targetIsRight;
			
			this.shotTimer = 1;
			this.lockedTarget = target;
			return true;
		}
		
		// the gunner only moves sideways, so it aims at its own height
		final int startY = this.drawY;
		final double currentPlayerX = this.posX;
		final double currentPlayerY = this.posY;
		final double hookOffsetX = x - currentPlayerX;
		final double hookOffsetY = startY - currentPlayerY;
		final double fallbackAngle = Math.atan2(hookOffsetY, hookOffsetX);
		
		final double hookDistance = Math.sqrt(hookOffsetY * hookOffsetY + hookOffsetX * hookOffsetX);
		final double hookBoost = 0.1;
		final double launchDistance = hookDistance * hookBoost;
		
		// target is always null here, so the factor is 1 and the cap is 6 times speed. Example
		// with speed 1: a point 200 px away gives 20, capped to 6; a point 20 px away gives 2,
		// raised to the floor of 3.
		final int hitTargetDivisor = target != null ? 3 : 1;
		final double launchSpeed = 6.0;
		final double maxLaunchSpeed = hitTargetDivisor * launchSpeed * this.speed;
		
		double queuedSpeed;
		if (maxLaunchSpeed < launchDistance)
		{
			queuedSpeed = maxLaunchSpeed;
		}
		else
		{
			queuedSpeed = launchDistance;
			if (launchDistance < 3.0)
			{
				queuedSpeed = 3.0;
			}
		}
		
		final double fallbackVx = Math.cos(fallbackAngle) * queuedSpeed;
		final double fallbackVy = Math.sin(fallbackAngle) * queuedSpeed;
		// The walk is queued through pendingVx/Vy and targetX/Y, and false reports that nothing
		// was hooked.
		this.pendingVx = fallbackVx;
		this.pendingVy = fallbackVy;
		
		this.targetX = x;
		this.targetY = startY;
		return false;
	}
	
	@Override
	public final void drawKnockback(Canvas2 canvas, Player player, double knockback)
	{
		if (this.state == 1)
		{
			if (this.vy != 0.0 && this.health > 0)
			{
				final double glowDuration = 1.5;
				// Glow alpha falls by 1.5 per unit of knockback: 100 gives 105, and above 170 it
				// turns negative and nothing is drawn.
				final int glowStrength = 255 - (int)(knockback * glowDuration * 1.0);
				
				if (glowStrength >= 0)
				{
					final int torsoX = 4;
					final int torsoOffsetX = (int)this.anchorX(torsoX);
					final int torsoOffsetY = (int)this.anchorY(torsoX);
					// The trail extends against vy, ten times its size; with |vy| below 0.1 the
					// length truncates to zero and the line is skipped.
					final int auraEndY = torsoOffsetY - (int)(this.vy * 10.0);
					
					if (torsoOffsetY != auraEndY)
					{
						canvas.beginStroke();
						canvas.setStrokeWidth(6.0F);
						
						final float glowX = torsoOffsetX;
						final Color2 glowStartAlpha = new Color2(255, 255, 255, glowStrength);
						final int glowEndValue = new Color2(255, 255, 255, 0).argb;
						final Shader.TileMode clampMode = Shader.TileMode.CLAMP;
						final LinearGradient auraGradient = new LinearGradient(glowX, torsoOffsetY, glowX, auraEndY, glowStartAlpha.argb, glowEndValue, clampMode);
						
						canvas.paint.setColor(Color.rgb(0, 0, 0));
						canvas.paint.setShader(auraGradient);
						canvas.drawLine(torsoOffsetX, torsoOffsetY, torsoOffsetX, auraEndY);
						// The shader is cleared before endStroke so later drawing does not use the
						// gradient.
						canvas.setShader(null);
						canvas.endStroke();
					}
				}
			}
		}
	}
	
	@Override
	public final void drawOverlay(Canvas2 canvas)
	{
		final int gunHolderX = 2;
		final int gunHandleX = (int)this.anchorX(gunHolderX);
		final int gunHandleY = (int)this.anchorY(gunHolderX);
		final int gunMuzzleX = 8;
		final int armAnchorIndex = 3;
		final double targetArmAngle;
		
		// In mode 0 the gun points from anchor 2 toward anchor 8; otherwise it points directly
		// away from anchor 3.
		if (this.mode == 0)
		{
			targetArmAngle = MathUtil.angleBetween(gunHandleX, gunHandleY, this.anchorX(gunMuzzleX), this.anchorY(gunMuzzleX));
		}
		else
		{
			final double armX = this.anchorX(armAnchorIndex);
			final double armY = this.anchorY(armAnchorIndex);
			targetArmAngle = MathUtil.angleBetween(gunHandleX, gunHandleY, armX, armY) + Math.PI;
		}
		
		canvas.save();
		// All lines below are drawn in a frame rotated about the handle; restore at the end undoes
		// the rotation.
		canvas.rotate(targetArmAngle, gunHandleX, gunHandleY);
		canvas.beginStroke();
		final Color2 armColor = new Color2(175, 90, 0);
		canvas.setColor(armColor);
		canvas.setStrokeWidth(5.0F);
		
		final int grip;
		
		if (this.facingRight)
		{
			grip = 1;
		}
		else
		{
			grip = -1;
		}
		
		// When standing still with no shot and not fleeing, the grip's far end flips to the other
		// side of the handle.
		final int armWobble = this.vx == 0.0 && this.shotTimer == 0 && !this.fleeing ? grip * -1 : grip;
		final int armEndY = armWobble * 2 + gunHandleY;
		canvas.drawLine(gunHandleX, gunHandleY, gunHandleX - 5, armEndY);
		
		canvas.setStrokeWidth(2.0F);
		final int armAimLength = 30;
		final int aimLineEndX = gunHandleX + armAimLength;
		canvas.drawLine(gunHandleX, gunHandleY, aimLineEndX, gunHandleY);
		final Color2 aimLineColor = new Color2(60, 60, 60);
		canvas.setColor(aimLineColor);
		final int aimLineY = gunHandleY - 2;
		canvas.drawLine(gunHandleX, aimLineY, aimLineEndX, aimLineY);
		canvas.endStroke();
		canvas.restore();
	}
	
	@Override
	public final void updatePose()
	{
		if (this.health != 0)
		{
			final int state = this.state;
			
			// State 1 subState 3 is left to the climb animation that updateMovement plays.
			if (state != 1 || this.subState != 3)
			{
				if (state == 1)
				{
					this.setFrames(this.swingFrames);
				}
				else if (this.fleeing)
				{
					this.setFrames(this.jumpFrames);
				}
				else if (this.shotTimer > 0)
				{
					if (state == 2)
					{
						this.setFrames(this.hurtFrames);
					}
					else
					{
						this.setFrames(this.attackFrames);
					}
				}
				else
				{
					final double vx = this.vx;
					
					if (vx == 0.0)
					{
						this.setFrames(this.idleFrames);
					}
					else
					{
						final int stepPeriod;
						
						// Faster movement alternates every 4 ticks instead of 5; e.g. a period of
						// 10 shows walkFrames at ages 0 to 4 and runFrames at 5 to 9 of each
						// cycle.
						if (MathUtil.abs(vx) < 14.0)
						{
							stepPeriod = 10;
						}
						else
						{
							stepPeriod = 8;
						}
						
						if (this.age % stepPeriod < stepPeriod / 2)
						{
							this.setFrames(this.walkFrames);
						}
						else
						{
							this.setFrames(this.runFrames);
						}
					}
				}
				
				// Aiming overrides arm joints of the pose just chosen, turning fixed points around
				// joint 5 toward lockedTarget.
				if (this.shotTimer > 0 && !this.fleeing)
				{
					final int aimState = this.state;
					
					if (aimState != 2)
					{
						final Actor2 target = this.lockedTarget;
						
						if (target != null)
						{
							final int[][] armPoints;
							final int[] armJoints;
							final int pivotX;
							final int pivotY;
							
							if (aimState == 1)
							{
								armPoints = new int[][] {{30, 22}, {-1, -1}};
								armJoints = new int[] {2, 3};
								pivotX = this.pose[0][5];
								pivotY = this.pose[1][5];
							}
							else
							{
								armPoints = new int[][] {{4, -3, 9, 18}, {-5, 2, -3, -5}};
								armJoints = new int[] {2, 3, 7, 8};
								pivotX = this.pose[0][5];
								pivotY = this.pose[1][5] + 6;
							}
							
							double aimAngle = this.angleTo(target);
							if (this.facingRight)
							{
								// When facing right, the angle is mirrored about the vertical axis
								// before rotating.
								aimAngle = Math.PI - aimAngle;
							}
							
							final double sin = Math.sin(aimAngle);
							final double cos = Math.cos(aimAngle);
							
							// turn the arm points around the shoulder towards the target
							for (int i = 0; i < armPoints[0].length; i++)
							{
								if (aimState != 1)
								{
									// Outside swing, the y values are reflected as -10 - y before
									// turning; armPoints is built fresh on each call, so this does
									// not build up.
									armPoints[1][i] = -10 - armPoints[1][i];
								}
								
								final double offsetX = armPoints[0][i] - pivotX;
								final double offsetY = armPoints[1][i] - pivotY;
								this.pose[0][armJoints[i]] = pivotX + (int)(offsetX * cos - offsetY * sin);
								this.pose[1][armJoints[i]] = (int)(offsetY * cos + offsetX * sin) + pivotY;
							}
							
							// In swing, joint 3 is then placed on the pivot itself.
							if (aimState == 1)
							{
								this.pose[0][3] = pivotX;
								this.pose[1][3] = pivotY;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Empty, so setMode calls have no effect; this class changes mode by direct assignment.
	 */
	@Override
	public final void setMode(int value)
	{
	}
	
	@Override
	public final void onHookAttach(int x, Actor2 target)
	{
		super.onHookAttach(x, target);
		
		// After death, a beam along the target's velocity starts at anchor 6 and is kept in trail
		// so that finishFrame can move it.
		if (this.health == 0)
		{
			final double beamAngle = Actor2.angleBetween(0.0, 0.0, target.vx, target.getVy());
			final double beamLength = 3.0;
			final GradientBeam deathBeam = this.trail = new GradientBeam(this.anchorX(6), this.anchorY(6), beamLength, beamAngle);
			Game.scene.addEffect(deathBeam);
		}
	}
	
	@Override
	public final void finishFrame()
	{
		// In state 1, vy gains 0.2 per frame before moving and rightFrames play; otherwise
		// leftFrames play, each at 5 ticks per frame, and the beam follows anchor 6.
		if (this.state == 1)
		{
			this.vy += 0.2;
			this.move();
			this.animate(this.rightFrames, this.age, 5, false);
		}
		else
		{
			this.animate(this.leftFrames, this.age, 5, false);
		}
		
		final Sprite2 deathBeam = this.trail;
		
		if (deathBeam != null)
		{
			deathBeam.moveTo(this.anchorX(6), this.anchorY(6));
		}
	}
}
