/*
 * An enemy gun turret that idles, turns toward the mine shortly before a randomized aim delay runs
 * out, then switches to an alert pose, fires one shell and resets. The constructor picks the
 * speed, colour and pose set, with fixed choices for the tutorial variant. Difficulty sets both
 * the bullet speed and the aim delay. updateAi drives a two-state cycle keyed on age, while
 * beforeUpdate animates the poses and keeps any attached beam on joint 5. drawSprites adds a
 * barrel rotated along joints 2 and 5, plus a blinking marker in the tutorial.
 */
package unnamed;

import android.graphics.Typeface;

public final class ArtilleryStage extends Actor2
{
	public final StageScene9 world;
	public final int[][] idlePose = new int[][] {
		{-4, -3, -6, -4, 0, -1, -1, 4, 6, 2, 4},
		{20, 11, 7, 0, 4, -8, -13, 0, 7, 11, 20}
	};
	public final int[][] alertPose = new int[][] {
		{-4, -2, -17, -9, 0, 0, -1, 4, 6, 2, 4},
		{20, 11, -9, -9, 4, -9, -13, 0, 7, 11, 20}
	};
	/**
	 * Once updateAi sets this, it does not clear it, so the turret keeps turning toward the mine
	 * on every later update.
	 */
	public boolean enemyAlerted;
	/**
	 * Age after which the idle state switches to firing; it is re-rolled after each shot.
	 */
	public int aimRange;
	/**
	 * frameCounter counts updateAi calls and times the tutorial blink; difficulty is read once
	 * from the stage.
	 */
	public int frameCounter, difficulty;
	/**
	 * Beam created on hook attach; beforeUpdate moves it to joint 5 every frame.
	 */
	public GradientBeam lastShell;
	public final int[][][] poseSets;
	public boolean tutorial;
	
	public ArtilleryStage(double gunX, double y, double mineX, boolean tutorial)
	{
		super(gunX, 0, 0);
		// Faces right when the mine lies to the right of the spawn x.
		facingRight = gunX < mineX;
		collidable = true;
		world = Game.stage;
		difficulty = world.getDifficulty();
		
		// Two pose-set variants, indexed as variant, frame, row, joint; the tutorial uses variant
		// 1, and other turrets get one of the two at random.
		int[][][][] setSides = new int[][][][] {
			{{{-10, -7, -16, -8, 0, 0, 4, 9, 18, 3, 0}, {19, 9, -1, -7, 4, -8, -13, -8, -8, 10, 19}},
			 {{-17, -12, -18, -8, -4, 0, 6, 7, 7, -4, -8}, {16, 9, -12, -11, 4, -8, -10, -2, 5, 11, 21}},
			 {{-17, -7, -5, -2, 0, 0, -2, 4, 0, -3, -15}, {20, 18, 18, 16, 19, 2, 4, 15, 20, 19, 19}},
			 {{-17, -7, -5, -3, 0, -2, -7, 3, 0, -3, -15}, {20, 18, 18, 18, 19, 9, 10, 18, 20, 19, 19}}},
			{{{-2, -6, -16, -6, 0, 0, 6, 6, 9, 0, 3}, {20, 12, -7, -6, 4, -8, -13, -2, 4, 12, 20}},
			 {{-6, -7, -8, -1, 3, 7, 14, 13, 16, -1, 3}, {18, 10, -14, -9, 5, -8, -12, 0, 9, 13, 20}},
			 {{-8, 0, -1, 9, 10, 16, 19, 19, 15, 3, 3}, {15, 9, -9, -4, 7, -3, -5, 7, 18, 13, 20}},
			 {{-1, 6, 7, 15, 17, 23, 27, 16, 8, 11, 3}, {14, 12, 7, 7, 14, 9, 8, 18, 16, 15, 20}},
			 {{3, 11, 11, 19, 20, 27, 29, 16, 9, 12, 3}, {20, 19, 18, 17, 19, 18, 19, 18, 19, 17, 20}}}
		};
		
		if(tutorial == true)
		{
			this.tutorial = tutorial;
			setSpeed(0.9);
			bodyColor = new Color2(110, 25, 0);
			poseSets = setSides[1];
		} else
		{
			ProxyHolder random = Game.random;
			// Speed is 1 plus a hundredth of the random draw, so a draw of 7 gives 1.07.
			setSpeed(1 + (double) random.nextRandomBelow(20) / 100);
			poseSets = setSides[random.nextRandomBelow(2)];
		}
		
		setY(y - (height / 2));
		// Doubles the hit box, matching the doubled extents used by containsPoint.
		hitWidth *= 2;
		hitHeight *= 2;
		outlineColor = bodyColor;
		setPose(idlePose);
		
		// Difficulty 0 gives 15, difficulty 2 gives 25, and any other value gives 20.
		if(difficulty == 0)
		{
			bulletSpeed = 15;
		} else if(difficulty == 2)
		{
			bulletSpeed = 25;
		} else
		{
			bulletSpeed = 20;
		}
		
		randomizeAimRange();
	}
	
