/*
 * Runs one firing unit as a state machine over the inherited state, subState and age counters. It
 * waits in state -1, stands and refills ammo in state 0, and runs a shoot sequence (state 1) or a
 * swing sequence (state 2). At a set frame each sequence either pushes its partner into a hit
 * state or, when the partner is holding, makes the partner raise a barrier. Poses are key frames
 * of two rows of eleven numbers, passed to setPose and animatePose. setFiring starts a timed
 * firing mode, counted in mShootCount, that halves ATTACK_FRAME, draws a bullet under the unit and
 * leaves blue trails; the unit also draws its own title and health bar.
 */
package unnamed;

import android.graphics.Typeface;

//発砲ユニット
public abstract class ArmedUnit extends ActorHost {

	//体力が半分未満のときの立ちモーション
	public final int[][] MOTION_MOVE2 = { {-7,-7,-11, -4,  1,-1,1, 7,12, 6, 9}, {20,11, 0, 4,  4,-7,-11,4,-2, 12,20} };
	/**
	 * In state 0, when health is below half, each update picks MOVE2 or MOVE3 at random, so the
	 * stance flickers between these two key frames.
	 */
	public final int[][] MOTION_MOVE3 = { {-7,-6,-12, -5,  1,-2,0, 6,10, 8, 9}, {20,11, -1, 4,  5,-6,-11,5,-2, 11,20} };
	//立ちモーション
	public final int[][] MOTION_STAND = { {-7,-7,-11, -5,  1,-2,-2, 5,10, 6, 9}, {20,11, -3, 3,  5,-7,-10,4, -4,12,20} };
	//立ちモーションもどき
	public final int[][] MOTION_STAND2 = { {-7,-2,-7, -2,  1,-2,1, 4,8, 4, 9}, {20,12, 11, 5,  4,-6,-10,5, 10,14,20} };

	//投げ始めなど(動作用)
	public final int[][] MOTION_THROW = { {-8,-8,-11, -11, -1,-3,-4, -8,-10, 1, 9}, {20,11, -11, -1,  6,-4,-8,1, -10,13,20} };
	//投げ始めなど(非動作用)
	public final int[][] MOTION_THROW2 = { {-8,-8,-10, -7, -1,-3,-4, -5,-7, 1, 9}, {20,11, 1, 9,  6,-4,-8,8, 0, 13,20} };
	//発信(動作用)
	public final int[][][] MOTION_SHOOT = { new int[0][],
			{ {-11,-7,-2, 5, -1,4,5, 15,19, 2, 14}, { 20, 9,-6, 2,  4,-6,-10,-4,-15, 13,20} },
	};
	//発信(非動作用)
	public int[][][] MOTION_SHOOT2 = { {
		{-8,-5,-4, 11, 1,2,1, 3,-5, 3,9}, {20,11, 4,2,  4,-5,-8,4, -3,14,20},
	},
	{
		{-12,-9,-24, -14, -2,-3,-5, 5,-3, 0, 9}, {20,10,-6, -7,4,-5,-8,5, -2,14,20},

	},	};
	//攻撃(動作用)
	public final int[][][] MOTION_ATTACK = { new int[0][],
			{ {-12,-11,-31, -20, -4,-5,-8, 0,-5,-2,9}, {20,10,-6, -6,   4,-5,-8, 5,-3,13,20} },
	};
	//準備動作(動作用)
	public final int[][][] MOTION_ATTACK2 = { new int[0][],
			{ {-11, -5,-4, 6,  3,3,1, 13,11, 4, 14}, { 20,11, 6,14,  9,2,0, 8,-2, 16,20} },
	};
	//振り回し1(動作用)
	public int[][][] MOTION_TOTTATA_1 = { {
		{-11, -6,-10, -1, 1,0,-1, 11,8, 3, 14}, { 20,10, 7,7,  4,-4,-8,  2,-8, 15,20},
	},
	{
		{-11,-9,-23, -12,  0,-4,-2, 9,11, 3, 14}, {20,8,4, 6,  4,-5,-10, 0,-9,12, 20},

	}	};
	//振り回し2(動作用)
	public final int[][][] MOTION_TOTTATA_2 = { new int[0][],
			{ {-11,-10,-29, -15, -1,-7,-5, 3,7, 5, 14}, { 20,10,2, 4,  4,-5,-10, 2,-4,7, 20} },
	};
	//しゃがみ構え(非動作用)
	public final int[][][] MOTION_BEND = { {
		{-8,-8,-9, -6, 0,0,2, 6,-2, 2, 9}, {20,11, -4,5,  4,-5,-9,5, -2,12,20},
	},
	{
		{-8,-8,-11, -4, 3,4,9, 7,-1, 2, 9}, {20,11, -2,4,  5,-6,-9,7, 2,15,20},
	}
	};
	//しゃがみ攻撃(動作用)
		public final int[][][] MOTION_BEND_ATTACK = { {
			{-8,-6,-9, -6, 0,-3,-7, 6,-2, 2, 9}, {20,11, -4,5,  4,-6, -8,5, -2,12,20},
		},
		{
			{-8,-3,-12, -6, 4,-3,-10, 6,-3, 2, 9}, {20,12, 0,5,  0,-6, -8,5,0,12,20},
		}
		};

