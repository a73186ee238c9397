/*
 * Enemy that fades in by raising its alpha, then at age 50 fires one BurstEffect from (posX, posY)
 * toward the player's point 6. Each frame it draws a 3-wide box between its own point 8 and (posX,
 * posY).
 */
package unnamed;

import android.graphics.Color;

public final class FlashingShot extends ActorHost {
	/** 透過度。毎フレーム 8 ずつ上げて 255 で止める. */
	public int alpha;

	/** 目標座標. */
	public int posY, posX;

	/**
	 * 不透明になるまでは透過度を反映した色を設定する.
	 * {@inheritDoc}
	 */
	@Override
	public void applyTint(final Canvas2 g) {
		// Keeps the colour's RGB and substitutes the current alpha until the enemy is fully
		// opaque.
		if (alpha < 255) {
			Color2 c = color;
			g.setColor(new Color2(Color.red(c.argb),
					Color.green(c.argb), Color.blue(c.argb), alpha));
		} else {
			g.setColor(color);
		}
	}

	/**
	 * 不透明になったら, 50 フレーム目に目標座標から自機へ向けて弾を撃つ.
	 * {@inheritDoc}
	 */
	@Override
	public void tick() {
		int x = posY;
		int y = posX;
		switch (state) {
		case 0:
			// Starting from 0 at 8 per tick, alpha reaches 256 after 32 ticks and is clamped to
			// 255.
			alpha += 8;
			if (255 <= alpha) {
				alpha = 255;
				setState(1);
			}
			break;
		case 1:
			if (age == 50) {
				Actor2 mine = Game.scene.getMine();
				double mx = mine.pointX(6);
				double my = mine.pointY(6);
				// y holds posX and x holds posY, so the shot and its flash start at (posX, posY).
				double angle = Actor2.angleBetween(y, x, mx, my);
				Actor2 bullet = new BurstEffect(y, x,
					angle, 30.0, this);
				bullet.detached = true;
				// Shot damage is fixed at 10000 and the shot is marked detached before being added
				// as an enemy.
				bullet.damage = 10000;
				Game.scene.onEnemyAdded(bullet);
				Game.scene.addParticle(new Effect2(y, x));
				Game.scene.queueSound("gun");
			}
			break;
		default: break;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void draw(final Canvas2 g) {
		super.draw(g);

		g.setColor(alpha == 255 ? Color2.OPAQUE : new Color2(0,0,0, alpha));
		int x = (int) pointX(8);
		int y = (int) pointY(8);
		g.saveStroke();
		g.setStrokeWidth(3.0f);
		g.drawBox(x, y, posX, posY);
		g.restoreStroke();
	}

	public FlashingShot(final double x, final double y, final int c) { super(x, y, c); }
}
