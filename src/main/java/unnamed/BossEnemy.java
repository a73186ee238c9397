/*
 * Runs a boss enemy as a state machine. The constructor sets health by difficulty, reshapes the
 * body parts and starts in state 1. Each frame, beforeUpdate acts on the current state: 0 dashes
 * at and strikes a locked target, 1 drifts, 2 plays a scripted sequence timed against the partner,
 * and 5 recovers from a hit; it then keeps the body inside the stage's right bound. onCommand
 * turns a pointed spot or actor into steering or a new target. onDamaged either knocks the boss
 * into state 5 or starts the stunned fall that updateDefeated carries out.
 */
package unnamed;

public final class BossEnemy extends ThunderBoss4 implements UnitStateListener
{
	public boolean stunned;
	/**
	 * attackStep indexes dashHitFrames during the stunned fall; swingStep drives the looping
	 * idleFrames cycle in onAttached; reachRange is the horizontal gap at which state 0 launches
	 * its dash.
	 */
	public int attackStep, swingStep, reachRange;
	/**
	 * Set on entering state 2 to a point 300 to the boss's side of lockedTarget, with 80 added to
	 * the target's Y; sub-state 0 flies there.
	 */
	public double targetX, targetY; 
	/** Speed of the dash at the locked target (50, or 100 for a high target), kept from sub-state 0 to 1. */
	public double dashSpeed;
	/**
	 * Each pose is a pair of 11-entry arrays, X offsets then Y offsets, handed to setPose or
	 * playFrames; rotateX[6]/rotateY[6] in drawSprite is the seventh of these points.
	 */
	public final int[][][] idleFrames =
	{
		{{16,7,-17,-16,8,-7,-11,-2,-3,1,9}, {20,16,20,14,10,8,7,14,20,16,20}}, 
		{{20,11,-4,-9,5,-9,-12,-2,0,13,21}, {16,13,16,10,8,4,5,12,17,12,14}}, 
		{{21,13,-29,-19,4,-9,-12,-14,-20,14,20}, {3,9,13,12,6,8,10,14,19,13,9}}, 
		{{16,7,-17,-16,8,-7,-11,-2,-3,1,9}, {20,16,20,14,10,8,7,14,20,16,20}}
	};
	public final int[][] standFrames = {{16,5,-22,-15,8,-8,-11,2,-3,-2,0}, {20,18,20,15,12,10,10,16,20,14,20}};
	public final int[][] retreatFrames = {{16,1,-21,-10,4,-7,-11,0,-3,-1,14}, {14,8,10,3,2,-7,-11,-18,-29,1,9}};
	public final int[][] riseFrames = {{19,14,-21,-18,5,-6,-10,-5,-13,13,22},{-12,-4,19,9,-4,3,7,15,23,-8,-19}}; 
	public final int[][][] dashFrames =
	{
		{{16,1,0,4,4,-7,-8,-8,-16,0,14}, {14,8,-24,-10,2,-7,-10,0,-7,3,9}},
		{{16,1,-11,-17,4,-7,-8,-4,-13,0,14}, {14,8,-26,-14,2,-7,-10,-2,4,3,9}},
		{{16,1,-28,-18,4,-7,-9,0,-8,0,14}, {14,8,-4,-8,2,-7,-8,-5,-1,3,9}},
		{{16,1,-11,-17,4,-7,-9,0,-6,0,14}, {14,8,8,0,2,-7,-8,-5,-2,3,9}}
	};
	public final int[][] landFrames = {{-13,-5,-23,-14,4,-7,-8,4,6,-1,-2}, {18,6,-1,-1,2,-7,-10,-7,-15,1,12}};
	public final int[][][] hurtFrames =
	{
		{{-23,-20,-13,-15,-8,-3,-4,5,1,-14,-16}, {14,8,-1,-8,6,0,-7,-4,1,12,20}}, 
		{{-23,-20,-13,-15,-8,-3,-6,5,1,-14,-16}, {14,8,-1,-8,6,0,-4,-4,1,12,20}}
	};
	public final int[][][] jumpFrames =
	{
		{{-26,-18,8,7,-8,-1,-4,-8,-12,-16,-27}, {-6,-2,-9,-1,6,3,-1,9,-2,-5,-1}},                              
		{{-26,-18,-18,-7,-8,-1,-4,-1,-12,-16,-27}, {-6,-2,-11,-8,6,3,-1,9,7,-5,-1}},
		{{-26,-18,-18,-7,-8,-1,-4,-1,-12,-16,-27}, {-6,-2,-11,-8,6,3,-1,9,7,-5,-1}},
		{{-26,-18,-4,1,-8,-1,-1,-7,-18,-16,-27}, {-6,-2,-14,-7,6,3,-1,10,5,-5,-1}},    
		{{-26,-18,11,7,-8,-1,-2,-13,-4,-16,-27}, {-6,-2,-5,0,6,3,1,-3,-13,-5,-1}} 
	};
	public final int[][][] specialFrames =
	{
		{{-26,-18,-18,-6,-8,-1,-2,-13,-4,-16,-27}, {-6,-2,-1,-4,6,3,1,-3,-13,-5,-1}}, 
		{{-20,-12,-18,-7,-13,-5,-6,-13,-8,-10,-16}, {-2,-7,-1,-4,2,1,-3,-3,-10,-3,-6}}, 
		{{-18,-8,-18,-6,-3,4,7,-6,-12,-10,-16}, {-2,1,-1,0,4,4,4,-2,-7,-3,-6}}, 
		{{-12,-4,-18,-6,6,4,4,-1,-11,-8,-17}, {9,6,-1,-1,4,-2,-5,2,-1,6,8}},                    

		{{23,14,-18,-9,8,-2,-4,7,12,8,16}, {10,5,-2,-3,-2,-5,-6,-1,6,8,13}}, 
		{{26,13,-18,-9,10,-1,-4,10,22,9,19}, {5,0,-1,-6,-9,-10,-8,-13,-7,2,7}},                             

		{{24,11,-18,-11,10,-4,-7,6,20,17,27}, {0,-1,-1,-7,-12,-12,-11,-21,-18,-3,-2}}, 
		{{27,15,-18,-13,7,-7,-10,-2,5,18,30}, {-12,-11,-1,-9,-18,-17,-13,-26,-34,-13,-17}}, 

		{{27,15,-18,-13,4,-7,-10,-5,-2,17,26}, {-27,-21,-1,-9,-25,-17,-13,-28,-38,-25,-34}}, 
		{{27,15,-18,-13,4,-7,-10,-5,-2,17,26}, {-27,-21,-1,-9,-25,-17,-13,-28,-38,-25,-34}},                      
		{{27,15,-18,-13,4,-7,-10,-2,7,17,26}, {-27,-21,-1,-9,-25,-17,-13,-14,-3,-25,-34}},              
		{{27,15,-18,-13,4,-7,-10,-8,-14,17,26}, {-27,-21,-1,-9,-25,-17,-13,-6,5,-25,-34}},           
		{{27,15,-18,-13,4,-7,-10,-18,-29,17,26}, {-27,-21,-1,-9,-25,-17,-13,-10,-17,-25,-34}} 
	};
	public final int[][][] deathFrames =
	{
		{{9,3,-18,-9,-6,-7,-9,-15,-24,6,10}, {-29,-16,-1,-1,-25,-10,-7,-5,-3,-19,-26}},
		{{23,12,-14,-9,5,-4,-5,-11,-17,16,24}, {-17,-18,-6,-11,-25,-18,-16,-13,-7,-18,-23}},
		{{20,8,-3,1,12,0,-3,-10,-18,18,24}, {-9,-8,4,-3,-13,-11,-10,-16,-16,-11,-23}},                                        
		{{22,13,8,5,11,-2,-5,-11,-21,22,31}, {8,5,10,0,-5,-1,-3,-3,-1,-2,-10}} 
	};
	public final int[][] deadFrames = {{-5,-4,-22,-10,6,-4,-9,-5,-16,-7,-16}, {17,7,-11,2,1,-11,-11,-3,-16,3,11}};
	public final int[][][] dashHitFrames = 
	{
		{{-20,-9,-7,4,2,16,22,6,-4,-12,-22}, {27,21,14,15,20,17,18,13,11,19,22}}, 
		{{-20,-10,4,12,3,20,25,8,0,-13,-24}, {18,12,-2,4,10,12,15,7,3,6,9}},           
		{{-19,-6,-4,5,5,20,24,10,-2,-9,-19}, {19,16,19,19,20,19,21,21,21,19,20}}  
	};
	/**
	 * Speed restored by onStateChange and by the state 2 launch after state 2 sets speed to 0.
	 */
	public final double normalSpeed;
	public final Image slashImage;
	public final int shadowRadius;
	/**
	 * Caps for the velocities that onCommand derives from a pointed spot.
	 */
	public final double maxSpeedX, maxSpeedY;
	/**
	 * Read without a null check in state 2 and in onCommand's state 2 branch, so it must be set
	 * before the boss enters state 2.
	 */
	public AttackTitan partner;
	public BossEnemy()
	{
		super(0.0, 6.0);
		int[][][] hitFrames =
		{
			{{13,5,-9,-5,7,-15,-17,-24,-32,16,18}, {18,8,16,7,3,3,6,-4,-6,1,14}}, 
			{{13,4,-9,-5,5,-15,-17,-26,-33,15,18}, {18,10,16,7,2,5,8,0,1,2,14}}, 
			{{13,4,-9,-5,5,-15,-17,-26,-33,15,18}, {18,10,16,7,2,5,8,0,1,2,14}},                                                  

			{{13,2,-9,-5,4,-13,-16,-27,-35,14,19}, {18,14,16,8,4,8,5,0,-2,0,5}},       
			{{13,1,-9,-7,4,-15,-17,-29,-39,10,20}, {18,14,16,5,5,10,6,2,-1,-2,0}},   
			{{13,2,-10,-9,0,-20,-21,-32,-40,8,23}, {18,16,20,7,8,15,10,7,9,3,7}},   
			{{13,1,-10,-13,5,-17,-20,-34,-42,5,20}, {20,20,20,8,12,19,15,14,15,6,14}},    
			{{13,1,-10,-14,5,-17,-21,-34,-41,4,17}, {20,20,20,8,16,20,17,18,20,11,20}} 
		};
		// Difficulty 0 gives 20 health, 2 gives 5, any other value 10; the shield ring starts with
		// the same amount.
		int mode = gameScreen.getDifficulty();
		if(mode == 0) {startHealth = health = 20;}
		else if(mode == 2) {startHealth = health = 5;}
		else {startHealth = health = 10;}
		shieldRing.health = health;
		normalSpeed = speed = 1.6;
		lifespan = 70;
		shadowRadius = 5;
		maxSpeedX = maxSpeedY = 40.0;
		label = gameScreen.getStageName(15,false);
		shieldRing.hitWidth /= 2;
		// The leg hit boxes grow to 10 times the width and 4 times the height but stay disabled
		// except from age 3 to the end of the dash strike.
		frontLeg.hitWidth *= 10; frontLeg.hitHeight *= 4; frontLeg.disabled = true;
		rearLeg.hitWidth *= 10; rearLeg.hitHeight *= 4; rearLeg.disabled = true;
		addPart(rightFin); rightFin.release();
		addPart(leftFin); leftFin.release();
		// The local hit pose table goes only into keyframes and is not kept in a field.
		keyframes = hitFrames;
		bodyColor = gameScreen.getCharacterColor("jaw",GameConstants.COLOR_DARK_GRAY);
		baseColor = bodyColor;
		slashImage = new Image("slash_big_1.png");
		slashImage.setSize(slashImage.getWidth() * 2, slashImage.getHeight() * 2);
		setState(1);
	}
	@Override
	public final void drawSprite(Canvas2 g, int[] rotateX, int[] rotateY, double scale)
	{
		int lineColor, alpha;
		// Once dead, fadeStart is lifespan - 70; with lifespan 70 that is 0, so age 40 gives alpha
		// 135 and from age 85 nothing is drawn.
		if(health == 0) {
			lineColor = 180; 
			int fadeStart = lifespan - 70;
			alpha = 255 - (age < fadeStart ? 0 : 3*(age - fadeStart));
			if(alpha <= 0) {return;}
		}
		else {lineColor = 205; alpha = 255;}
		// lineColor is passed as the start-angle argument of both arcs, with 310 as the sweep, so
		// facing right only rotates the gap.
		if(facingRight) {lineColor = health == 0 ? 50 : 25;}
		// For example, scale 2 gives r = 10: a 20-wide filled arc centred on pose point 6 and a
		// 34-wide outline drawn 7 beyond it on each side.
		int r = (int) (shadowRadius * scale);
		Helpers.setColorArgb(255, 255, 255, alpha, g);
		int x0 = rotateX[6] - r;
		int y0 = rotateY[6] - r;
		g.fillArc(x0, y0, r * 2, r * 2, lineColor, 310);
		// save and restore keep the 16-wide stroke from reaching later drawing.
		g.save();
		g.setStrokeWidth(16f);
		g.setColor(Color2.withAlpha(bodyColor,alpha));
		g.drawArc(x0 - 7, y0 - 7, r * 2 + 14, r * 2 + 14, lineColor, 310);
		g.restore();
	}
	@Override
	public final void beforeUpdate()
	{
		super.beforeUpdate();
		switch(state)
		{
		case 0: 
			// A state 0 that has lost its target falls back to state 1.
			if(lockedTarget == null) {setState(1); break;}
			switch(subState)
			{
			case 0: 
				onAttached();
				// The approach gives up after age 500 or once the target is dead.
				if(age > 500 || lockedTarget.health == 0) {setState(1); break;}
				int dx = lockedTarget.drawX - drawX;
				if(MathUtil.abs(dx) < reachRange)
				{
					// During the dash the shield is off and the boss is detached.
					shieldRing.disabled = true; detached = true;
					// Say height is 40 and drawY is 500: a target at Y 430 passes the check and
					// gets speed 50, one at Y 400 gets 100 and a Starfield. A redirected attack
					// (reachRange 10000) always takes 100.
					if(lockedTarget.drawY >= drawY - height * 2 && reachRange != 10000) {dashSpeed = 50;}
					else {dashSpeed = 100; gameScreen.addEffect(new Starfield(drawX, drawY, width, height));}
					setVelocityPolar(angleTo(lockedTarget),dashSpeed);
					setSubState(1);
				}
				break;
				
			case 1: 
				onAttached();
				dx = lockedTarget.drawX - drawX;
				int dy = lockedTarget.drawY - drawY;
				// The heading is re-aimed every frame until the target is within 200, then the
				// boss stops and strikes.
				if(dx * dx + dy * dy < 200*200) {vx = vy = 0; setSubState(2);}
				else {setVelocityPolar(angleTo(lockedTarget),dashSpeed);}
				break; 

			case 2: 
				// Four dash poses at 3 frames each run from age 0 to 12; at age 3 the legs hit and
				// the boss hops back against its facing.
				playFrames(dashFrames, age, 3, false);
				if(age == 3) 
				{
					frontLeg.disabled = rearLeg.disabled = false;
					accX = (facingRight ? -1 : 1) * 24; vx = 0; vy = -13;
				}
				else if(dashFrames.length * 3 == age) 
				{
					setPose(landFrames);
					frontLeg.disabled = rearLeg.disabled = true;
					// Without an attachListener the boss stays detached until sub-state 3 sees it
					// at rest.
					if(attachListener != null) {detached = false;}
					setSubState(3);
				}
				break; 

			case 3:
				if(isAtRest()) 
				{
					detached = false;
					setPose(standFrames);
					setSubState(4);
				}
				break;

			case 4:
				// The slide from accX must end before the 30-frame wait returns the boss to state
				// 1.
				if(accX != 0) {break;}
				if(age > 30) {setState(1);}
				break;
			}
			break; 

		case 1: 
			// State 1 only damps motion and lets onAttached choose a pose from the velocity.
			approachZero(0.2);
			onAttached(); 
			break;

		case 2:  
			switch(subState)
			{
			case 0:
				onAttached();
				double dx = drawX - targetX;
				double dy = drawY - targetY;
				// Within 400 of the target point the boss snaps onto it and waits; sub-state 1
				// keeps it facing the partner until onCommand moves it to sub-state 2.
				if(dx * dx + dy * dy < 400*400) {setPosition(targetX,targetY); vx = vy = 0; setSubState(1);}
				break;
			case 1:
				facingRight = drawX < partner.drawX;
				break;
			case 2:
				// Sub-state 2 waits for the partner to reach its state 1, sub-state 4, then takes
				// the hit: 20 toward the partner, 70 up, hurt pose.
				if(partner.state == 1 && partner.subState == 4) 
				{
					setPose(hurtFrames[0]);
					setPosition(drawX + 20 * (partner.drawX >= drawX ? 1 : -1), drawY - 70);
					setSubState(3); 
					gameScreen.playSound("hit");
				}
				break;
			case 3: 
			case 4:
				// Sub-states 3 and 4 share one timeline: hurt poses to age 29 (then down 60), jump
				// poses from age 30, and at age 80 a step on. Entering 4 restarts at age 30,
				// skipping the hurt part; leaving 4 for 5 lifts the boss 100.
				if(age < 30) 
				{
					playFrames(hurtFrames, age, 5, false);
					if(age == 29) {setY(drawY + 60);}
				}                             
				else
				{
					playFrames(jumpFrames, age - 30, 5, false);
					if(age == 80)
					{
						setSubState(subState + 1);
						if(subState ==  4) {age = 30;}
						else {setY(drawY - 100);}
					}
				}
				break;
			case 5: 
				playFrames(specialFrames, age, 5, false);
				// 13 poses at 5 frames each end at age 65; the check at age 81 holds the last pose
				// 15 more frames.
				if(age > 5 * (specialFrames.length + 3)) {setSubState(6);}
				break;
			case 6: 
				playFrames(deathFrames, age, 5, false);
				// At age 5 the boss is launched back against its facing and upward.
				if(age == 5) {speed = normalSpeed; accX = (facingRight ? -1 : 1) * 30; vy = -24;}
				// speed is 0 from entering state 2 until age 5 restores it, so this landing check
				// cannot fire before the launch. -height / 2 is the same ground line that
				// updateDefeated uses.
				if(speed != 0 && drawY >= -height / 2) {gameScreen.playDoonSound(); setState(1);}
				break;
			}
			break; 

		case 5: 
			// State 5 is the knockback after a survived hit; it ends once accX is 0 and age passes
			// 50.
			if(isAtRest()) {setPose(standFrames);}
			else {setPose(deadFrames);}
			if(accX == 0 && age > 50) {setState(1);}
		}
		// Say the right bound is 2000 and width 100: any drawX past 1950 is pulled back to 1950
		// and vx cleared.
		int right = gameScreen.getStageInfo().rangeBounds[1];
		if(right < drawX + width/2) {setX(right - width / 2); vx = 0;}
	}
	@Override
	public final void drawBody(Canvas2 g)
	{
		// While stunned, and while both this boss and getMine() are alive, the body is skipped
		// when animFrame % 15 is 0 to 2, which makes it blink.
		if(gameScreen.getMine().health == 0 || health == 0 || !isStunned() || animFrame % 15 >= 3) 
		{
			super.drawBody(g);
			// The slash appears at ages 4 to 9 of the strike; state 2 adds slashes at two heights
			// in two windows, and sub-state 5 one at ages 56 to 61.
			if(state == 0 && subState == 2) {if(3 < age && age < 10) {g.drawImage(slashImage, Helpers.mulDivAdd(facingRight ? 1 : -1, width, 2, renderX), renderY, !facingRight, false);}}
			else if(state == 2 && (subState == 3 || subState == 4))
			{
				if(35 < age && age < 42 || 80 < age && age < 87) {g.drawImage(slashImage, Helpers.mulDivAdd(facingRight ? 1 : -1, width, 4, renderX), renderY - 100, !facingRight, true);}
				else if(50 < age && age < 57 || 95 < age && age < 102) {g.drawImage(slashImage, Helpers.mulDivAdd(facingRight ? 1 : -1, width, 4, renderX), renderY - 160, !facingRight, true);}
			}
			else if(state == 2 && subState == 5)
			{
				if(55 < age && age < 62) {g.drawImage(slashImage, renderX - width/2 * (facingRight ? 1 : -1), renderY - 10, !facingRight, true);}
			}
		}
	}
	@Override
	public final void onStateChange(int value)
	{
		// These defaults are written on every state change before the new state's own setup.
		detached = false; reachRange = 500; speed = normalSpeed; shieldRing.disabled = false;
		frontLeg.disabled = rearLeg.disabled = true;
		switch(value)
		{
		// A repeated change to state 1 from state 1 keeps swingStep, so the idle cycle does not
		// restart.
		case 1: if(state == 1) {break;} swingStep = 0; break;
		case 2: 
			// State 2 needs lockedTarget set; speed 0 holds off the landing check in sub-state 6,
			// and the boss flies at 30 toward targetX, targetY.
			detached = true; speed = 0;
			if(isAtRest()) {setY(drawY - 1);}
			targetX = lockedTarget.drawX + (drawX < lockedTarget.drawX ? -1 : 1) * 300; 
			targetY = lockedTarget.drawY + 80;
			setVelocityPolar(angleToPoint(targetX,targetY),30);
			setPose(retreatFrames);
			break;
		}
	}
	@Override
	public final boolean isAtRest() {return vy == 0 || vy == speed || vy == 2*speed;}
	@Override
	public final void drawSprite(Canvas2 g)
	{
		drawHealthGauge(g, Color2.defaultGauge);
	}
	@Override
	public final void onCommand(int pointX, int pointY, Actor2 actor)
	{
		// Commands are ignored while dead, in knockback, or mid-dash.
		if(health == 0 || state == 5 || state == 0 && subState == 1) {return;}
		// A SpriteBase is treated as no actor, so the command only steers.
		if(actor instanceof SpriteBase) {actor = null;}
		if(state == 2)
		{
			// In state 2 only a ShieldUnit pointed inside the partner's grab area, while the
			// partner is in state 1, sub-state 1, moves things on; the partner's age becomes age /
			// 80 (240 gives 3).
			if(actor instanceof ShieldUnit && partner.state == 1 && partner.subState == 1 && partner.grabArea.containsPoint(pointX,pointY)) 
			{
				if(partner.state == 1 && partner.subState == 1) 
				{
					int resumeAge = partner.age / 80;
					partner.shieldRing.disabled = true;
					partner.setSubState(2);
					partner.age = resumeAge;
				}
				setSubState(2); return; 
			}
			return;
		}
		if(actor != null && actor.health != 0 && !actor.finished)
		{
			// The boss jumps at 30 toward the actor; for an Enemy2 the target is its mainBody.
			vx = (actor.drawX < drawX ? -1 : 1) * 30;
			lockedTarget = actor;
			if(actor instanceof Enemy2) {lockedTarget = ((Enemy2) actor).mainBody;}
			boolean redirect = state == 0;
			setState(0);
			// Set after setState(0) so it overrides the 500 default: retargeting mid-attack dashes
			// at once, at any distance.
			if(redirect) {reachRange = 10000;}
			if(lockedTarget != null) {facingRight = drawX >= actor.drawX ? false : true;}
		}
		else
		{
			lockedTarget = null;
			// For example, drawX 100 and pointX 600 give vx 50, capped to 40; pointX 300 gives 20.
			if(isAtRest() || vx == 0)
			{
				// close enough to the point: stop instead of steering
				if(vx != 0 && MathUtil.abs(drawX - pointX) < 200) {vx = 0;}
				else if(drawX < pointX)
				{
					vx = (pointX - drawX) * 0.1; 
					if(vx > maxSpeedX) {vx = maxSpeedX;}
				}
				else if(pointX < drawX)
				{
					vx = (pointX - drawX) * 0.1; 
					if(vx < -maxSpeedX) {vx = -maxSpeedX;}
				}
			}
			if(isAtRest()) 
			{
				// A point more than half a height below gives vy of 0.2 times the gap, capped at
				// 40; one above gives a negative vy and a 1 lift.
				if(enabled && drawY + height/2 < pointY) 
				{
					tickCount = 0; 
					vy = (pointY - drawY) * 0.2; 
					if(vy > maxSpeedY) {vy = maxSpeedY;}
				}
				else if(pointY < drawY - height/2) 
				{
					vy = (pointY - drawY) * 0.2; 
					if(vy < -maxSpeedY) {vy = -maxSpeedY;} 
					setY(drawY - 1);
				}
			}
			// Every steering command ends in state 1.
			setState(1);
		}
	}