	//パートナーにバリアを張らせた後(動作用)
	public final int[][][] MOTION_BARRIER = { new int[0][],
			{ {-7,-7,8, 1, 0,5,6, 14,20, 8, 9}, { 20,11,-27, -17,  5,-7,-12, 2,-10,10, 20} },
	};

	//肉! (非動作用)
	public final int[][][] MOTION_MEAT = { new int[0][],
			{ {-12, -5, -12, 0,  8,5,0, -8,  -17, 1,   -6}, { 13, 7,  1,-1,  2,-6,-8, -6, -8, 8,   15} },
	};

	//弾丸
	public final Image mBullet;
	//弾画像の基準の高さ
	public final int bulletImageOffset;
	//攻撃フレーム
	public int ATTACK_FRAME;
	//発砲フレーム
	public int SHOOT_FRAME;
	//殴打フレーム
	public int MELEE_FRAME;

	//タイトル
	public String title;

	//弾数
	public int ammo;

	//パートナー
	public ArmedUnit partner;
	//発砲状態
	public int mShootCount;

	/**
	 * Holds the attack frame count as it was at construction, so setFiring can halve ATTACK_FRAME
	 * and later restore it; with the default 8 the firing value is 4.
	 */
	public final int FIRST_ATTACK_FRAME;

	/**
	 * Assumes Game.instance is a StageScene9 at the time the unit is built.
	 */
	public final StageScene9 game = Game.instance;

	/**
	 * Receives each meat effect made by dropMeat, in addition to the game's background effect
	 * list.
	 */
	public final ObjectList imageLoader;

	/**
	 * The caller gives only x; y is fixed at -70 and the unit starts in state -1, which update
	 * leaves for state 0 when age reaches 190.
	 */
	public ArmedUnit(double x, ObjectList loader) {
		//基準座標は画面上方
		super(x, -70, 0);
		imageLoader = loader;
		startHealth = 30;
		health = 30;
		setScale(1.2);
		ammo = 100;
		lifespan = 200;
		ATTACK_FRAME = 8;
		SHOOT_FRAME = 23;
		MELEE_FRAME = 20;
		// The empty first slots of the sequence tables are filled here: ATTACK begins at the
		// second key frame of SHOOT2 and TOTTATA_2 at the second of TOTTATA_1, so each two-part
		// sequence in update shares a key frame between its parts, while SHOOT and ATTACK2 begin
		// at the standing pose.
		MOTION_ATTACK[0] = MOTION_SHOOT2[1];
		MOTION_TOTTATA_2[0] = MOTION_TOTTATA_1[1];
		MOTION_SHOOT[0] = MOTION_STAND;
		MOTION_ATTACK2[0] = MOTION_STAND;
		setPose(MOTION_STAND);
		mBullet = new Image("bullet16.png");
		// Keeps the bullet's loaded height, because drawSprites resizes mBullet every frame and
		// needs this base value to size from.
		bulletImageOffset = mBullet.getHeight();
		// Must come after ATTACK_FRAME is set above, or the saved base would be 0 and setFiring
		// would restore 0.
		FIRST_ATTACK_FRAME = ATTACK_FRAME;
		//登場待ちの状態へ
		setState(-1);

	}

