/*
 * A chase enemy with 3 health that is faster and larger than its parent, and that copies its own
 * chase and death frames into the inherited tables. A non-lethal hit puts it in state 10, where it
 * takes half the attacker's velocity and bounces off walls. At age 30 in state 10 it switches to
 * state 2, which pushes it horizontally away from the player if this.state still reads 10 at that
 * point.
 */
package unnamed;

public final class ZigzagPlane extends ChaseEnemy2 {
	public final int[][] xOffsets = new int[][] {
		{-14, -9, 13, 3, 2, -3, -7, 8, 10, 12, 14},
		{20, 13, -8, -5, 10, 2, 1, 1, 9, 12, 20}
	};
	
	public ZigzagPlane(double x, double y) {
		super(x, y);
		this.setBaseSize(1.8);
		this.startHealth = 3;
		this.health = 3;
		this.drawScale = 2;
		this.speed *= 1.3;
		this.moveSpeed *= 1.3;
		this.enraged = true;
		this.spinAngle = 0;
		Actor2 mainBody = this.mainBody;
		mainBody.health = 3;
		mainBody.animCycle = this.animCycle;
		mainBody.hitSound = "freeze";
		int[][] skStopped = new int[][] {
			{7, -4, 5, -6, 2, -4, -8, -1, -13, 4, 11},
			{10, 13, -14, -15, 2, -4, -4, 11, 9, 12, 11}
		};
		int[][] skAlt = new int[][] {
			{-21, -11, -19, -6, 0, 4, 1, 7, -4, -6, -13},
			{13, 4, -4, -4, 4, -7, -9, 0, 7, 12, 14}
		};
		// Copies all 11 columns of both rows into the inherited tables in place.
		for(int i = skStopped[0].length - 1; 0 <= i; i--) {
			this.chaseFrames[0][i] = skStopped[0][i];
			this.chaseFrames[1][i] = skStopped[1][i];
			this.deathFrames[0][i] = skAlt[0][i];
			this.deathFrames[1][i] = skAlt[1][i];
		}
	}
	
	@Override
	public final void tick() {
		super.tick();
		if(this.state == 10) {
			this.bounceOffWall();
			this.facingLeft = this.vx < 0;
			if(this.age == 30) this.setState(2);
		}
	}
	
	@Override
	public final void onStateEnter(int state) {
		super.onStateEnter(state);
		if(state == 2) {
			// The push direction is away from the player: an enemy left of the player gets
			// -moveSpeed.
			if(this.state == 10) this.vx = ((double)(this.drawX < this.player.drawX? -1 : 1) * this.moveSpeed);
		} else if(state == 10) {
			this.setTarget(null);
			SparkEffect spark = new SparkEffect(this.drawX, this.drawY, this.angleToPlayer() + 1.5707963267948966, Color2.defaultColor);
			this.world.addEffect(spark);
		}
	}

	@Override
	public final void takeDamage(int damage, Actor2 attacker) {
		super.takeDamage(damage, attacker);
		if(this.health == 0) return;
		this.setState(10);
		// When a hit leaves 1 health, the main body's hit sound is cleared, so later hits play no
		// hit sound.
		if(this.health == 1) this.mainBody.hitSound = null;
		this.vx = attacker.vx / 2.0;
		this.vy = attacker.getVy() / 2.0;
		// A SpinningChaser attacker is set spinning and then destroyed by the hit.
		if(attacker instanceof SpinningChaser) {
			((SpinningChaser)attacker).spinning = true;
			attacker.die();
		}
	}
	
	@Override
	public final void selectFrames() {
		super.selectFrames();
		// While stunned, the xOffsets pose replaces the one the parent selected.
		if(this.isStunned()) this.applyOffsets(this.xOffsets);
	}
}
