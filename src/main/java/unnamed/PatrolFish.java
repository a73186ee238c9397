/*
 * Enemy that swims sideways, clamped to 32 units per tick. After any entry delay, it reverses at
 * boss-map edges, after a blocked collision, and on a random timer when the mine lies behind it.
 * While the mine's health is 0 it stands still in its first pattern; drawWarning shows "!" while a
 * timed turn is pending.
 */
package unnamed;

import android.graphics.Typeface;

public class PatrolFish extends Enemy2 {

	public final int[][][] patrolPatterns = {
			{{-5,0,2,2,2,0,-6,-1,-6,-3,-13},{-24,-18,20,12,-9,7,6,12,20,-17,-19}},
			{{-9,0,1,2,4,1,-4,1,-1,-2,-11},{-20,-17,20,13,-8,7,6,12,20,-14,-12}},
			{{-5,0,2,2,2,0,-6,-1,-6,-3,-13},{-24,-18,20,12,-9,7,6,12,20,-17,-19}},
	};

	public boolean returning;

	public double savedSpeed;
	public int turnTimer;
	public boolean turnPending;

	public PatrolFish(double x, double y, double speed, double angle, boolean directRight) {
		super(x, y, angle, 2);

		int [][][] animationFrames = {
				{{-5,0,2,2,2,0,-6,-1,-6,-3,-13},{-24,-18,20,12,-9,7,6,12,20,-17,-19}},
				{{-18,-6,1,7,-1,0,-7,4,-1,-6,-17},{-21,-17,20,15,-7,11,8,15,20,-10,-9}},
				{{-14,-8,5,-1,-9,-7,-11,-2,1,-12,-22},{-25,-15,20,12,-6,11,8,14,20,-13,-10}},
				{{-29,-20,6,-5,-20,-9,-12,-5,1,-24,-36},{-20,-13,19,13,-1,12,13,16,20,-10,-4}},
				{{-26,-23,5,-5,-27,-13,-17,-7,1,-28,-42},{-19,-8,14,14,8,15,14,17,20,-6,-7}},
				{{-39,-32,2,-5,-30,-12,-17,-4,4,-36,-47},{-7,3,12,15,12,18,17,18,19,5,6}},
				{{-43,-35,4,-2,-30,-10,-14,-4,4,-41,-49},{1,9,19,17,18,18,17,18,19,12,14}},
				{{-48,-39,4,-2,-30,-10,-14,-4,4,-41,-50},{19,15,19,17,18,18,17,18,19,16,19}}
		};

		setPattern(patrolPatterns[0]);

		// The sign is kept and the size capped. For example, -40 becomes -32.
		if (32.0 < Math.abs(speed)) speed = (speed < 0 ? -1 : 1) * 32;

		vx = speed;
		age = 0;

		// The speed is held in savedSpeed with vx at 0 until tick finds the fish on screen.
		if (directRight) {
			returning = directRight;
			savedSpeed = speed;
			vx = 0;
		}

		this.animationFrames = animationFrames;
		this.turnTimer = Game.random.nextRandomInRange(100, 700);
		this.turnPending = false;
	}

	@Override
	public final int handleCollision(ObjectList targets) {

		final double x = posX;
		final double y = posY;
		final double v = vx;

		int damage = super.handleCollision(targets);

		// A collision that stops the fish turns it around and moves it back. For example, v=3
		// gives vx=-3 at the old position.
		if (vx == 0 && v != 0) {
			vx = -v;
			setPosition(x, y);
		}
		return damage;
	}

	@Override
	public final void drawSprite(Canvas2 g, int[] point, int[] origin, double scale) {

		final boolean toC = facingLeft;

		// While health is 0 the facing is flipped only for this draw, then restored.
		if (health == 0) facingLeft = !toC;

		super.drawSprite(g, point, origin, scale);

		facingLeft = toC;
	}

	@Override
	public final void tick() {

		if (returning) {
			if (isOffScreen()) return;
			returning = false;
			vx = savedSpeed;
		}

		super.tick();
		final StageScene9 stage = this.stage;

		// ボス戦 マップの左端と右端で向きを変える
		if (stage.getMine().health == 0) {
			if (vx != 0) {
				setPattern(patrolPatterns[0]);
				vx = 0;
			}
		}
		else {
			if (stage.isBossStage()) {
				int[] limit = stage.getMapMinMaxXs();
				int x = drawX;
				int hw = width / 2;

				// With limits [0,800], width 40 and drawX 790, the right edge reaches 810, so vx
				// flips.
				if (x - hw <= limit[0] || limit[1] <= hw + x) {
					vx *= -1;
				}
			}

			// ランダムな間隔で機雷の方向に強制転進
			int t = --turnTimer;

			// 機雷への方向をチェック
			// 同じ方向の場合 → 何もしない
			// 別方向の場合 → 転進
			if (t == 35) {
				// With the mine at 300, the fish at 100 and vx -4, the product is 200·-4=-800<0.
				// The turn is marked, and 35 ticks later vx becomes 4.
				double dir = (stage.getMine().drawX - drawX) * vx;
				turnPending = dir < 0;
			}
			else if (t == 0) {
				// The timer is redrawn from 100–700 whether or not a turn happened.
				if (turnPending) vx *= -1;
				turnTimer = Game.random.nextRandomInRange(100, 700);
				turnPending = false;
			}

			if (vx != 0) animateFrames(patrolPatterns, this.frameCounter, 12, true);
		}
	}

	@Override
	public final void drawWarning(Canvas2 g) {
		super.drawWarning(g);

		if (turnPending) {
			g.setColor(Color2.WARNING);
			new FontSpec(Typeface.SERIF, 1, 150).applyTo(g.paint);
			double x = pointX(6);
			g.drawText("!", (int) (x + (!facingLeft ? -1 : 1) * sizeFactor * 6), (int) (pointY(6) - sizeFactor * 6));
		}
	}

	@Override
	public void checkBounds() {
		// Only a stop zeroes vx; position limits are handled in tick.
		if (stopped) vx = 0;
	}
}