	@Override
	public final void drawSprite(Canvas2 c, int[] xs, int[] ys, double scale) {
		// States 6 and 8 replace the parent's drawing with a filled arc on joint 6; every other
		// state draws normally.
		if (state != 6 && state != 8) {
			super.drawSprite(c, xs, ys, scale);
			return;
		}
		//関節6の位置に欠けた円を描く
		int startAngle = facingRight ? 0 : 230;
		// The radius shifts the bounding box so the arc is centred on the joint; at scale 1.2 the
		// radius is 6 and the size 12, giving a 310-degree arc with a 50-degree gap, starting at 0
		// degrees when facing right and 230 when facing left.
		double radius = 5.0 * scale;
		int size = (int) (scale * 10.0);
		c.fillArc((int) (xs[6] - radius), (int) (ys[6] - radius), size, size, startAngle, 310);
	}

	public final void dropMeat() {
		// Units that are not SpitCharacter add 1 to the stage value, but only while getMine() has
		// nonzero health; SpitCharacter units always subtract 1.
		boolean isEnemy = !(this instanceof SpitCharacter);
		int value = isEnemy ? 1 : -1;
		if ( (value < 0) || (Game.instance.getMine().health != 0)) {
			game.addStageValue(value);
		}
		//肉を発射
		DecayingEffect meat = new DecayingEffect(getJointX(6) + (facingRight?1:-1) * 12, getJointY(6) + 5.0,
				0);
		// The meat starts 12 px ahead of joint 6 in the facing direction and 5 px lower, and
		// targets half the unit's height below posY.
		meat.targetY = posY + height/2;
		Image meatImage = new Image("meat.png");
		meat.image = meatImage;
		meat.width = meatImage.getWidth();
		meat.height = meatImage.getHeight();
		double ratio = 0.3;
		meat.targetScaleMagnitude = ratio;
		// The image is shrunk to 30% of its bitmap only after width and height were read, so the
		// effect keeps the unscaled size and targetScaleMagnitude carries the 0.3.
		meatImage.setSize((int)(meatImage.bitmap.getWidth() * ratio), (int)(meatImage.bitmap.getHeight() * ratio));

		meat.fallVelocity = 0.2;
		meat.vx = 2 * (facingRight ? 1 : -1);

		meat.vy = 4;
		// The effect is registered twice, in imageLoader and in the game's background effects.
		imageLoader.add(meat);
		game.addBackgroundEffect(meat);

	};