	@Override
	public boolean canCollide(Actor2 other)
	{
		// Players pass through the turret.
		if(other instanceof Player)
		{
			return false;
		}
		
		return super.canCollide(other);
	}
	
	@Override
	public boolean isDead()
	{
		return isExpired();
	}
	
	@Override
	public boolean containsPoint(double x, double y)
	{
		if(visible == false)
		{
			return false;
		}
		// Accepts points within twice the width and height on each side of the position; a width
		// of 10 spans posX-20 to posX+20.
		int width_ = width * 2,
			height_ = height * 2;
		
		return posX - width_ <= x && x <= posX + width_
			&& posY - height_ <= y && y <= posY + height_;
	}
	
	public void randomizeAimRange()
	{
		ProxyHolder random = Game.random;
		
		// Difficulty 0 always waits 300; difficulty 2 waits 70 plus a draw below 120; any other
		// value waits 150 plus a draw below 150, so level 2 fires soonest.
		if(difficulty == 0)
		{
			aimRange = 300;
		} else if(difficulty == 2)
		{
			aimRange = random.nextRandomBelow(120) + 70;
		} else
		{
			aimRange = random.nextRandomBelow(150) + 150;
		}
	}
	
	@Override
	public void updateAi()
	{
		frameCounter += 1;
		
		// Starts tracking the mine 30 ticks before aimRange is passed; with aimRange 150 that is
		// from age 121.
		if(aimRange - 30 < age ||
		   enemyAlerted == true)
		{
			enemyAlerted = true;
			facingRight = (drawX < world.getMine().drawX);
		}
		
		if(state == 0)
		{
			if(aimRange < age)
			{
				setPose(alertPose);
				setState(1);
			}
		} else if(state == 1)
		{
			// Ages here time the firing state: the shell leaves at 30, and at 80 the aim delay is
			// re-rolled and the turret returns to idle.
			if(age == 30)
			{
				// When isReady reports true, this cycle's shot is skipped.
				if(isReady() == true)
				{
					return;
				}
				// The muzzle sits 14 pixels past joint 2 in the facing direction, and the shell
				// flies flat: angle 0 to the right, PI to the left.
				double fireX = gunX(2) + (facingRight == false ? -1 : 1) * 14,
					   fireY = gunY(2),
					   fireAngle = facingRight == true ? 0 : Math.PI;
				BurstEffect shell = new BurstEffect(fireX, fireY, fireAngle, bulletSpeed, this);
				spawn(shell);
				world.addEffect(new Effect2(fireX, fireY));
				world.playSound("gun");
			} else if(age == 80)
			{
				randomizeAimRange();
				setPose(idlePose);
				setState(0);
			}
		}
	}
	
