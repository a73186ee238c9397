/*
 * Draws a platform as a gradient-shaded box with optional progress ticks, plus a health bar for 80
 * ticks after a surviving hit. tick links it into a chain of leaders. When its leader dies, the
 * platform falls, speeding up by scrollSpeed each tick. Within height of the leader's own leader
 * it stops, plays a sound, fires event 1 and adopts that actor as its leader. While still, it is
 * held no more than height above its leader.
 */
package unnamed;

public final class ScrollingPlatform extends Actor2 {
	public ScrollingPlatform leader;
	public double scrollSpeed;
	public boolean showProgress;
	public int timer;

	public ScrollingPlatform(double x, double y, int maxHealth) {
		super(x, y, maxHealth);
	}

	@Override
	public final void draw(Canvas2 canvas) {
		canvas.setShader(new ProxyHolder(renderX - width / 2, renderY, renderX + width / 2, renderY, new float[]{0.0f, 0.3f, 0.7f, 1.0f}, new Color2[]{Color2.GRAY, Color2.LIGHT_GRAY, Color2.LIGHT_GRAY, Color2.DARK_GRAY}));
		canvas.fillRect(renderX - width / 2, renderY - height / 2, width, height);
		if (showProgress) {
			int tickWidth = width / 7;
			int insetY = TextUtil.centerOffset(height, 2, renderY, 30);
			int startX = renderX - width / 2;
			// There are four ticks, each width/7 wide and starting two tick widths apart; at
			// offsets 0, 2, 4 and 6 they span exactly 7 tick widths, the full platform.
			for (int i = 0; i < 4; i++) {
				canvas.fillRect(startX, insetY, tickWidth, 30);
				startX += tickWidth * 2;
			}
		}
		canvas.setShader(null);
		if (timer != 0) {
			// Bar length scales health to 80 pixels; 3 of 4 health gives 60 pixels.
			int barWidth = ((80 * health) / startHealth);
			int insetX = TextUtil.centerOffset(width, 2, this.drawX, 60);
			int insetY = drawY - 7;
			canvas.setColor(Color2.YELLOW);
			canvas.fillRect(insetX, insetY, barWidth, 14);
			canvas.setColor(Color2.BLACK);
			canvas.drawRect(insetX, insetY, 80, 14);
		}
	}

	@Override
	public final void tick() {
		double scroll = scrollSpeed;
		// A hit sets timer to 1, and it counts up to 81 before returning to 0, which hides the
		// bar.
		if (timer > 0) {
			if (80 < ++timer) {
				timer = 0;
			}
		}
		if (leader != null) {
			if (vy == 0.0d && leader.health == 0) {
				// The first falling tick adds scroll twice, once here and once below.
				vy = scroll;
			}
			if (vy != 0.0d) {
				vy += scroll;
				if (leader.leader.drawY - drawY < height) {
					vy = 0.0d;
					Game.scene.playSound("doon");
					Game.scene.triggerEvent(1);
					leader = leader.leader;
					return;
				}
			} else if (height < leader.drawY - drawY) {
				setY(leader.drawY - height);
			}
		}
	}

	@Override
	public final void takeDamage(int amount, Actor2 proximity) {
		super.takeDamage(amount, proximity);
		// Death spawns a debris burst (ParticleSystem). A surviving hit shows the health bar.
		if (health == 0) {
			Game.scene.addEffect(new ParticleSystem(drawX, drawY, 0, width));
		} else {
			timer = 1;
		}
	}

}
