/*
 * Draws a stacked sprite emblem that bursts apart on death, with a health bar shown only while a
 * flash timer runs. tick advances the timer and updates the effects list, which drawBody draws
 * over the sprites.
 */
package unnamed;

public final class RaceHud extends FlaggedEntity {
	public int flashTimer;
	public Image centerSprite;
	public Image[] digitSprites;
	public ObjectList effects;

	public RaceHud(double x, double y, int type) {
		super(x, y, type);
	}

	@Override
	public final void tick() {
		ObjectList effects = this.effects;
		int timer = flashTimer;
		// The timer idles at 0 until something sets it positive; it then counts up each tick and
		// drops back to 0 once it passes 200.
		if (timer > 0) {
			timer++;
			flashTimer = timer;
			if (200 < timer) {
				flashTimer = 0;
			}
		}
		for (int i = effects.items.size() - 1; i >= 0; i--) {
			((Sprite2) effects.get(i)).update();
		}
	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		// The sprites stack around centerY = renderY + 100, with digitSprites[1] drawn at that
		// line.
		int centerY = renderY + 100;
		Image[] digitSprites = this.digitSprites;
		int middleHeight = digitSprites[1].getHeight();
		canvas.drawImage(digitSprites[2], renderX, centerY - (digitSprites[2].getHeight() + middleHeight) / 2 + 50);
		canvas.drawImage(digitSprites[1], renderX, centerY);
		middleHeight = digitSprites[1].getHeight();
		canvas.drawImage(digitSprites[0], renderX, (digitSprites[0].getHeight() + middleHeight) / 2 + centerY - 100);
		Image centerSprite = this.centerSprite;
		// These two centerSprite copies sit at equal distances left and right of renderX, set by
		// half the width difference from digitSprites[0].
		canvas.drawImage(centerSprite, renderX - (digitSprites[0].getWidth() - centerSprite.getWidth()) / 2,
				(digitSprites[1].getHeight() - centerSprite.getHeight()) / 2 + centerY - 100);
		canvas.drawImage(centerSprite, (digitSprites[0].getWidth() - centerSprite.getWidth()) / 2 + renderX,
				(digitSprites[1].getHeight() - centerSprite.getHeight()) / 2 + centerY - 100);
		int leftX = renderX - (digitSprites[1].getWidth() - centerSprite.getWidth()) / 2;
		middleHeight = digitSprites[1].getHeight();
		canvas.drawImage(centerSprite, leftX, centerY - (centerSprite.getHeight() + middleHeight) / 2);
		int rightX = (digitSprites[1].getWidth() - centerSprite.getWidth()) / 2 + renderX;
		middleHeight = digitSprites[1].getHeight();
		canvas.drawImage(centerSprite, rightX, centerY - (centerSprite.getHeight() + middleHeight) / 2);
		middleHeight = digitSprites[1].getHeight();
		canvas.drawImage(centerSprite, renderX, centerY - (centerSprite.getHeight() + middleHeight) / 2 - digitSprites[2].getHeight() + 50);
		ObjectList effects = this.effects;
		for (int i = effects.items.size() - 1; i >= 0; i--) {
			((Sprite2) effects.get(i)).draw(canvas);
		}
		int health = this.health;
		// The bar shows only while the turret is alive and the flash runs; its 200-pixel width
		// scales with health over startHealth. For example, 25 of 100 gives 50 pixels in CAUTION,
		// and below 10 percent the bar turns DANGER.
		if (health > 0 && flashTimer > 0) {
			double r = (double) health / startHealth;
			int bar = (int) (200.0 * r);
			int x = drawX;
			int barX = x + 150;
			int y = drawY;
			int barY = y - 400;
			Color2 col = Color2.SAFE;
			if (r < 0.1) {
				col = Color2.DANGER;
			} else if (r < 0.3) {
				col = Color2.CAUTION;
			}
			canvas.setColor(Color2.FRAME);
			canvas.setStrokeMode();
			canvas.setStrokeWidth(3.0F);
			// The frame begins 3 pixels up and left of the fill and is 3 larger each way, so it
			// encloses the full 200 by 40 area.
			x += 147;
			y -= 403;
			canvas.drawRect(x, y, 203, 43);
			canvas.setFillMode();
			canvas.setColor(col);
			canvas.fillRect(barX, barY, bar, 40);
		}
	}

	@Override
	public final void onDeath() {
		StageScene9 scene = Game.scene;
		scene.addEffect(new ParticleSystem(drawX, drawY, 0, 400, 1.5, 80));
		scene.addEffect(new ParticleSystem(drawX - 300, drawY - 180, 0, 400, 1.5, 80));
		scene.addEffect(new ParticleSystem(drawX + 500, drawY + 190, 0, 400, 1.5, 80));
		scene.playSound("wall_broken");
		Game.bgmPlayer.stop(true);
	}
}
