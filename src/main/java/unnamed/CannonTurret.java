/*
 * Ground cannon enemy that waits until targetX comes within hitRange of its x, calls approachZero
 * each tick until it reports true, then keeps lobbing bombs at the player tank. updateState runs
 * this three-state machine (0 waiting, 1 settling, 2 firing), then the base update. Bombs launch
 * from baseY, which drawBase sets, so the launch height comes from the last draw. A fatal hit
 * gives tileCount to the scene once and knocks the turret upward; updateDefeated then drops it
 * until it reaches groundLevel and explodes.
 */
package unnamed;

public final class CannonTurret extends Actor3 {
	public StageScene9 scene;
	public TankPlayer target;

	public Color2 mainColor;
	public Color2 shadowColor;
	public Color2 trackColor;

	public double recoil;
	public double groundLevel;
	public double targetX;
	public double hitRange;
	public int baseY;

	public CannonTurret(double x, double y, int range) {
		super(x, y, range);
	}

	@Override
	public void onHit(int kind, Actor2 hitter) {
		StageScene9 scene = this.scene;
		super.onHit(kind, hitter);
		// tileCount is zeroed once added, so the reward and knock-up run only once even if more
		// hits arrive at zero health. vx is 5% of the offset from the hitter, e.g. 100 px to its
		// right gives vx = 5.
		if (health == 0 && tileCount != 0) {
			scene.addStageValue(tileCount);
			tileCount = 0;
			vx = (posX - hitter.posX) * 0.05;
			vy = -15;
			scene.addEffect(new FrameAnimation(posX, posY, 6.0, 0));
		}
	}

	@Override
	public void drawBase(Canvas2 canvas) {
		// Colours are rebuilt on every draw. The baseY set below is read by updateState as the
		// bomb launch height.
		mainColor = new Color2(180, 160, 140);
		trackColor = new Color2(120, 100, 80);
		shadowColor = new Color2(100, 80, 60);
		int drawX = renderX;
		int barWidth = width;
		// With width 100, halfBarWidth is 44, so the shadow plate drawn later is 88 px wide.
		int halfBarWidth = barWidth / 2 - 6;
		int turretBaseY = renderY + height / 2;
		int plateY = turretBaseY - 20;
		int mainY = renderY - height / 2;
		int shadowY = turretBaseY - 50;
		int breechY = turretBaseY - 90;
		// Body trapezoid, 16 px narrower on each side at breechY than at shadowY; x values are
		// relative to the centre until drawX is added.
		int[][] barPoints = new int[][] {
				{ -barWidth / 2 + 16, barWidth / 2 - 16, barWidth / 2, -barWidth / 2 },
				new int[] { breechY, breechY, shadowY, shadowY } };
		for (int i = barPoints[0].length - 1; i >= 0; i--) {
			barPoints[0][i] += drawX;
		}
		// Barrel trapezoid, 80 px wide at mainY and 120 px wide at breechY.
		int[][] cannonPoints = new int[][] {
				new int[] { -40, 40, 60, -60 },
				new int[] { mainY, mainY, breechY, breechY } };
		for (int i = cannonPoints[0].length - 1; i >= 0; i--) {
			cannonPoints[0][i] += drawX;
		}
		canvas.setColor(trackColor);
		canvas.fillRect(drawX - barWidth / 2, shadowY, barWidth, 30);
		canvas.fillPolygon(cannonPoints);
		canvas.setColor(mainColor);
		canvas.fillPolygon(barPoints);
		Helpers.applyColor(80, 80, 80, canvas);
		canvas.fillRect(drawX - 7, mainY + 20, 14, 20);
		baseY = mainY + 40;
		canvas.setColor(shadowColor);
		canvas.fillRect(Helpers.insetFromLeft(barWidth, 2, drawX, 3), plateY, halfBarWidth * 2, 20);
		canvas.drawLine(drawX, breechY, drawX, plateY);
		// rivet rows mirrored around the centre
		for (int i = -barWidth / 2 + 24; i <= 0; i += 16) {
			// With width 100, i takes -26 then -10, giving two mirrored rivet pairs per row before
			// i passes 0.
			canvas.fillRect(drawX + i - 2, turretBaseY - 88, 4, 4);
			canvas.fillRect(drawX - i - 2, turretBaseY - 88, 4, 4);
			canvas.fillRect(drawX + i - 2, turretBaseY - 58, 4, 4);
			canvas.fillRect(drawX - i - 2, turretBaseY - 58, 4, 4);
		}
		canvas.fillRect(drawX - 16, turretBaseY - 78, 4, 4);
		canvas.fillRect(drawX - 16, turretBaseY - 68, 4, 4);
		canvas.fillRect(drawX + 12, turretBaseY - 78, 4, 4);
		canvas.fillRect(drawX + 12, turretBaseY - 68, 4, 4);
		canvas.fillRect(Helpers.insetFromLeft(barWidth, 2, drawX, 8), turretBaseY - 58, 4, 4);
		canvas.fillRect(Helpers.insetFromRight(barWidth, 2, drawX, 12), turretBaseY - 58, 4, 4);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void updateState() {
		StageScene9 scene = this.scene;
		TankPlayer target = this.target;
		if (state == 0) {
			if (MathUtil.abs(targetX - posX) < hitRange) {
				approachZero(decayRate);
				setState(1);
			}
		} else if (state == 1) {
			if (approachZero(decayRate)) {
				setState(2);
			}
		} else if (state == 2 && age % fireInterval == fireInterval - 1) {
			double x = this.posX;
			double y = baseY;
			double targetX = target.getNearestBegin();
			double targetY = target.posY;
			BombEntity bomb = new BombEntity(x, y, 0.0, 0.0, 0, 1, this, 0);
			bomb.fallRate = 0.10;
			bomb.baseSpeed = 20;
			bomb.prevY = y;
			bomb.ignoreBounds = true;
			bomb.disabled = true;
			bomb.fallSpeed = 0.4;
			Game.mineManager.getMine();
			bomb.startX = targetX;
			bomb.triggerY = targetY;
			// Both velocities spread the travel over 80 ticks. A target 800 px to the right gives
			// vx = 10. vy also subtracts 1280, so equal heights give vy = -16, an upward launch.
			bomb.vx = (bomb.startX - bomb.posX) / 80.0;
			bomb.vy = (bomb.triggerY - y - 1280.0) / 80.0;
			addChild(bomb);
			scene.addEffect(new Effect2(this.posX, (double) baseY));
			scene.queueSound("cannon");
		}
		// The base update runs in every state, after this tick's state change or shot.
		super.updateState();
	}

	@Override
	public void updateDefeated() {
		StageScene9 scene = this.scene;
		// Once knocked up by the fatal hit (onHit): gravity of 0.4 per tick is applied before moving. y is clamped to groundLevel before the
		// effect, so the effect sits on the ground.
		vy += 0.4;
		advance();
		if (groundLevel < posY) {
			setY(groundLevel);
			scene.addEffect(new FrameAnimation(posX, posY, 9.0, 0));
			scene.queueSound("bomb");
			explode();
		}
	}

	@Override
	public void draw(Canvas2 canvas) {
		canvas.save();
		// Tilt direction follows the sign of vx, with zero counting as negative. Its size grows
		// with age and pivots on renderX/renderY. save/restore keeps the rotation out of later
		// drawing.
		canvas.rotate((0.0 < vx ? 1 : -1) * recoil * age, renderX, renderY);
		drawBase(canvas);
		canvas.restore();
	}
}
