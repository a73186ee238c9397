/*
 * A hook-firing car sprite that adds a boost, a slanted draw offset with a fade, and a short hit
 * cooldown on top of CarSprite. When a BurstEffect passes near during a boost, canCollide drops
 * alpha and sets velocityX/Y. updateMovement then fades alpha back to 255 while shrinking that
 * offset, and drawWithAlpha, renderOverlayBody and updatePose all read the same alpha and offset.
 * boostEnergy is spent while boosting and refilled by onCollide. canShoot, fireHook and updatePose
 * all check cooldown.
 */
package unnamed;

import android.graphics.Color;

public class Bubble2 extends CarSprite
{
	/**
	 * Each frame table holds 2 rows of 11 points; updatePose swaps them in over the pose that
	 * super.updatePose picked.
	 */
	public final int[][] idleFrames = new int[][] {{-2, -9, -13, -8, 0, -3, -5, 1, 6, 8, 5}, {9, 7, 9, 3, 4, -4, -7, -15, -21, -2, 7}};
	public final int[][] fallFrames = new int[][] {{1, -9, 7, -12, 1, -1, -3, -11, 6, 7, 14}, {6, -2, -14, -7, 2, -7, -10, -13, -12, 6, 13}};
	public final int[][] hurtFrames = new int[][] {{-6, 3, 8, 2, -4, -2, 1, 6, 10, 4, 11}, {16, 11, -11, 0, 3, -9, -9, 3, -6, 5, 15}};
	public ObjectList candidates;
	public boolean targeted;
	public int touchX;
	public int touchY;
	/**
	 * Zero means ready; updateMovement counts a non-zero value up from 1 and clears it on reaching
	 * 30, so a hit blocks fireHook and canShoot for 29 ticks.
	 */
	public int cooldown;
	public int boostEnergy = 80;
	public int alpha = 255;
	public boolean boosting;
	/**
	 * Pixel offset that drawWithAlpha translates the canvas by; canCollide sets it to 50 px along
	 * a slant, and it shrinks while alpha fades back.
	 */
	public double velocityX;
	public double velocityY;
	
	public Bubble2()
	{
		showBrake = false;
		damped = false;
		final int[][] swingPose = new int[][] {{0, -10, 8, -3, 3, -8, -10, -11, 2, 5, 20}, {9, 10, -22, -16, 3, -4, -6, 6, -6, 9, 13}};
		final int[][] idlePose = new int[][] {{1, -10, -20, -24, 3, -8, -10, 2, 18, 5, 20}, {7, 10, 1, 2, 3, -4, -3, -11, -11, 9, 13}};
		final int[][] airPose = new int[][] {{-3, -11, -22, -13, 2, -3, -6, 6, 14, 9, 19}, {20, 15, 15, 9, 10, 2, 2, -2, 3, 15, 20}};
		// Copies element by element into the inherited pose arrays, so those arrays must already
		// hold at least 2 rows of 11.
		for (int i = idlePose[0].length - 1; i >= 0; i--)
		{
			this.swingPose[0][i] = swingPose[0][i];
			this.swingPose[1][i] = swingPose[1][i];
			this.idlePose[0][i] = idlePose[0][i];
			this.idlePose[1][i] = idlePose[1][i];
			this.airPose[0][i] = airPose[0][i];
			this.airPose[1][i] = airPose[1][i];
		}
		this.setBaseSpeed(2.0);
	}
	
	@Override
	public final boolean canCollide(Actor2 actor)
	{
		// During a boost with horizontal speed, a BurstEffect never counts as a hit: it can only
		// trigger the offset-and-fade effect, and the method returns false.
		if (actor instanceof BurstEffect && this.boosting && vx != 0.0)
		{
			final int hitWidth = actor.hitWidth;
			final int hitHeight = actor.hitHeight;
			final int boostRadius = 40;
			// Widens the burst's hit box to 40 by 40 for this overlap test only; the original size
			// is put back before returning.
			actor.hitWidth = boostRadius;
			actor.hitHeight = boostRadius;
			
			if (this.overlapsBox(actor))
			{
				final double initialAngle = Math.atan2(vy, vx);
				final int side = 0.0 < actor.vx ? -1 : 1;
				// side is -1 when the burst moves toward positive x and 1 otherwise; it is passed
				// with the heading of this sprite's own velocity to Helpers.scaleDivideOffset to
				// get the offset direction.
				final double facingAngle = Helpers.scaleDivideOffset(side, Math.PI, 4.0, initialAngle);
				
				final int boostAlpha = 100;
				this.alpha = boostAlpha;
				this.velocityX = Math.cos(facingAngle) * 50.0;
				this.velocityY = Math.sin(facingAngle) * 50.0;
			}
			
			actor.hitWidth = hitWidth;
			actor.hitHeight = hitHeight;
			return false;
		}
		
		// Reads the actor's velocity before super.canCollide, which may change it.
		final double incomingVx = actor.vx;
		final double incomingVy = actor.getVy();
		final boolean hit = super.canCollide(actor);
		
		// In any mode but 2, a hit starts the cooldown at 1 and takes half the velocity the actor
		// had before super.canCollide; e.g. an incoming (6, -4) becomes (3, -2).
		if (hit && this.mode != 2)
		{
			this.cooldown = 1;
			vx = incomingVx / 2.0;
			vy = incomingVy / 2.0;
		}
		
		return hit;
	}
	
