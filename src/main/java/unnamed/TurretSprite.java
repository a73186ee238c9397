/*
 * One class with two behaviours, chosen by constructor. The int constructor sets mode 1: a
 * disabled colored spot whose hit test covers a chain of boxes from its position toward (interval,
 * 0). The double constructor sets mode 0: an actor that drops under 0.1 gravity and flashes a bar.
 * When its drawY reaches 0 it bursts into a Bullet2 with the bomb_burst sound. Every override
 * switches on mode.
 */
package unnamed;

public final class TurretSprite extends Actor2 {

	public final int mode;
	public Object sprite;
	public int interval;
	public int range;
	public int difficulty;


	public TurretSprite(int x, int y, int chainsX) {
		super(x, y, 0);
		mode = 1;
		sprite = new Color2(150, 40, 0);
		interval = chainsX;
		range = 160;
		disabled = true;
		finished = true;
		ignoreBounds = true;
		damage = 0;
		difficulty = Game.instance.getDifficulty();
	}

	public TurretSprite(double x, double y, int waveNo) {
		super(x, y, waveNo);
		mode = 0;
	}

	@Override
    public boolean canCollide(Actor2 b) {
		switch (mode) {
			case 0:
				// Mode 0 collides only with PatternStage, and only if the base rule also allows
				// it.
				return !(b instanceof PatternStage) ? false : super.canCollide(b);
			default:
				return super.canCollide(b);
		} 
	}

	@Override
    public boolean containsPoint(double x, double y) {
		switch (mode) {
			case 1: {
				double topX = posX;
				double topZ = posY;
				final double dx = interval - topX;
				final double dz = 0.0 - topZ;
				final double chainLength = Math.sqrt(dz * dz + dx * dx);
				final int spacing = range;
				final double step = spacing;
				// Example: a chain length of 800 with range 160 gives 5 links, and the loop tests
				// 4 boxes at 160, 320, 480 and 640 along the chain.
				final int links = (int) (chainLength / step);
				// set velocity along the chain, then use it as the step between links
				setVelocityPolar(Actor2.angleBetween(posX, posY, interval, 0.0), step);
				final double stepX = this.vx;
				final double stepZ = this.vy;
				// vx and vy are zeroed after the step is read, so this hit test leaves the actor
				// at rest.
				vy = 0.0;
				vx = 0.0;
				double checkX = posX + stepX;
				double checkZ = posY + stepZ;
				// The box half-size is range on difficulty 0 and half of range otherwise, so 160
				// or 80 with the constructor's range.
				final int halfSize = spacing / (difficulty == 0 ? 1 : 2);
				for (int i = links - 1; i > 0; i--) {
					final double size = halfSize;
					if (checkX - size <= x && x <= checkX + size
							&& checkZ - size <= y && y <= size + checkZ) {
						return true;
					}
					checkX += stepX;
					checkZ += stepZ;
				}
				return false;
			}
			default:
				return super.containsPoint(x, y);
		}
	}

	@Override
    public void tick() {
		switch (mode) {
			case 0:
				if (state == 1) {
					// In state 1 the actor drifts until age 80, then moves at vx -3, and after age
					// 160 it enters state 2.
					if (age == 80) {
						vx = -3.0;
					} else if (160 < age) {
						setState(2);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
    public void renderDefault(Canvas2 canvas) {
		switch (mode) {
			case 0:
				drawBody(canvas);
				break;
			default:
				super.renderDefault(canvas);
				break;
		}
		
	}

	@Override
    public final void drawBody(Canvas2 canvas) {
		switch (mode) {
			case 0: {
				final int offsetY = difficulty;
				final int offsetX = range;
				canvas.drawTexture((Image) sprite, renderX, renderY);
				canvas.setColor(Color2.FALLBACK);
				final int linkLength = interval;
				// The bar alternates below and above the offset every half interval, so an
				// interval of 20 gives 10 ticks each. The zero check avoids a modulo by zero.
				if (linkLength != 0 && age % linkLength >= linkLength / 2) {
					canvas.drawRect(renderX + offsetX - 8, renderY + offsetY, 16, 44);
				} else {
					canvas.drawRect(renderX + offsetX - 8, renderY + offsetY - 44, 16, 44);
				}
				break;
			}
			default:
				canvas.setColor((Color2) sprite);
				canvas.drawSpot(drawX, drawY, interval, 0, 6.0);
				break;
		}
	}

	@Override
    public void onInit() {
		switch (mode) {
			case 0: {
				double x = drawX;
				int y = drawY;
				// The attached Bullet2 starts at drawY + height / 2 and follows this actor.
				double bulletY = height / 2 + y;
				final Sprite2 ball = new Bullet2(x, bulletY, 0x100);
				ball.setParent(this);
				ball.followParent = true;
				Game.instance.addEffect(ball);
				break;
			}
			default:
				break;
		}
	}

	@Override
    public void onStateEnter(int targetState) {
		switch (mode) {
			case 0:
				if (targetState == 1) {
					interval = 20;
					vx = -1.0;
				} else if (targetState == 2) {
					interval = 4;
					vx = -8.0;
					vy = -5.5;
				}
				break;
			default:
				break;
		}
	}

	@Override
    public void update() {
		switch (mode) {
			case 0: {
				vy += 0.1;
				advance();
				final int y = drawY;
				// Once drawY reaches 0, the actor spawns another Bullet2 with lifetime 100, plays
				// bomb_burst and releases itself.
				if (y >= 0) {
					Sprite2 ball = new Bullet2(drawX, height / 2 + y, 0x100);
					ball.lifetime = 100;
					Game.instance.addEffect(ball);
					Game.instance.playSound("bomb_burst");
					release();
				}
				break;
			}
			default:
				break;
		}
	}
}
