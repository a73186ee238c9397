/*
 * Enemy that walks toward the screen centre and then strikes the fort, either by standing for a
 * landing strike or by rising first, each strike taking one point of fort health. tick runs a
 * state machine: 0 walking, 1 rising, 3 striking, 2 falling back to homeY, -1 idle. onStateChanged
 * sets the velocity and pose for the state being entered. currentPattern and swapPattern are
 * chosen in state 0 and read by the strike in state 3, so they must be set before state 3 starts.
 * When state is not 0, update pulls the body down to homeY and then returns it to walking.
 */
package unnamed;

/**
 * 中央付近まで歩いてきて, 跳び攻撃か着地攻撃で拠点の耐久値を削る敵.
 */
public final class BossEnemy9 extends Enemy2 {

	/** 攻撃に使うパターン. */
	public int[][][] currentPattern;

	/** 歩行パターン. */
	public final int[][][] idlePatterns;

	/** 上昇中のパターン. */
	public final int[][][] attackPatterns;

	/** 跳び攻撃のパターン. */
	public final int[][][] jumpPatterns;

	/** 着地攻撃のパターン. */
	public final int[][][] landPatterns;

	/** 戻るときのポーズ. */
	public final int[][] idlePose;

	/** currentPattern の前後を入れ替えたもの. */
	public final int[][][] swapPattern;

	/** アニメーションの間隔. */
	public final int attackInterval;

	/** 初期の y 座標. */
	public final double homeY;

	/** これより上に来たら攻撃に移る y 座標. */
	public final double lowerLimit;

	/** 攻撃対象のステージ. */
	public final FortStage player;

	/** 中央からこの距離に入ったら攻撃する. */
	public final double attackWindow;

	/**
	 * @param rx x
	 * @param moveSpeed 移動速度
	 * @param p 親クラスへ渡す座標
	 * @param c 色
	 * @param scene 攻撃対象のステージ
	 */
	public BossEnemy9(
			final double rx, final double moveSpeed, final double p,
			final Color2 c, final FortStage scene) {
		super(rx, 0, p, 1);
		this.baseColor = c;
		color = c;
		// Sets the centre half a body height above y = 0; drawY after this becomes homeY, the
		// height that state 2 and update return to and that tick compares against when the fort
		// falls.
		setY(-(height / 2));
		homeY = this.drawY;

		ProxyHolder random = Game.random;
		// Jump ceiling is -10 minus a random draw, e.g. a draw of 100 gives -110; state 1 switches
		// to the strike once drawY goes lower than this value.
		lowerLimit = -10 - random.nextRandomBelow(333);
		this.player = scene;
		// Half-width of the centre zone that triggers an attack, randomised per enemy.
		attackWindow = random.nextRandomInRange(20, 400);

		// 画面の中央へ向かって歩く
		this.speed = moveSpeed;
		// Positive vx moves right, so a start left of centre (rx < 0) keeps +moveSpeed and a start
		// on the right flips to -moveSpeed; both head toward x = 0.
		this.vx = moveSpeed;
		if (rx < 0) {
			vx *= 1;
		} else {
			vx *= -1;
		}
		// A random starting age puts each walker at a different point in its walk animation.
		age = random.nextRandomBelow(100);

		// Each frame is two rows of 11 ints passed as one pose to animatePattern or setPattern;
		// the last walk frame repeats the first so the loop joins up.
		idlePatterns = new int[][][] {{
				{-4, -1, -16, -7, 4, 0, -1, -7, -15, 4, 8 },
				{ 20, 11, -8, -5, 3, -8, -12, -8, -14, 11, 20 }
			}, {
				{ -1, -1, -17, -6, 1, 0, 0, -7, -17, 0, 1 },
				{ 20, 11, -8, -6, 2, -11, -15, -6, -10, 12, 20 }
			}, {
				{ 8, 4, -16, -7, 4, 0, 0, -9, -17, -1, -4 },
				{ 20, 11, -11, -8, 3, -8, -12, -4, -6, 11, 20 }
			}, {
				{ 1, 0, -17, -6, 1, 0, 0, -7, -17, -1, -1 },
				{ 20, 11, -8, -6, 2, -11, -14, -6, -10, 12, 20 }
			}, {
				{ -4, -1, -16, -7, 4, 0, -1, -7, -15, 4, 8 },
				{ 20, 11, -8, -5, 3, -8, -12, -8, -14, 11, 20 }
			}
		};

		attackPatterns = new int[][][] {{
				{ -6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6 },
				{ 22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13 }
			}, {
				{ -6, -8, -6, -11, -1, 0, 0, 10, 6, 10, 6 },
				{ 26, 13, -16, -7, 8, -4, -9, 2, -10, 8, 23 }
			}, {
				{ -6, -10, -6, -10, 1, 0, 0, 11, 6, 8, 6 },
				{ 23, 8, -10, 2, 8, -4, -9, -7, -16, 13, 26 }
			}, {
				{ -6, -9, -6, -9, 2, 0, 0, 8, 6, 6, 6 },
				{ 13, 1, -15, -3, 0, -8, -15, -16, -32, 8, 22 }
			}, {
				{ -6, -10, -6, -10, 1, 0, 0, 11, 6, 8, 6 },
				{ 23, 8, -10, 2, 8, -4, -9, -7, -16, 13, 26 }
			}, {
				{ -6, -8, -6, -11, -1, 0, 0, 10, 6, 10, 6 },
				{ 26, 13, -16, -7, 8, -4, -9, 2, -10, 8, 23 }
			}, {
				{ -6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6 },
				{ 22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13 }
			}
		};

		// The jump and land sets have exactly two frames each, which is what the two-slot
		// swapPattern reverses.
		jumpPatterns = new int[][][] {{
				{ -6, -7, -9, -9, 2, 0, 0, 16, 18, 6, 4 },
				{ 13, 3, -15, -3, 0, -8, -15, -13, -27, 8, 22 }
			}, {
				{ -6, -7, -9, -9, 2, 0, 0, -2, -13, 6, 4 },
				{ 13, 3, -15, -3, 0, -8, -15, -21, -23, 8, 22 }
			}
		};

		landPatterns = new int[][][] {{
				{ -4, -1, 11, 7, 4, 0, -1, -7, -16, 4, 8 },
				{ 20, 11, -25, -15, 3, -8, -12, -8, -8, 11, 20 }
			}, {
				{ -4, -1, -18, -9, 4, -3, -3, -8, -16, 4, 8 },
				{ 20, 11, -20, -14, 3, -8, -11, -6, -8, 11, 20 }
			}
		};

		idlePose =
			new int[][] {
				{ -3, -7, -12, -6, 1, 0, 3, 10, 7, 6, 3 },
				{ 21, 9, -12, -2, 7, -4, -8, -14, -26, 11, 24 }
			};

		// 速いほどアニメーション間隔を短くする (最小 5)
		int interval = (int) (40 - (2.0 * moveSpeed));
		if (interval < 5) {
			interval = 5;
		}
		this.attackInterval = interval;
		// Doubles the hit body's width and height, then calls reset on it after the change.
		ShieldUnit body = this.mainBody;
		body.width *= 2;
		body.height *= 2;
		body.reset();

		// Only the two outer slots are allocated; tick fills them with the chosen pattern's frames
		// in reverse order.
		this.swapPattern = new int[2][][];
	}