	@Override
	public final void drawWithAlpha(Canvas2 canvas, int[] frame, int[] pose, int depthStart, int depthEnd, double alpha, boolean flicker)
	{
		boolean transformed = false;
		final double x = velocityX;
		final double y = velocityY;
		
		// save and translate run only for a non-zero offset, and restore below runs under the same
		// flag, so the canvas stack stays balanced.
		if (x != 0.0 || y != 0.0)
		{
			canvas.save();
			canvas.translate(x, y);
			transformed = true;
		}
		
		super.drawWithAlpha(canvas, frame, pose, depthStart, depthEnd, alpha, flicker);
		
		if (this.overlay != null && (this.weaponType != 2 || this.shotCount < 5))
		{
			this.overlay.drawArrow(canvas, this, this.isGrounded(), this.shakeX, this.shakeY);
		}
		
		if (transformed)
		{
			canvas.restore();
		}
	}
	
	@Override
	public final void renderOverlayBody(Canvas2 canvas)
	{
		if (this.health == 0)
		{
			canvas.setColor(this.deadColor);
			return;
		}
		
		final int alpha = this.alpha;
		// Below 255 the base colour is rebuilt with the current alpha, so the body is drawn
		// part-transparent while fading.
		if (alpha >= 255)
		{
			canvas.setColor(this.baseColor);
		}
		else
		{
			final int argb = this.baseColor.argb;
			canvas.setColor(new Color2(Color.red(argb), Color.green(argb), Color.blue(argb), alpha));
		}
	}
	
	@Override
	public void updateMovement()
	{
		if (this.cooldown > 0 && ++this.cooldown >= 30)
		{
			this.cooldown = 0;
		}
		
		if (this.boosting)
		{
			final int boostDecor = 2;
			// The blue trail spawn and the energy drain both happen on even ages, so a full 80
			// units of energy last 160 ticks.
			if (this.age % boostDecor == 0)
			{
				final FloatingText trail = new FloatingText(this.drawX, this.drawY, this.pose, this.facingRight, new Color2(0, 0, 160, this.alpha));
				final int boostSize = 8;
				trail.size = boostSize;
				
				final double boostSpeed = 2.0;
				trail.setBaseSpeed(boostSpeed);
				this.stage.addBackgroundEffect(trail);
			}
			
			final int boostDrain = 2;
			if (this.age % boostDrain == 0)
			{
				if (--this.boostEnergy == 0)
				{
					this.setBoosting(false);
				}
			}
		}
		
		final int targetAlpha = 255;
		int alpha = this.alpha;
		
		// While fading in, the offset shrinks by 0.8 per tick and alpha grows by 20 until it
		// reaches 235; then alpha snaps to 255 and the offset to zero. From 100 this takes 8
		// ticks: 120, 140, ..., 240, then 255.
		if (alpha < targetAlpha)
		{
			this.velocityX *= 0.8;
			this.velocityY *= 0.8;
			
			final int deltaAlpha = 20;
			final int fadeAlpha = 235;
			
			if (alpha < fadeAlpha)
			{
				this.alpha = alpha + deltaAlpha;
			}
			else
			{
				this.alpha = targetAlpha;
				this.velocityX = 0.0;
				this.velocityY = 0.0;
			}
		}
		
		// In mode 1 the touch point counts as reached once within 80 px.
		if (this.mode == 1 && this.targeted && this.distanceSqTo(this.touchX, this.touchY) < 80.0 * 80.0)
		{
			this.targeted = false;
		}
		
		super.updateMovement();
	}
	