	@Override
	public void update() {
		super.update();
		// mShootCount is 1 right after setFiring(true) and rises once per update; at 120 firing
		// stops, but only while the partner has health, otherwise the count keeps rising and
		// firing continues.
		if (mShootCount > 0) {
				mShootCount++;
				if (120 <= mShootCount) {
					if (partner.health != 0) {
						setFiring(false);
					}
				}
		}
		if (state == -1) {

			if (age == 190) {
				setState(0);
			}
		} else if (state == 0){
				// The standing pose is chosen again on every update: no ammo gives STAND2; health
				// below startHealth / 2 (integer division, so 14 or less with the default 30)
				// gives a random MOVE pose; anything else gives STAND.
				if (ammo <= 0) {
					setPose(MOTION_STAND2);
				} else if (health < startHealth / 2) {
					boolean next = Game.random.nextRandomBelow(2) == 0;
					if (next) {
						setPose(MOTION_MOVE2);
					} else {
						setPose(MOTION_MOVE3);
					}
				} else {
					setPose(MOTION_STAND);
				}
			// Ammo refills only while standing.
			regenerateAmmo();

		} else if (state == 1) {
			// Sub-state 0 runs SHOOT over SHOOT_FRAME updates; sub-state 1 runs SHOOT2 for
			// ATTACK_FRAME updates and then ATTACK for MELEE_FRAME more, so with the defaults 8
			// and 20 it ends at 28, or at 24 while firing.
			if (subState == 0) {
				animatePose(MOTION_SHOOT, age, SHOOT_FRAME, false);
				if (age == SHOOT_FRAME) {
					//攻撃へ
					setSubState(1);
				}
			} else if (subState == 1) {
				if ((age < ATTACK_FRAME)) {
					animatePose(MOTION_SHOOT2, age, ATTACK_FRAME, false);
				} else {
					animatePose(MOTION_ATTACK, age - ATTACK_FRAME, MELEE_FRAME, false);
				}
				// At the strike frame, a partner holding in state 3 while this unit is not firing
				// raises the high barrier and this unit moves to state 7; in every other case the
				// partner enters state 5, which costs it 10 ammo and 1 health.
				if (age == ATTACK_FRAME) {
					if (partner.state == 3) {
						if (mShootCount <= 0) {
							partner.spawnHighBarrier();
							setState(7);
						} else {
							partner.setState(5);
						}
					} else {
						partner.setState(5);
					}

				} else if (age == ATTACK_FRAME + MELEE_FRAME) {
						setState(0);
				}
			}
		} else if (state == 2) {
			// Mirrors state 1 using ATTACK2, TOTTATA_1 and TOTTATA_2; a partner holding in state 4
			// gets the lower barrier, and otherwise enters state 6, which costs it 1 health, drops
			// meat and returns 5 ammo.
			if (subState == 0) {
				animatePose(MOTION_ATTACK2, age, SHOOT_FRAME, false);
				if (age == SHOOT_FRAME) {
					//攻撃へ
					setSubState(1);
				}
			} else if (subState == 1) {
				if ((age < ATTACK_FRAME)) {
					animatePose(MOTION_TOTTATA_1, age, ATTACK_FRAME, false);
				} else {
					animatePose(MOTION_TOTTATA_2, age - ATTACK_FRAME, MELEE_FRAME, false);
				}
				if (age == ATTACK_FRAME) {
					if (partner.state == 4) {
						if (mShootCount <= 0) {
							partner.spawnBarrier();
							setState(7);
						} else {
							partner.setState(6);
						}
					} else {
						partner.setState(6);
					}

				} else if (age == ATTACK_FRAME + MELEE_FRAME) {
						setState(0);
				}
			}
		} else if (state == 3) {
			// Holding states 3 and 4 spend one round per update and return to standing when ammo
			// reaches zero or below.
			if (--ammo <= 0) {
				setState(0);
			}
		} else if (state == 4) {
			if (--ammo <= 0) {
				setState(0);
			}

		} else if (state == 5) {
			// The hit reaction bends for MELEE_FRAME updates and then stands again.
			animatePose(MOTION_BEND, age, MELEE_FRAME, false);
			if (age == MELEE_FRAME) {
				//停止
				setState(0);
			}
		} else if (state == 6) {
			animatePose(MOTION_BEND_ATTACK, age, MELEE_FRAME, false);
			if (age == MELEE_FRAME) {
				//停止
				setState(0);
			}
		} else if (state == 7) {
			// The barrier follow-through lasts three times MELEE_FRAME, 60 updates with the
			// default, starting from the pose saved on entry to state 7.
			animatePose(MOTION_BARRIER, age, MELEE_FRAME * 3, false);
			if (age == MELEE_FRAME*3) {
				//停止
				setState(0);
			}
		}

		//攻撃の定期的なサイン
		if ((mShootCount > 0) && (state != 0) && (age % 3 == 0)) {
			// On every third update while firing outside state 0, a blue FloatingText copy of the
			// current pose is left at the unit's position with duration 20.
			FloatingText trail = new FloatingText(posX, posY, pose,
						facingRight, new Color2(0, 0, 160));
			trail.duration = 20;
			trail.setScale(1.2);
			Game.instance.addObject(trail);
		}

	}
	@Override
	public void drawSprites(Canvas2 c) {
		if (mShootCount > 0) {
			//弾
			int bulletOffsetY = (age % 4 < 2) ? 0 : 2;
			mBullet.setSize(mBullet.getWidth(), bulletImageOffset + bulletOffsetY * 2);
			;

			// The bullet is centred on drawX with its bottom at drawY + height / 2, and is drawn
			// before the parent's sprites so the body is painted over it.
			c.drawImage(mBullet, drawX -
					mBullet.getWidth() / 2,
					drawY + height / 2 - mBullet.getHeight());
		}
		super.drawSprites(c);
	}
	public void regenerateAmmo() {
		// Adds one round on ages divisible by 3, up to 100, so a refill from 0 takes about 300
		// updates of standing.
		if (age % 3 == 0) {
			if (ammo < 100) {
				ammo++;
			}
			
		}
	}

