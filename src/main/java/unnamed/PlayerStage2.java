/*
 * Defines an enemy body that grows its main hit box by half, drops its front gun and starts its
 * lower and upper guns disabled with doubled hit boxes. It is hidden at init unless the scene has
 * blood disabled, turns toward the player while the mine is alive and its lower gun is disabled,
 * and ignores collisions with panel widgets. Calling setSpriteVisible(false) re-enables both guns,
 * restores savedLayout and repositions the turrets; after that, the second bullet reported to
 * targetBullet moves the mine to the lower gun.
 */
package unnamed;

public abstract class PlayerStage2 extends Enemy2 {

	public boolean showSprite;
	public int[][] savedLayout;
	public boolean active;

	public int arrivalCount;
	public final Image sprite;
	public final EnemyGunship mineState;

	public PlayerStage2(double sizeScale, double offsetY) {
		super(sizeScale, 0, 0);
		setY(offsetY - height / 2);
		this.active = true;
		this.tileCount = 1;

		final Actor2 body = mainBody;
		// Integer arithmetic rounds down, so a width of 41 becomes 61.
		body.width = body.width * 3 / 2;
		body.height = body.height * 3 / 2;
		body.hitWidth = body.hitWidth * 3 / 2;
		body.hitHeight = body.hitHeight * 3 / 2;

		frontGun.release();

		final Actor2 lowerBody = lowerGun;
		lowerBody.disabled = true;
		lowerBody.hitWidth *= 2;
		lowerBody.hitHeight *= 2;

		final Actor2 upperBody = upperGun;
		upperBody.disabled = true;
		upperBody.hitWidth *= 2;
		upperBody.hitHeight *= 2;

		this.mineState = (EnemyGunship) world.getMine();
		this.sprite = new Image("bikkuri.png");
	}

	@Override
    public int handleCollision(ObjectList collisionList) {
		int result = super.handleCollision(collisionList);
		// A hit on a PanelWidget is reported as no hit (-1); every other result passes through
		// unchanged.
		return result == -1 || !(collisionList.get(result) instanceof PanelWidget) ? result : -1;
	}

	@Override
    public final void drawSprite(Canvas2 canvas, int[] offsets, int[] limits, double scale) {
		if (active) {
			super.drawSprite(canvas, offsets, limits, scale);
		}
	}

	@Override
    public final void onInit() {
		StageScene9 scene = world;
		if (!scene.bloodDisabled) {
			active = false;
		}
		final Actor2 body = mainBody;
		double baseX = screenX(5);
		double posY = screenY(5);
		double targetX = screenX(6);
		double targetY = screenY(6);
		// Aims the body along the line from screen point 5 to point 6 before setting its speed.
		body.setAngle(MathUtil.angleBetween(baseX, posY, targetX, targetY));
		mainBody.setSpeed(3.0);
		scene.addStageValue(this.tileCount);
		vx = 0;
	}

	@Override
    public void tick() {
		int mineVal = world.getMine().health;
		boolean goalMet = mineVal > 0;
		final Actor2 g = lowerGun;

		if (goalMet) {
			boolean disabled = g.disabled;
			if (disabled) {
				updateFacingToPlayer();
			}
		}

		super.tick();
	}

	@Override
    public final void drawBody(Canvas2 canvas) {
		super.drawBody(canvas);

		if (!showSprite) {
			return;
		}

		boolean healthMet = this.health > 0;

		if (healthMet) {
			int targetX = (int) screenX(6);
			boolean facingLeft = this.facingLeft;
			int direction = facingLeft ? -1 : 1;
			// Example: with a 30-pixel sprite and point 6 at x = 200, facing left draws it at 180
			// and facing right at 220, always 60 pixels above that point.
			int spriteX = (this.sprite.getWidth() - 10) * direction + targetX;
			int spriteY = (int) screenY(6) - 60;
			canvas.drawImage(this.sprite, spriteX, spriteY, facingLeft, false);
		}
	}

	@Override
    public final void targetBullet(Actor2 bullet) {
		final Actor2 g = lowerGun;
		boolean disabled = g.disabled;
		if (disabled) {
			return;
		}
		int count = this.arrivalCount;
		int updated = count + 1;
		this.arrivalCount = updated;
		// Counting stops mattering after two, because only the exact value 2 moves the mine.
		boolean done = updated == 2;

		if (done) {
			double posX = g.drawX;
			double posY = g.drawY;
			mineState.moveTo(posX, posY);
		}
	}

	public void setSpriteVisible(boolean visible) {
		this.showSprite = visible;
		if (!visible) {
			lowerGun.disabled = false;
			upperGun.disabled = false;
			// Restores savedLayout before moving the turrets, so each turret move works from the
			// restored layout.
			restoreLayout(savedLayout);
			moveLowerTurret();
			moveUpperTurret();
		}
	}
}
