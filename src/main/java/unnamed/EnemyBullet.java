package unnamed;

/**
 * mode 0 ではテクスチャを回転して描きながら消していき,
 * mode 1 では対象の Actor2 を追いながら広がる光を描くエフェクト.
 */
public final class EnemyBullet extends Effect {
	/**
	 * 対象.
	 * <pre>
	 * 0 Image  描画するテクスチャ
	 * 1 Actor2    追従する Actor2
	 * </pre>
	 */
	public Object target;

	/** mode 0 では回転角, mode 1 では半径の倍率. */
	public double radius;

	/** 0=テクスチャ 1=追従. */
	public final int mode;

	/**
	 * テクスチャ用.
	 *
	 * @param x x
	 * @param y y
	 */
	public EnemyBullet(final double x, final double y) {
		super(x, y);
		mode = 0;
	}

	/**
	 * Actor2 に追従する光用.
	 *
	 * @param x x
	 * @param y y
	 * @param degree 半径の倍率
	 * @param b 追従する Actor2
	 */
	public EnemyBullet(final double x, final double y,
			final double degree, final Actor2 b) {
		super(x, y);
		radius = degree;
		target = b;
		mode = 1;
	}

	/**
	 * mode 0 ではテクスチャを回転して描き,
	 * mode 1 では 20 フレームかけて薄くなる円形グラデーションを描く.
	 */
	@Override
	public void onDraw(final Canvas2 g) {
		switch (mode) {
		case 0: {
			g.save();
			int x = drawX;
			int y = drawY;
			// The rotation is about the draw point. restore() undoes it so later drawing is not
			// rotated.
			g.rotate(radius, x, y);
			Image tex = (Image) target;
			g.drawTexture(tex, drawX, drawY);
			g.restore();
			return;
		}
		default:
			break;
		}

		// The glow lives 20 frames. alpha = (20 - frameCount) * 255 / 20, so frame 5 gives 191 and
		// frame 20 gives 0, when nothing is drawn.
		int cnt = frameCount;
		final int lifeTimeFrames = 20;
		int w = lifeTimeFrames - cnt;
		int alpha = (w * 255 / lifeTimeFrames);
		if (alpha > 0) {
			// The radius grows linearly. A factor of 3 at frame 5 gives 3 × 7 = 21.
			int radius = (int) (this.radius * (cnt + 2));
			// The colour is transparent up to half the radius and reaches the current alpha at the
			// edge.
			g.setGradient(
					new ProxyHolder(drawX, drawY, radius,
							new float[] { 0.5f, 1.0f },
							new Color2[] {
								new Color2(255, 250, 0, 0),
								new Color2(255, 250, 0, alpha),
							}));
			g.drawOval(drawX - radius, drawY - radius,
					radius * 2, radius * 2);
			// The gradient is cleared so later fills are not affected by it.
			g.setGradient(null);
		}
	}

	/**
	 * mode 0 では透明にしていき, mode 1 では対象の次の位置へ移動する.
	 */
	@Override
	public void onUpdate() {
		switch (mode) {
		case 0:
			Image shot = (Image) target;
			// Alpha falls by 10 per frame. Frame 25 gives 5, and frame 26 goes negative and ends
			// the effect.
			int ratio = 255 - frameCount * 10;
			if (ratio <= 0) {
				finished = true;
			} else {
				shot.alpha = ratio;
			}
			return;
		default:
			break;
		}

		Actor2 actor = ((Actor2) target);
		// The effect moves to the target's next position, which is its position plus its velocity.
		double px = (actor.posX + actor.vx);
		double py = (actor.posY + actor.getVy());
		setPosition(px, py);
		// The effect ends at frame 20, the same length as the fade in onDraw.
		if (frameCount == 20) {
			finished = true;
		}
	}
}