	@Override
	public final void paint(Canvas2 c) {
		drawSprites(c);
	}

	@Override
	public void onStateChange(int state) {
		if (state == 0) {
			//立ち
			setPose(MOTION_STAND);
		} else if (state == 3) {
			setPose(MOTION_THROW);
		} else if (state == 4) {
			setPose(MOTION_THROW2);
		} else if (state == 5) {
			// Entering state 5 subtracts without a floor, so ammo can go below zero; state 0 then
			// shows STAND2 until regeneration brings it above 0.
			int bulletValue = 10;
			ammo -= bulletValue;
			health--;
			game.queueSound( "gun");
		} else if (state == 6) {
			int bulletValue = 5;
			health--;
			game.queueSound( "gun");
			// Meat is dropped before the 5 rounds are returned, and the total is capped at 100.
			dropMeat();
			ammo += bulletValue;
			if (100 < ammo) {
				ammo = 100;
			}
		} else if (state == 7) {
			// Saves the current pose as the barrier animation's first key frame, so state 7 moves
			// from wherever the unit stood.
			MOTION_BARRIER[0] = pose;
		}
	}

	//タイトルと体力ゲージ
	@Override
	public final void drawHud(Canvas2 c) {
		// Allows up to 15 slots of 15 px per row; the panel is two rows (42 px) tall when
		// startHealth exceeds 15, else one row (22 px). For startHealth 30 this gives width 227
		// and height 42, with the right edge at getBaseDrawWidth() - 5.
		int lifeBlocks = (startHealth > 15 ? 15 :startHealth);
		int width = lifeBlocks * 15 + 2;
		int offsetY = (startHealth > 15 ? 2 : 1) * 20 + 2;
		int xPos = Game.instance.getBaseDrawWidth() - width;
		int textX = xPos - 5;
		Easing.setColorArgb(0, 0, 0, 180, c);
		c.fillRect(textX, 0, width, offsetY);

		c.setColor(Color2.TEXT);
		new FontSpec(Typeface.SERIF, Typeface.NORMAL, 22).applyTo(c.paint);
		c.drawString(title, Geometry.alignTextX(c, title, textX, 5),  18);
	        // A vertical gradient across the panel height colours the health blocks and is cleared
	        // afterwards, so later drawing is not tinted.
	        c.setGradient(
	        	new ProxyHolder(
	        		textX, 0, textX,
	        		offsetY,
	        		new float[]{0.0f, 0.5f, 1.0f},
	        		new Color2[]{Color2.GRADIENT_EDGE, Color2.GRADIENT_CENTER, Color2.GRADIENT_EDGE}));
		for (int i = 0; i < health; i++) {
			int rawX = Geometry.gridX(i, 15, 15, xPos - 3);

			// There is one 13 by 18 block per current health point, 15 to a row and rows 20 px
			// apart; for example, the 16th point (i = 15) starts the second row at y 22.
			int y0 = 2 + (i / 15) * 20;
			c.fillRect(rawX, y0, 13, 18);
		}
		c.setGradient(null);
	}



	public void spawnHighBarrier() {
		// The high barrier appears 10 px ahead and 40 px above posY; spawnBarrier uses the same
		// rule with 20 px.
		final int offsetY = 40;
		boolean facingRight = this.facingRight;
		PulseArcSprite barrier = new PulseArcSprite(posX + (facingRight ? 1 : -1) * 10, posY - offsetY,
				facingRight);
		game.addEffect(barrier);
		game.queueSound("barrier");
	}
	//バリア
	public void spawnBarrier() {
		final int offsetY = 20;
		boolean facingRight = this.facingRight;
		PulseArcSprite barrier = new PulseArcSprite(posX + (facingRight ? 1 : -1) * 10, posY - offsetY,
				facingRight);
		game.addEffect(barrier);
		game.queueSound("barrier");
	}

	public final void setFiring(boolean fire) {
		// A start request is ignored at zero health; a restart while already firing resets the
		// count to 1.
		if (fire) {
			if (health == 0) {
				return;
			}
			mShootCount = 1;
			game.queueSound( "fire");
			ATTACK_FRAME = FIRST_ATTACK_FRAME / 2;
		} else {
			mShootCount = 0;
			ATTACK_FRAME = FIRST_ATTACK_FRAME;

		}
		
	}
	
}