	@Override
	public final void onAttached()
	{
		// At rest: stopped takes idle pose 0, under 8 the stand pose, faster loops idleFrames at 5
		// frames each; in the air vy of 0 or less picks retreatFrames.
		if(isAtRest()) 
		{
			if(vx == 0) {setPose(idleFrames[0]);}
			else if(MathUtil.abs(vx) < 8) {setPose(standFrames);}
			else {playFrames(idleFrames,++swingStep,5,true);}
		}
		else
		{
			if(vy <= 0) {setPose(retreatFrames);}
			else {setPose(riseFrames);}
		}
	}
	@Override
	public final void onReset() {setPose(idleFrames[0]);}
	@Override
	public final void onCollide(Actor2 actor, boolean shieldUp)
	{
		// The dead actor's tileCount, or its owner's for a ShieldUnit, goes to the stage value and
		// is zeroed so it counts once.
		if(actor.health == 0) 
		{
			Actor2 scorer = actor;
			if(actor instanceof ShieldUnit) {scorer = ((ShieldUnit) actor).owner;}
			gameScreen.addStageValue(scorer.tileCount); scorer.tileCount = 0;
		}
		if(shieldUp && attachListener != null) {attachListener.onCollide(actor,shieldUp);}
	}
	@Override
	public final void onDamaged(int damage, Actor2 actor)
	{
		super.onDamaged(damage,actor);
		// A survived hit lifts the boss 1, slides it away from the attacker with accX 24 and a -13
		// hop, and enters state 5.
		if(health > 0) 
		{
			setY(drawY - 1); accX = (actor.drawX < drawX ? 1 : -1) * 24;
			vx = 0; vy = -13;
			gameScreen.playSound("hit");
			setState(5);
		}
		else if(actor instanceof Projectile6 && ((Projectile6) actor).shooter instanceof PlayerUnit2)
		{
			// A kill by a PlayerUnit2's Projectile6 starts the stunned knockback, which is handled
			// in updateDefeated.
			stunned = true; detached = true; speed = normalSpeed;
			vx = (actor.drawX < drawX ? 1 : -1) * 20;  vy = -12;
		}
	}
	@Override
	public final void resetState()
	{
		// A stunned boss restarts the fall at sub-state 0 in the first dashHitFrames pose;
		// otherwise it stops.
		if(stunned) 
		{
			subState = 0; setPose(dashHitFrames[0]);
		}
		else {vx = vy = 0;}
		if(stage == -1) 
		{
			// At stage -1 the frame mode drops to 45, music stops and the timer is disabled.
			gameScreen.setFpsMode(45, true);
			Game.bgmPlayer.stop(true); gameScreen.getTimer().enabled = false;
		}
	}
	@Override
	public final void updateDefeated()
	{
		if(stunned)
		{
			if(subState == 0) 
			{
				// Sub-state 0 adds speed to vy each frame until drawY reaches -height / 2, then
				// lands there with a thud.
				vy += speed;
				if(drawY >= -height / 2) 
				{
					setY(-height/2); vy = 0;
					gameScreen.playDoonSound();
					subState = 1;
				}
			}
			else if(subState == 1)
			{
				// Sub-state 1 plays dashHitFrames at 8 frames each while motion is damped.
				playFrames(dashHitFrames,attackStep++,8,false);
				approachZero(0.4);
			}
			// The stunned path advances and returns, never reaching super.updateDefeated.
			advance(); return;
		}
		super.updateDefeated();
	}
}
