/*
 * A three-state cannon enemy driven by age: state 0 waits out a random cooldown, state 1 fires one
 * cannonball at a set tick, and state 2 rests before returning to state 0. Each state-0 entry
 * draws a new cooldown whose range depends on mode. Each update re-aims toward level's tile column
 * and copies facing to the tank mascot, which dies and is flung away when this enemy dies.
 */
package unnamed;

public final class CannonEnemy extends Actor3 {
	public YoroiEnemy level;
	public Mascot tank;
	public double barrelAngle;
	public double tiltAngle;
	public boolean facingLeft;
	public Color2 bodySprite, barrelSprite, wheelSprite;
	public int mode;
	public int cooldown;
	public boolean hasFired;
	public int targetTicks;
	public StageScene9 scene;
	
	@Override
	public boolean containsPoint(double x, double y) {
		// The box is twice as wide as hitWidth on each side, e.g. hitWidth 10 covers posX-20 to
		// posX+20, but only hitHeight above and below.
		int halfWidth = 2*hitWidth;
		int halfHeight = hitHeight;
		return x >= posX-halfWidth && x <= posX+halfWidth
				&& y >= posY-halfHeight && y <= posY+halfHeight;
	}
	
	@Override
	public boolean isGrounded() {
		boolean grounded = super.isGrounded();
		// Latches once: the first call that sees it not grounded sets hasFired, which mode 2 reads
		// in state 0.
		if(!hasFired && !grounded)
			hasFired = true;
		return grounded;
	}
	
	@Override
	public void update() {
		StageScene9 scene = this.scene;
		Mascot tank = this.tank;
		facingLeft = (tileX < level.tileX);
		tank.facingLeft = this.facingLeft;
		// Facing left gives angle 0; facing right gives PI, which draw turns into no rotation.
		barrelAngle = facingLeft ? 0.0 : Math.PI;
		switch(state) {
		case 0:
			// Each tick this holds, cooldown rises and raises the age needed to leave state 0.
			if(scene.getSubPhase() != 999 || ((mode != 2 || !hasFired) && isGrounded()))
				cooldown++;
			if(cooldown < age && level.health > 0) {
				tank.showHint = true;
				tank.setFrames(tank.jumpFrames);
				setState(1);
			}
			break;
			
		case 1:
			// Fires only on the exact tick age equals targetTicks.
			if(age == targetTicks) {
				if(!isGrounded()) {
					// muzzle sits half a body width ahead in the facing direction
					int tx = (facingLeft ? 1 : -1)*width/2 + tileX;
					int ty = tileY;
					Actor2 muzzle = level.shieldRing;
					// Aims from the muzzle toward the shield ring's drawn position.
					double angle = Actor2.angleBetween(tx, ty, muzzle.drawX, muzzle.drawY);
					Actor2 bullet = new Cannonball(tx, ty, angle, 24, this);
					bullet.health = 10000;
					bullet.damage = 3;
					addChild(bullet);
					scene.addParticle(new Effect2(tx, ty));
					scene.queueSound("cannon");
				}
				tank.showHint = false;
				tank.setFrames(tank.idleFrames);
				setState(2);
			}
			break;
			
		case 2:
			// Returning to state 0 makes onStateEnter roll a fresh cooldown.
			if(age == 40)
				setState(0);
			break;
		}
	}
	@Override
	public void draw(Canvas2 g) {
		g.save();
		g.translate(renderX, renderY);
		g.rotate(tiltAngle);
		g.translate(-renderX, -renderY);
		
		g.save();
		g.rotateAround(barrelAngle - Math.PI, renderX, renderY);
		// Offsets are relative to the render point; they are shifted into place below.
		int[][] points = {
				{
					-60,
					-15,
					-15,
					42,
					42,
					-33,
					-33,
					-60
				},
				{
					-9,
					-9,
					-15,
					-15,
					10,
					10,
					4,
					4
				}
		};
		for(int i = points[0].length-1; i >= 0; i--) {
			points[0][i] += renderX;
			points[1][i] += renderY;
		}
		g.setColor(bodySprite);
		g.fillPolygon(points);
		g.restore();
		
		points = new int[][] {
			{23, 40, 20, -2},
			{-30, -24, 10, 10}
		};
		for(int i = points[0].length-1; i >= 0; i--) {
			// The barrel is mirrored by negating x offsets, not rotated like the body.
			if(facingLeft) {
				points[0][i] *= -1;
			}
			points[0][i] += renderX;
			points[1][i] += renderY;
		}
		g.setColor(barrelSprite);
		g.fillPolygon(points);
		
		g.setColor(wheelSprite);
		g.fillOval(renderX-10, renderY-5, 40, 40);
		
		g.restore();
	}

	@Override
	public void onStateEnter(int state) {
		if(state == 0) {
			switch(mode) {
			case 0:
				cooldown = Game.random.nextRandomInRange(170, 260);
				break;
				
			case 1:
			default:
				cooldown = Game.random.nextRandomInRange(70, 160);
				break;
				
			case 2:
				cooldown = Game.random.nextRandomInRange(30, 80);
				break;
			}
		}
	}
	
	@Override
	public void onHit(int damage, Actor2 source) {
		super.onHit(damage, source);
		scene.addStageValue(1);
	}
	
	@Override
	public void onDeath() {
		Mascot tank = this.tank;
		tank.die();
		// The launch angle points away from level's horizontal motion, then gets a signed random
		// jitter converted from degrees to radians.
		double angle = 0 < level.vx ? -Math.PI/4 : 5*Math.PI/4;
		ProxyHolder random = Game.random;
		angle += random.nextRandomSigned(20)*(Math.PI/180);
		tank.setVelocityPolar(angle, 20);
		scene.addParticle(new FrameAnimation(tileX, tileY, 3, 0));
	}

	public CannonEnemy(double x, double y, int width) {
		super(x, y, width);
		
	}

}
