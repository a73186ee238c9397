/*
 * Moves toward a boss handed in through pendingTarget and stops beside it. On arrival it looks up
 * a matching projectile and either gives it to the boss or costs the stage a point. update drives
 * state 1 (travel) and state 2 (hold), and onStateChange sets the shapes and applies the arrival
 * result. elapsed grows every tick and speeds up both phases.
 */
package unnamed;

public final class Chaser extends Actor2 implements Tintable {
	public BossAi pendingTarget;
	public int[][][] shapes;
	/** The standing pose shown in state 0 (StageController sets it). */
	public int[][] defaultShape;
	public int elapsed;
	public int[][] points;
	public double targetX;
	public double targetY;
	public BossAi target;
	public StageController world;

	@Override
	public final void update() {
		
		super.update();
		BossAi pending;
		if ((pending = this.pendingTarget) != null) {
			int targetDrawX;
			int side;
			// side keeps the stop point on the chaser's own side: starting left of the boss gives
			// side -1, so a boss at drawX 200 yields targetX 168.
			side = 1;
			this.target = pending;
			this.pendingTarget = null;
			targetDrawX = this.target.drawX;
			if (this.drawX < targetDrawX) {
				side = -side;
			}
			this.targetX = (this.target.drawX + side * 32);
			this.targetY = this.target.homeY;
			// Speed rises with elapsed, for example 4.0 at 0 and 6.0 after 3200 ticks.
			this.speed = elapsed / 1600.0 + 4.0;
			this.setVelocity(this.angleTo(this.targetX, this.targetY), this.speed);
			this.setState(1);
		}
		if (this.state == 1) {
			int duration;
			// Frame duration drops by one every 800 ticks and stops at 3; the hold in state 2 uses
			// the same slope but stops at 5.
			duration = 10 - elapsed / 50 / 16;
			duration = Math.max(3, duration);
			this.animate(this.shapes, age, duration, true);
			// Arrival means being within one step of the point, so snapping there stops the chaser
			// from overshooting and swinging back and forth.
			if (this.distanceSqTo(this.targetX, this.targetY) < (this.speed * this.speed)) {
				this.moveTo(this.targetX, this.targetY);
				this.vx = (this.vy = 0);
				this.setState(2);
			}
		} else if (this.state == 2) {
			int duration;
			duration = 12 - elapsed / 50 / 16;
			duration = Math.max(5, duration);
			if (age == duration) {
				this.setState(0);
			}
		}
		this.elapsed++;
	}

	@Override
	public final void onStateChange(int state) {
		if (state == 0) {
			this.setShape(defaultShape);
		} else if (state == 2) {
			this.setShape(points);
			StageController world = this.world;
			int frameTimer = this.target.frameTimer;
			Target projectile;
			// search from the end for the object whose id matches the target's timer
			found: {
				try {
					for (int index = ((ObjectList) world.projectiles).items.size() - 1; index >= 0; index--) {
						projectile = (Target) ((ObjectList) world.projectiles).get(index);
						if (projectile.kind == frameTimer) {
							break found;
						}
					}
				} catch (Exception e) {
				}
				projectile = null;
			}
			StageScene9 scene;
			scene = Game.scene;
			if (projectile != null && this.target.state == 0) {
				this.target.target = projectile;
				this.target.setState(1);
				scene.playSound("dosu");
			} else {
				if (projectile == null) {
					BossAi current = this.target;
					if (current.state != 2) {
						current.setState(2);
					}
				}
				scene.addStageValue(-1);
				scene.playSound("beep");
			}
			this.target = null;
		}
	}

	@Override
	public final void setTint(Color2 color) {
		this.tint = color;
	}

	public Chaser(double x, double y, int kind) {
		super(x, y, kind);
	}
}