	@Override
	public void drawSprites(Canvas2 canvas)
	{
		super.drawSprites(canvas);
		
		int gunX = (int) gunX(2),
			gunY = (int) gunY(2);
		
		// Adding PI reverses the joint 2 to joint 5 angle, so lines drawn along +x after the
		// rotation point from joint 2 away from joint 5.
		double mountX1 = gunX(2),
			   mountY1 = gunY(2),
			   mountX2 = gunX(5),
			   mountY2 = gunY(5),
			   gunConeRotDelta = MathUtil.angleBetween(mountX1, mountY1, mountX2, mountY2),
			   gunConeRot = gunConeRotDelta + Math.PI;
		
		canvas.save();
		canvas.rotate(gunConeRot, gunX, gunY);
		canvas.startGroup();
		
		// Integer half of fuzzyDepth is 2, which offsets both the dark stub and the second barrel
		// line.
		int fuzzyDepth = 5,
			fuzzyRadius = 5;
		
		canvas.setColor(new Color2(60, 60, 60));
		canvas.setStrokeWidth(fuzzyDepth);
		canvas.drawLine(gunX, gunY,
						gunX - fuzzyRadius, gunY + (facingRight == true ? fuzzyDepth / 2 : -(fuzzyDepth / 2)));
		
		// Gun barrel
		int barrelLength = 24;
		
		canvas.setStrokeWidth(2);
		canvas.drawLine(gunX, gunY,
						gunX + barrelLength, gunY);
		canvas.drawLine(gunX, gunY - (fuzzyDepth / 2),
						gunX + barrelLength, gunY - (fuzzyDepth / 2));
		
		canvas.endGroup();
		canvas.endShape();
		canvas.restore();
		
		// Blinking "target" label above the turret (tutorial only)
		if(tutorial == true)
		{
			// Visible on frames 0 to 39 and 80 to 119, giving two blinks, then hidden for good.
			if(frameCounter < 160 &&
			   (frameCounter % 80) < 40)
			{
				Helpers.setTextStyle(canvas.paint, 26, Typeface.SERIF, Typeface.BOLD);
				canvas.setColor(Color2.HIGHLIGHT);
				// Arrow shape around renderX: the tip is 50 above renderY, the head reaches 80
				// above, and the shaft ends 110 above, under the label at 140.
				int[][] highlightPoid = new int[][] {
					{0, 30, 20, 20, -20, -20, -30},
					{0, -30, -30, -60, -60, -30, -30}
				};
				
				for(int c = highlightPoid[0].length - 1 ; c >= 0 ; --c)
				{
					highlightPoid[0][c] += renderX;
					highlightPoid[1][c] = renderY - 50 + highlightPoid[1][c];
				}
				
				canvas.drawPolygon(highlightPoid);
				canvas.drawText(Game.strings.get("target"), renderX, renderY - 140);
			}
		}
	}
	
	@Override
	public void draw(Canvas2 canvas)
	{
		drawSprites(canvas);
	}
	
	@Override
	public void onHookAttach(int id, Actor2 other)
	{
		super.onHookAttach(id, other);
		
		// Only in phase 0 does attaching set the facing, create the beam and set the stage value.
		if(phase == 0)
		{
			// Faces against the attached actor's horizontal motion, and the beam is aimed the same
			// way.
			facingRight = other.vx < 0;
			lastShell = new GradientBeam(gunX(5), gunY(5), 4, other.vx < 0 ? 0 : Math.PI);
			world.addEffect(lastShell);
			world.setStageValue(1);
		}
	}
	
	@Override
	public void onStart()
	{
		// The tutorial turret turns sound on and stops the stage timer.
		if(tutorial == true)
		{
			Game.audio.setEnabled(true);
			world.getTimer().enabled = false;
		}
	}
	
	@Override
	public void beforeUpdate()
	{
		animate(poseSets, age, 7, false);
		
		if(lastShell != null)
		{
			// Keeps the beam's origin on joint 5 as the pose animates.
			lastShell.setPosition(gunX(5), gunY(5));
		}
	}
}