	/** 状態ごとの行動. */
	@Override
	public void tick() {
		int state = this.state;
		int[][][] swap = swapPattern;
		int ain = attackInterval;
		int[][][] idle = idlePatterns;
		FortStage fortStage = this.player;

		switch (state) {
		case 0: {
			double v = this.vx;
			// Facing changes only while moving, so a stopped enemy keeps its last direction.
			if (v != 0) {
				this.facingRight = 0 < v;
			}
			animatePattern(idle, age, ain, true);

			// 中央付近に来たら攻撃する
			double a = attackWindow;
			// The attack window is strict: |drawX| < attackWindow.
			if (0 - a < drawX && drawX < 0 + a) {
				// With the fort already at 0 health, the walker stops and goes idle instead of
				// attacking.
				if (fortStage.fort.health == 0) {
					vx = 0;
					this.setState(-1);
				} else {
					// 1/3 の確率で着地攻撃, それ以外は跳び攻撃
					if (Game.random.nextRandomBelow(3) == 0) {
						this.currentPattern = landPatterns;
						this.vx = 0;
						setState(3);
					} else {
						this.currentPattern = jumpPatterns;
						setState(1);
					}
					// swap holds the same two frames reversed, so the end of state 3 plays the
					// strike pose back toward the start pose.
					int[][][] p = this.currentPattern;
					swap[0] = p[1];
					swap[1] = p[0];
				}
			}
			break;
		}
		case 1: {
			// 跳び上がる
			animatePattern(attackPatterns, age, ain, true);
			// If the fort falls mid-jump, the enemy drops back home without striking.
			if (fortStage.fort.health == 0) {
				setState(2);
			} else if (this.drawY < this.lowerLimit) {
				setState(3);
			}
			break;
		}
		case 2: {
			// 初期位置まで戻る
			this.vy += 0.1;
			double y = this.drawY;
			double h = this.homeY;
			if (h < y) {
				setY(h);
				vy = 0;
				setPattern(idle[0]);
				setState(-1);
			}
			break;
		}
		case 3: {
			// Strike cycle timing, e.g. ain 20: frames 0 to 20 play the strike, the hit lands at
			// age 20, the reverse plays from age 100 (6*20-20), and age resets at 240 (12*ain).
			final int totalInterval = 6 * ain;
			if (age <= 20) {
				// Non-looping animation through the two chosen frames over 20 ticks.
				animatePattern(currentPattern, age, 20, false);
				if (this.age == 20) {
					StageScene9 g = world;
					g.queueSound("doon");
					g.startEffect(1);

					// 拠点の耐久値を 1 減らす
					int hp = fortStage.fort.health;
					// A fort already at 0 takes no further damage, but the sound, screen effect
					// and particle still play.
					if (hp != 0) {
						final int cracked = 1;
						hp -= cracked;

						if (hp <= 0) {
							hp = 0;

							// 耐久値が尽きたら落下させる
							PlayerBase key = fortStage.player;
							ObjectList out = key.collectedItems;
							// The player base starts falling (mode 1 with a small downward vy)
							// only if it is alive and canCollectGas returns true.
							if (key.health > 0
									&& key.canCollectGas()) {
								key.mode = 1;
								key.vy = 0.1;
							}

							final int offscreenY = -100;
							// Walks backward so removeAt(i) cannot shift indexes still to be
							// visited; dead soldiers are dropped, and living ones above y -100
							// with vy 0 or vy equal to their gravity are set falling.
							for (int i =  out.items.size() - 1; i >= 0; i--) {
								PlayerCharacter soldier = (PlayerCharacter) out.get(i);
								double p = soldier.vy;
								if (soldier.health == 0) {
									out.removeAt(i);
								} else if (soldier.drawY < offscreenY
										&& (p == 0
										|| MathUtil.nearlyEqual(p, soldier.gravity))) {
									soldier.mode = 1;
									soldier.vy = 0.1;
								}
							}
						}

						// 耐久値が半分, 1/4 になったら炎を出す
						RaceHud hud = fortStage.fort;
						ObjectList effects = hud.effects;
						// The new health is stored before the fire checks that read it.
						hud.health = hp;
						if (hp > 0) {
							hud.flashTimer = 1;
							// Thresholds truncate, e.g. startHealth 10: the first fire appears at
							// 5 and the second at (int) 2.5 = 2; each check also needs the
							// matching effect count (0, then 1).
							final int halfHealth = (int) (hud.startHealth / 2.0);
							if (effects.items.size() == 0
									&& hp == halfHealth) {
								effects.add(
									new FireEffect(
										hud.drawX - 400, hud.drawY + 500, 500));
								Game.scene.queueSound("fire");
							} else if (effects.items.size() == 1
									&& hp == (int) (hud.startHealth / 4.0)) {
								effects.add(
									new FireEffect(
										hud.drawX + 300, hud.drawY + 300, 600));
								Game.scene.queueSound("fire");
							}
						} else {
							// At zero health every fire is marked done instead of being removed
							// here.
							for (int i =  effects.items.size() - 1; i >= 0; i--) {
								FireEffect k = (FireEffect) effects.get(i);
								k.isDone = true;
							}
						}
					}
					// Impact particle at pose point 2; its direction is 1 or -1 depending on which
					// side of centre the enemy stands.
					g.addParticle(
							new ParticleSystem(
								pointX(2), pointY(2),
								0 < drawX ? 1 : -1, 0));
				}
			} else {
				int start = totalInterval - 20;
				// Between age 21 and start nothing animates, so the last strike pose holds.
				if (start <= age) {
					animatePattern(
						swap, age - start, 20, false);
				}
			}

			// Resetting age repeats the strike cycle for as long as the state stays 3.
			if (this.age == ain * 12) {
				this.age = 0;
			}

			if (fortStage.fort.health == 0) {
				// Being exactly at the starting y means the enemy is on the ground, so it goes
				// idle directly; otherwise state 2 brings it down first.
				if (this.drawY == -(this.height / 2)) {
					setPattern(idle[0]);
					setState(-1);
				} else {
					setState(2);
				}
			}
			break;
		}
		default: break;
		}
	}

