/*
 * Draws playerSprite at its screen position through drawSprite, and renderDefault draws only that
 * body. When damage leaves health at 0, it spawns a Bullet2 at the attacker's position, clamped to
 * at least 10 px inside its own bounds. It also spawns a persistent Effect2 left of its centre.
 * Both new objects are parented to it and follow it.
 */
package unnamed;

public final class SpawnerUnit extends Actor2 {
	public Actor3 iconSprite;
	public Image playerSprite;
	@Override
	public final void drawBody(Canvas2 canvas) {
		canvas.drawSprite(playerSprite, screenX, screenY, true, false);
	}
	@Override
	public final void renderDefault(Canvas2 canvas) {
		drawBody(canvas);
	}
	@Override
	public final void takeDamage(int damage, Actor2 attacker) {
		super.takeDamage(damage, attacker);
		// This runs after the inherited damage handling, only when health is exactly 0.
		if (health == 0) {
			int x = attacker.drawX, y = attacker.drawY;
			int x0 = drawX - width / 2 + 10, x1 = drawX + width / 2 - 10;
			// With drawX 100 and width 60, x is held within 80..120, so an attacker at x 150
			// yields 120. y is clamped the same way.
			if (x < x0) x = x0; else if (x1 < x) x = x1;
			int y0 = drawY - height / 2 + 10, y1 = drawY + height / 2 - 10;
			if (y < y0) y = y0; else if (y1 < y) y = y1;
			final Bullet2 bullet2 = new Bullet2(x, y, 100);
			bullet2.setParent(this);
			bullet2.followParent = true;
			Game.currentScene.addObject(bullet2);
			// The effect sits one third of the width left of centre and 5 px below it.
			final Effect2 effect2 = new Effect2(
				drawX - width / 3,
				drawY + 5,
				2.0,
				false
			);
			effect2.setParent(this);
			effect2.persistent = true;
			effect2.followParent = true;
			Game.currentScene.addObject(effect2);
		}
	}
	@Override
	public final void updateDefeated() {
		// Once shot down, adds 0.1 to vy on every tick before moving, which gives a constant pull.
		vy += 0.1;
		advance();
	}
	public SpawnerUnit(double x, double y, int world) {
		super(x, y, world);
	}
}