	@Override
	public boolean fireHook(int x, int y, Actor2 target, ObjectList list)
	{
		if (this.cooldown > 0)
		{
			return false;
		}
		
		// Any hook attempt past the cooldown cancels a running fade, the offset and a pending
		// touch target.
		this.alpha = 255;
		this.velocityX = 0.0;
		this.velocityY = 0.0;
		this.targeted = false;
		this.noGravity = false;
		
		final boolean attached = super.fireHook(x, y, target, list);
		
		// With no actor hit and no boost, the point is tested against each candidate from last to
		// first. The first Enemy3 that contains it becomes the aim point, and true is returned
		// even if super.fireHook did not attach.
		if (target == null && !this.boosting)
		{
			final ObjectList candidates = this.candidates;
			
			if (candidates != null)
			{
				for (int i = candidates.items.size() - 1; i >= 0; i--)
				{
					final Enemy3 band = (Enemy3)this.candidates.get(i);
					
					if (band.containsPoint(x, y))
					{
						this.touchX = x;
						this.touchY = y;
						this.aimX = x;
						this.aimY = y;
						this.hookDistSq = (int)this.distanceSqTo(x, y);
						this.targeted = true;
						return true;
					}
				}
				
				return attached;
			}
		}
		
		// Hooking a BossEnemy5 while boosting marks it hooked and moves its shots. In state 2 a
		// coin toss switches it to state 1 with firstShotFrame 10. In state 1, the first unfired
		// gun, B before A, is set to fire 2 ticks after the boss's current age.
		if (this.boosting && target instanceof BossEnemy5)
		{
			final BossEnemy5 boss = (BossEnemy5)target;
			boss.hooked = true;
			final int state = boss.state;
			
			if (state == 2)
			{
				if (Game.random.nextRandomBelow(2) == 0)
				{
					boss.setState(1);
					final int shotOffset = 10;
					boss.firstShotFrame = shotOffset;
				}
			}
			else if (state == 1)
			{
				final int shotOffset = 2;
				
				if (!boss.gunBFired)
				{
					boss.firstShotFrame = boss.age + shotOffset;
				}
				else if (!boss.gunAFired)
				{
					boss.secondShotFrame = boss.age + shotOffset;
				}
			}
		}
		
		return attached;
	}
	
	public boolean canShoot()
	{
		return this.mode != 2 && this.boostEnergy != 0 && this.cooldown == 0;
	}
	
	@Override
	public void onCollide(Actor2 actor, boolean order)
	{
		final int difficulty = this.difficulty;
		int energyBonus;
		
		// The refill per collision depends on difficulty: 20 at 0, 3 at 2 and 8 for any other
		// value, capped at 80; e.g. 75 plus 8 gives 80.
		if (difficulty == 2)
		{
			energyBonus = 3;
		}
		else if (difficulty == 0)
		{
			energyBonus = 20;
		}
		else
		{
			energyBonus = 8;
		}
		
		if ((this.boostEnergy += energyBonus) > 80)
		{
			this.boostEnergy = 80;
		}
		
		// Any collision ends a boost, which also turns off the stage's slow frame rate.
		this.setBoosting(false);
		super.onCollide(actor, order);
	}
	
	@Override
	public final void reset()
	{
		super.reset();
		this.mode = 1;
	}
	
	@Override
	public void updatePose()
	{
		// The overrides run in priority order: mode 2, then a fade in progress, then a cooldown
		// with no hook target.
		super.updatePose();
		
		if (this.mode == 2)
		{
			this.setFrames(this.idleFrames);
			return;
		}
		
		if (this.alpha != 255)
		{
			this.setFrames(this.fallFrames);
			return;
		}
		
		if (this.cooldown > 0 && this.target == null)
		{
			this.setFrames(this.hurtFrames);
		}
	}
	
	public void setBoosting(boolean value)
	{
		this.boosting = value;
		// Every change of boosting in this class goes through here, which keeps the stage's slow
		// frame rate tied to the flag.
		this.stage.setFpsSlow(value);
	}
	
	@Override
	public final void drawOverlay(Canvas2 canvas)
	{
	}
	
	@Override
	public final void clampToScreen()
	{
		final double minDrawY = 30.0;
		final double upperScreenY = this.stage.getScreenTopY() + minDrawY;
		
		// Holds the sprite at least 30 px below the screen top, with vy set to a small positive
		// value.
		if (this.drawY < upperScreenY)
		{
			this.vy = 0.01;
			this.setY(upperScreenY);
		}
	}
}