	/** 状態が変わったときの初期化. */
	@Override
	public void onStateChanged(final int next) {
		double vy;
		if (next == 1) {
			// Rises at half the walking speed, e.g. speed 6 gives vy -3, with horizontal motion
			// stopped.
			vy = -this.speed / 2;
			this.vx = 0;
			this.vy = vy;
		} else if (next == 3) {
			this.vy = 0;
			// Shows the first frame of the pattern chosen in state 0, so currentPattern must
			// already be set.
			setPattern(currentPattern[0]);
		} else if (next == 2) {
			setPattern(idlePose);
		}
	}

	/**
	 * To land.
	 *
	 */
		public void onLand() {
		// A walker keeps its current frame, other states switch to idlePose, and every landing
		// adds 1 to the stage value.
		if (state != 0) {
			setPattern(idlePose);
		}
		world.addStageValue(1);
	}

	/**
	 * 待機中はパターンを動かし, それ以外は初期位置まで降りる.
	 */
	@Override
	public void update() {
		if (state == 0) {
			// Walking here uses a fixed interval of 5, separate from the attackInterval that tick
			// uses.
			animatePattern(idlePatterns, age, 5, false);
		} else {
			// 0.1 ずつ加速し, 初期位置を越えない
			double y = this.drawY;
			double h = this.homeY;
			// Accelerates by 0.1 only while the body is above homeY.
			if (y < h) {
				this.vy += 0.1;
			}

			// Tests the next position so the body snaps to homeY instead of passing it, then walks
			// again in state 0.
			if (h <= y + this.vy) {
				setY(h);
				vy = 0;
				setState(0);
			}
			advance();
		}
		// Attachments are updated in both branches.
		this.updateAttachments();
	}
}
