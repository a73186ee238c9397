/*
 * An on-screen actor that drops in from above, idles, then shouts a speech balloon whose text is
 * revealed one character at a time. Hits while it shouts or reacts add to the stage value and push
 * it through three reaction states. The constructor sets its size and starting state. tick
 * advances the state machine through setState, which calls onStateEnter to reset timers, sounds
 * and collidability. drawBody draws a gradient bar, the body, the fading balloon, a spawned
 * projectile and a spray line under one perspective scale.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

public final class ShoutCharacter extends Actor2 {
	public final int shoutIndex;
	public final int fadeFrames;
	public final StageScene9 hero;
	public final int difficulty;
	public final boolean skipRender;
	/**
	 * Each frame is a pair of 11-value rows; every frameSet holds two such frames and is handed to
	 * animate with a frame span.
	 */
	public final int[][] idleFrames = { { -1, -10, 0, -5, 0, 1, 0, 6, 0, 10, 1 }, { 17, 20, 13, 16, 15, 7, 4, 16, 13, 20, 17 } };
	public final int[][][] frameSetA = { { { -1, -10, 0, -5, 0, 1, 3, 8, 0, 10, 1 }, { 17, 20, 11, 13, 12, 2, -2, 14, 11, 20, 17 } }, { { -1, -10, 0, -5, 0, 1, 4, 8, 0, 10, 1 }, { 17, 20, 9, 12, 12, -2, -6, 12, 9, 20, 17 } } };
	public final int[][][] frameSetB = { { { -1, -10, 0, -5, 0, 1, 3, 8, 0, 10, 1 }, { 17, 20, 11, 13, 12, 2, -2, 14, 11, 20, 17 } }, { { -1, -10, 10, 4, 3, 15, 22, 4, 10, 10, 1 }, { 17, 20, 7, 9, 14, 2, 0, 11, 7, 20, 17 } } };
	public final int[][][] frameSetC = { { { -1, -10, 10, 4, 3, 15, 22, 4, 10, 10, 1 }, { 17, 20, 7, 9, 14, 2, 0, 11, 7, 20, 17 } }, { { -1, -10, 12, 4, 5, 17, 24, 4, 12, 10, 1 }, { 17, 20, 6, 9, 12, 2, 0, 11, 6, 20, 17 } } };
	public final int[][][] frameSetD = { { { -1, -10, 0, -5, 0, 1, 0, 6, 0, 10, 1 }, { 17, 20, 13, 16, 15, 7, 4, 16, 13, 20, 17 } }, { { -1, -10, 0, -5, 0, -2, -4, 6, 0, 10, 1 }, { 17, 20, 13, 16, 15, 5, 1, 16, 13, 20, 17 } } };
	public final int[][][] frameSetE = { { { -1, -10, 0, -5, 0, -2, -4, 6, 0, 10, 1 }, { 17, 20, 13, 16, 15, 5, 1, 16, 13, 20, 17 } }, { { -1, -10, 3, -5, 3, -3, -5, 6, 3, 10, 1 }, { 17, 20, 11, 16, 11, 9, 8, 16, 11, 20, 17 } } };
	public final int[][][] frameSetF = { { { -1, -10, 3, -5, 3, -3, -5, 6, 3, 10, 1 }, { 17, 20, 11, 16, 11, 9, 8, 16, 11, 20, 17 } }, { { -1, -10, 3, -5, 3, -1, -5, 6, 3, 10, 1 }, { 17, 20, 11, 16, 11, 12, 17, 16, 11, 20, 17 } } };
	/**
	 * The y passed to the constructor: the resting height the drop stops at, and the fixed
	 * perspective anchor while falling.
	 */
	public final double startDistance;
	/**
	 * Age at which a shout ends: 100 at first, redrawn as 50 plus a random below 40 on each shout
	 * at difficulty 2.
	 */
	public int revealTarget;
	public int revealCount;
	public int waitTarget;
	/**
	 * Reset on entry to states 3, 4 and 5, then incremented every tick; it drives the balloon fade
	 * and the state 5 timeout.
	 */
	public int ticks;
	public PulseSprite projectile;
	public int jitterX;
	public int jitterY;
	public static final Color2 highlightColor = new Color2(255, 150, 0);

	@Override
	public final void onStateEnter(int targetState) {
		if (targetState == 2) {
			this.hero.playMappedSound("shout" + this.shoutIndex);
		} else {
			this.hero.removeMappedAsset("shout" + this.shoutIndex);
		}
		this.hitSound = "hit";
		this.collidable = false;
		int difficulty = this.difficulty;
		if (targetState == 0) {
			this.collidable = true;
			// The wait is redrawn only when arriving from another state: 10 plus below 10 at
			// difficulty 0, 40 plus below 160 at difficulty 2, else 60 plus below 60.
			if (this.state != targetState) {
				if (difficulty == 0) {
					this.waitTarget = 10 + Game.random.nextRandomBelow(10);
				} else if (difficulty == 2) {
					this.waitTarget = 40 + Game.random.nextRandomBelow(160);
				} else {
					this.waitTarget = 60 + Game.random.nextRandomBelow(60);
				}
			}
			this.revealCount = 0;
			this.setFrames(this.idleFrames);
		} else if (targetState == 2) {
			if (difficulty == 2) {
				this.revealTarget = 50 + Game.random.nextRandomBelow(40);
			}
			this.hitSound = "hofuru";
		} else if (targetState == 3) {
			this.ticks = 0;
		} else if (targetState == 4) {
			this.ticks = 0;
		} else if (targetState == 5) {
			this.ticks = 0;
		}

	}

	@Override
	public final void onCollision(int collisionId, Actor2 other) {
		super.onCollision(collisionId, other);
		int stateId = this.state;
		if (stateId == 2) {
			this.hero.addStageValue(8);
			this.setState(3);
		} else if (stateId == 3) {
			this.hero.addStageValue(5);
			this.setState(4);
		} else if (stateId == 4 || stateId == 5) {
			this.hero.addStageValue(1);
			this.setState(5);
		}

	}

	public ShoutCharacter(double x, double y, int shoutIndex, boolean startAway) {
		super(x, y, 0);
		this.shoutIndex = shoutIndex;
		// A very large health keeps this actor alive through repeated hits.
		this.health = 100000;
		this.facingLeft = x < 0.0D;
		this.collidable = true;
		this.persistent = true;
		this.drawStyle = 3;
		this.setFrames(this.idleFrames);
		this.revealTarget = 100;
		this.waitTarget = 100;
		this.hero = Game.currentView;
		this.difficulty = this.hero.getDifficulty();
		// Size grows fourfold from 10, or sixfold when y is above 50: width 10 becomes 40 or 60, and
		// the hit box (taps, the stage object's hits) takes that size.
		this.width = this.height = 10;
		this.width *= 2;
		this.height *= 2;
		if (50.0D < y) {
			this.width = (int)((double)this.width * 1.5D);
			this.height = (int)((double)this.height * 1.5D);
		}

		this.hitWidth = this.width *= 2;
		this.hitHeight = this.height *= 2;
		// When blood is disabled the state 3 spray line is not drawn.
		this.skipRender = this.hero.bloodDisabled;
		this.fillColor = this.strokeColor = this.hero.getMainColor();
		this.fadeFrames = 30;
		this.startDistance = y;
		// The actor starts at y -400 in state 1 and falls back to startDistance.
		if (startAway) {
			this.moveToY(-400.0D);
			this.setState(1);
		}

	}

	@Override
	public final void tick() {
		int stateId = this.state;
		if (stateId == 0) {
			if (this.age == this.waitTarget) {
				this.setState(2);
			}
		} else if (stateId == 1) {
			// Falling speed grows by 1 each tick; on reaching startDistance it snaps there, stops,
			// plays "dosu" and goes idle.
			++this.vy;
			if (this.startDistance <= this.posY) {
				this.moveToY(this.startDistance);
				this.vy = 0.0D;
				this.hero.playMappedSound("dosu");
				this.setState(0);
			}
		} else if (stateId == 2) {
			// Balloon jitter is redrawn on even ages only, so it shakes at half the frame rate.
			if (this.age % 2 == 0) {
				ProxyHolder random = Game.random;
				this.jitterX = random.nextRandomSigned(3);
				this.jitterY = random.nextRandomSigned(3);
			}

			this.animate(this.frameSetA, this.age, 8, true);
			// Integer division: with revealTarget 100, age 0 gives 1, age 45 gives 5 and age 99
			// gives 10; at age 100 it reaches 11, but state 0 resets it to 0.
			this.revealCount = (10 * this.age / this.revealTarget) + 1;
			if (this.age == this.revealTarget) {
				this.setState(0);
			}
		} else if (stateId == 3) {
			// The first 6 ages play frameSetB over 6 frames, then frameSetC plays from age 6 over
			// 20 frames.
			if (this.age < 6) {
				this.animate(this.frameSetB, this.age, 6, false);
			} else {
				this.animate(this.frameSetC, this.age - 6, 20, false);
			}

			// At age 2 a projectile spawns 25 px ahead of point 5 and 4 px below it. It moves at 6
			// px toward the facing side and -6 vertically, with apexY set to height/2 + drawY. Its
			// size doubles from 2x3 to 4x6 on screens that are not small.
			if (this.age == 2) {
				double projectileX = this.pointX(5) + (this.facingLeft ? -1 : 1) * 25;
				double projectileY = this.pointY(5) + 4.0D;
				boolean projectileLeft = this.facingLeft;
				int spawnX = this.height / 2 + this.drawY;
				PulseSprite projectile = new PulseSprite(projectileX, projectileY);
				projectile.facingLeft = !projectileLeft;
				projectile.apexY = spawnX;
				projectile.velocityX = (projectileLeft ? -1 : 1) * 6;
				projectile.velocityY = -6.0D;
				projectile.width = 2;
				projectile.height = 3;
				if (!DeviceUtil.isSmallScreen()) {
					projectile.width = 4;
					projectile.height = 6;
				}
				this.projectile = projectile;
			} else if (this.age == 24) {
				this.setState(0);
			}
		} else if (stateId == 4) {
			if (this.age < 6) {
				this.animate(this.frameSetD, this.age, 6, false);
			} else {
				this.animate(this.frameSetE, this.age - 6, 20, false);
			}

			if (this.age == 24) {
				this.setState(0);
			}
		} else if (stateId == 5) {
			this.animate(this.frameSetF, this.age, 3, false);
			// State 5 ends at age 24 or once ticks passes fadeFrames (30), whichever comes first.
			if (this.age == 24 || this.fadeFrames < this.ticks) {
				this.setState(0);
			}
		}

		++this.ticks;
		// The projectile belongs to this actor: it is updated here after the state step and
		// dropped once finished.
		if (this.projectile != null) {
			this.projectile.update();
			if (this.projectile.finished) {
				this.projectile = null;
			}
		}

	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		double anchorX;
		// anchorX holds a y value; while falling, the fixed startDistance is used so the scale
		// does not change during the drop.
		if (this.state == 1) {
			anchorX = this.startDistance;
		} else {
			anchorX = this.posY;
		}

		// Scale around the screen position depending on the distance
		double perspectiveScale = anchorX / (anchorX < 0.0D ? 300.0D : 180.0D) + 1.0D;
		// The translate, scale, translate steps scale around the screen point: posY 90 gives
		// 90/180+1 = 1.5, and posY -150 gives -150/300+1 = 0.5.
		canvas.save();
		canvas.translate(this.screenX, this.screenY);
		canvas.scale(perspectiveScale);
		canvas.translate(-this.screenX, -this.screenY);
		int direction = this.facingLeft ? -1 : 1;
		// The bar is 8 px wide and centred 1 px toward the facing side. It runs from 20 px above
		// screenY for height/2+20 px, with a gray gradient across it that is cleared after the
		// fill.
		int barCenterX = this.screenX + direction;
		int barLeft = barCenterX - 4;
		int barTop = this.screenY - 20;
		int barHeight = this.height / 2 + 20;
		Color2 darkGray = new Color2(140, 140, 140);
		Color2 lightGray = new Color2(200, 200, 200);
		LinearGradient barGradient = new LinearGradient(barLeft, barTop, barCenterX + 4, barTop, darkGray.argb, lightGray.argb, Shader.TileMode.CLAMP);
		canvas.paint.setColor(Color.rgb(0, 0, 0));
		canvas.paint.setShader(barGradient);
		canvas.fillRect(barLeft, barTop, 8, barHeight);
		canvas.setShader((Shader)null);
		super.drawBody(canvas);
		if (1 < this.state) {
			int alpha;
			// States 3 and up fade by ticks: ticks 15 gives (1-15/30)*255 = 127, and from ticks 30
			// the balloon is skipped.
			if (3 <= this.state) {
				alpha = (int)((1.0D - (double)this.ticks / this.fadeFrames) * 255.0D);
			} else {
				alpha = 255;
			}

			if (alpha > 0) {
				// Speech balloon whose text is revealed character by character
				String text = "%$#&*$%+#!";
				// The pointer triangle has its tip at the jittered point and a 10 px base 6 px
				// above it; the box sits on that base.
				int[][] pointer = new int[2][];
				int[] pointerX = new int[3];
				int tipX = this.screenX + this.jitterX;
				int tipY = this.screenY - this.height / 2 + this.jitterY;
				Helpers.setTextStyle(canvas.paint, 24, Typeface.SERIF, 1);
				int textWidth = canvas.measureText(text);
				// Text padding is 12 px in width and 6 px in height, halved to centre the box on
				// tipX.
				int halfBoxWidth = (textWidth + 12) / 2;
				int halfBoxHeight = (canvas.getFontHeight() + 6) / 2;
				pointerX[0] = tipX;
				pointerX[1] = tipX - 5;
				pointerX[2] = tipX + 5;
				pointer[0] = pointerX;
				int pointerBaseY = tipY - 6;
				pointer[1] = new int[]{tipY, pointerBaseY, pointerBaseY};
				Helpers.setColorArgb(255, 255, 255, alpha, canvas);
				canvas.fillPolygon(pointer);
				int boxHeight = halfBoxHeight * 2;
				canvas.fillRoundRect(tipX - halfBoxWidth, pointerBaseY - boxHeight, halfBoxWidth * 2, boxHeight, 8, 8);
				int textX = tipX - textWidth / 2;
				int textY = pointerBaseY - halfBoxHeight + 8;
				String shown;
				// The text has 10 characters, so a revealCount of 10 or more shows it all. The
				// revealed prefix is orange and the rest black at the same alpha, which keeps the
				// line's width fixed while it is revealed.
				if (this.revealCount < 10) {
					shown = text.substring(0, this.revealCount);
				} else {
					shown = text;
				}

				canvas.setColor(new Color2(Color.red(highlightColor.argb), Color.green(highlightColor.argb), Color.blue(highlightColor.argb), alpha));
				canvas.drawString(shown, textX, textY);
				if (this.revealCount < 10) {
					int shownWidth = canvas.measureText(shown);
					String hidden = text.substring(this.revealCount);
					canvas.setColor(new Color2(0, 0, 0, alpha));
					canvas.drawString(hidden, textX + shownWidth, textY);
				}
			}
		}

		if (this.projectile != null) {
			this.projectile.draw(canvas);
		}

		if (this.state == 3 && !this.skipRender) {
			// Spray alpha drops 10 per age, so at age 20 it is 55; state 3 returns to idle at age
			// 24.
			int sprayAlpha = 255 - this.age * 10;
			if (0 < sprayAlpha) {
				// Fading spray line from the body in the facing direction
				canvas.pushStyle();
				canvas.setStrokeWidth(2.4F);
				double angle = Helpers.scaleDivideOffset(this.facingLeft ? -1 : 1, 3.141592653589793D, 2.8D, -1.5707963267948966D);
				// Point 5 is moved from draw to screen coordinates, 2 px up; the end point is
				// derived from the angle and length 30.
				int startX = (int)(this.pointX(5) - this.drawX) + this.screenX;
				int startY = (int)(this.pointY(5) - this.drawY) + this.screenY - 2;
				int endX = (int)Helpers.cosineAffine(angle, 30.0D, startX);
				int endY = (int)TextUtil.sineAffine(angle, 30.0D, startY);
				Color2 startColor = new Color2(255, 80, 0, sprayAlpha);
				Color2 endColor = new Color2(255, 80, 0, 0);
				LinearGradient sprayGradient = new LinearGradient(startX, startY, endX, endY, startColor.argb, endColor.argb, Shader.TileMode.CLAMP);
				canvas.paint.setColor(Color.rgb(0, 0, 0));
				canvas.paint.setShader(sprayGradient);
				canvas.drawLine(startX, startY, endX, endY);
				canvas.setShader((Shader)null);
				canvas.popStyle();
			}
		}

		// Undoes the perspective transform pushed by save above, so later drawing is unscaled.
		canvas.restore();
	}
}
