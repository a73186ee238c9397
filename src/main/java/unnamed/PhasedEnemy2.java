/*
 * Cycles an Actor2 through three states; each state's entry setup (position, velocity, path) lives
 * in onPhaseChange, and update only decides when to move on. State 0 watches enemyList, so that
 * list must be set before the first update. Shots never reach the base collision handling: they
 * are destroyed here.
 */
package unnamed;

/**
 * Three states: 0 waits until a dead enemy touches it or a shot hits it, 1 spins and falls,
 * 2 rises along its charge path back to its rest position.
 */
public final class PhasedEnemy2 extends Actor2 {
	public int[][] pathIdle;
	public int[][] pathAttack;
	public int[][][] pathCharge;
	
	public double startX;
	public double restY;
	
	public ObjectList enemyList;
	
	@Override public final boolean canCollide(Actor2 zako) {
		final boolean b = super.canCollide(zako);
		// Returning false after killing the shot keeps the shot from also hitting through the
		// normal path. A shot outside state 0 is absorbed with only the impact sound.
		if (b && zako instanceof ShotBase) {
			zako.die();
			

			Game.scene.playSound("doon");
			
			if (state == 0) {
				Game.scene.playSound("hit");
				Game.scene.playSound("sakebi");
				setState(1);
			}
			return false;
		}
		return b;
	}

	@Override public final void update() {
		final ObjectList enemies = enemyList;
		
		switch (state) {
		case 0:
			for (int i = enemies.items.size() - 1; i >= 0; i--) {
				final Actor2 zako = (Actor2)enemies.get(i);
				// Several dead overlapping enemies in one frame call setState(1) repeatedly.
				if (zako.health == 0 && overlaps(zako)) {
					Game.scene.playSound("hit");
					Game.scene.playSound("sakebi");
					setState(1);
				}
			}
			break;
		case 1:
			vy += 0.1;
			// Falling ends once the top edge reaches y = -height/2 or lower on screen, and the
			// actor is reset there to rise.
			if (-height/2 <= drawY) {
				setState(2);
			}
			break;
		case 2:
		{
			followPath(pathCharge, age, 4, true);
			// The rise stops at restY, and state 0 then snaps the actor back to startX, restY with
			// no velocity.
			if (drawY <= restY) {
				setState(0);
			}
			break;
		}
		}
	}
	
	@Override public final void draw(Canvas2 g) {
		final boolean rotate = state == 1;
		if (rotate) {
			g.save();
			// The rotation angle grows with age and turns about the render point.
			g.rotate(-age * 0.25, renderX, renderY);
		}
			super.draw(g);
		if (rotate) {
			g.restore();
		}
	}
	
	@Override public final void onPhaseChange(int state) {
		final double startX = this.startX;
		
		switch (state) {
		case 0:
			flipped = true;
			setPosition(startX, restY);
			vx = 0;  vy = 0;
			setPath(pathIdle);
			break;
		case 1:
			vx = -1.0;
			setPath(pathAttack);
			break;
		case 2:
			setPosition(startX, -height/2);
			vx = 0;  vy = -6;
			break;
		}
	}

	public PhasedEnemy2(double x, double y, int model) {
		super(x, y, model);
	}
}
