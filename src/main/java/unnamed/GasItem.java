/*
 * A pick-up that reacts inside canCollide. In mode 0, touching a Player refills its hook, gives it
 * a Pickup effect and removes the item. In mode 1, touching a WaveEnemy3 switches that enemy to
 * attacking. Both modes play the same sound and die after use. The overlay drawn by renderDefault
 * is centred on the scene's own unit, not on the item.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

/**
 * A gas pick-up. Mode 0 refills a {@link Player}'s hook; mode 1 sets a {@link WaveEnemy3} attacking.
 */
public final class GasItem extends SpriteBase {
	public Image icon;
	public final int mode;

	public GasItem(double x, double y) {
		super(x, y, 1);
		mode = 0;
		ignoreBounds = true;
		icon = new Image(R.drawable.entity29);
		width = icon.getWidth();
		height = icon.getHeight();
		// The hit box is three quarters of the image, so a 40-pixel icon collides over 30 pixels.
		hitWidth = width * 3/4;
		hitHeight = height * 3/4;
	}

	public GasItem(double x, double y, int model) {
		super(x, y, model);
		mode = 1;
	}

	@Override public final boolean canCollide(Actor2 zako) {
		switch (mode) {
		case 0:
		{
			// canCollide has side effects: the pickup effect runs during the collision test
			// itself, and the base result is still returned to the caller.
			final boolean b = super.canCollide(zako);
			if (b && zako instanceof Player) {
				final Player player = (Player)zako;
				player.hookRemain = player.hookMax;
				
				player.effect = new Pickup(player.drawX, player.drawY);
				Game.scene.playSound("get_gas");
				die();
			}
			return b;
		}
		default:
		{
			final boolean b = super.canCollide(zako);
			if (b && zako instanceof WaveEnemy3) {
				final WaveEnemy3 enemy = (WaveEnemy3)zako;
				enemy.setAttacking(true);
				Game.scene.playSound("get_gas");
				die();
			}
			return b;
		}
		}
	}
	@Override public final void draw(Canvas2 g) {
		switch (mode) {
		case 0:
			g.drawImage(icon, renderX, renderY);
			break;
		default:
			g.drawImage(icon, renderX, renderY);
		}
	}

	@Override public final void renderDefault(Canvas2 g) {
		switch (mode) {
		case 0:
		{
			// Alpha drops by 9 per age step and the ring grows by 6. At age 28 the alpha is 3 with
			// radius 178; from age 29 on, nothing is drawn.
			final int c = 255 - age*9;
			if (c > 0) {
				final int radius = 10 + age*6;
				Helpers.setColorArgb(255, 255, 0, c, g);
				g.fillOval(Game.scene.getMine().drawX - radius, Game.scene.getMine().drawY - radius, radius*2, radius*2);
			}
			break;
		}
		default:
		{
			final int c = 255 - age*9;
			if (c > 0) {
				final int radius = 10 + age*6;
				Helpers.setColorArgb(255, 255, 0, c, g);
				g.fillOval(Game.scene.getMine().drawX - radius, Game.scene.getMine().drawY - radius, radius*2, radius*2);
			}
		}
		}
	}
}
