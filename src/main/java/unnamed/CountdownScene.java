/*
 * Runs a voiced ten-step countdown as an enemy. It falls until it lands below the view centre,
 * then plays one step at each of ten randomized ages and animates. It waits a random time in state
 * 3, animates back, and then restarts the countdown in state 1. tick drives states 0 to 4, and
 * onStateChange sets the frames and timings for each state. drawBody lays out the step texts once
 * and then draws the steps reached so far. The difficulty read at construction narrows every
 * random window.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import android.content.res.Resources;
import android.graphics.Typeface;

public final class CountdownScene extends Enemy2 {
	public final boolean hardMode;
	public int currentStep;
	public boolean finished;
	public int finishTime;
	public int[] stepXPositions;

	/**
	 * Each pose has 11 x values and 11 y values. The right-hand set is the left set in reverse
	 * order, so state 4 replays the state 2 motion backwards. Only point 6's x differs between
	 * poses, and that is the point updateSprite anchors the hitbox to.
	 */
	public final int[][][] stepFramesLeft = {
			{{9, 7, -9, -5, 3, 1, 0, 5, 8, -3, -8}, {20, 10, 6, -3, 2, -9, -13, -3, 6, 9, 20}},
			{{9, 7, -9, -5, 3, 1, 1, 5, 8, -3, -8}, {20, 10, 6, -3, 2, -9, -13, -3, 6, 9, 20}},
			{{9, 7, -9, -5, 3, 1, 3, 5, 8, -3, -8}, {20, 10, 6, -3, 2, -9, -13, -3, 6, 9, 20}}
	};

	public final int[][][] stepFramesRight = {
			{{9, 7, -9, -5, 3, 1, 3, 5, 8, -3, -8}, {20, 10, 6, -3, 2, -9, -13, -3, 6, 9, 20}},
			{{9, 7, -9, -5, 3, 1, 1, 5, 8, -3, -8}, {20, 10, 6, -3, 2, -9, -13, -3, 6, 9, 20}},
			{{9, 7, -9, -5, 3, 1, 0, 5, 8, -3, -8}, {20, 10, 6, -3, 2, -9, -13, -3, 6, 9, 20}}
	};

	/**
	 * This array and stepStringIds are parallel by index, with 10 entries each. The repeated
	 * "vo_n" clip pairs with the repeated step3 string at indexes 2, 4 and 8.
	 */
	public final String[] voiceClips = {"vo_kyo", "vo_ji", "vo_n", "vo_sa", "vo_n", "vo_ga", "vo_ko", "vo_ro", "vo_n", "vo_da"};
	public final int[] stepStringIds = {
			R.string.play_running_countdown_further_step1,
			R.string.play_running_countdown_further_step2,
			R.string.play_running_countdown_further_step3,
			R.string.play_running_countdown_further_step4,
			R.string.play_running_countdown_further_step3,
			R.string.play_running_countdown_further_step5,
			R.string.play_running_countdown_further_step6,
			R.string.play_running_countdown_further_step7,
			R.string.play_running_countdown_further_step3,
			R.string.play_running_countdown_further_step8
	};

	/**
	 * Age at which each step fires, filled in onStateChange(1).
	 */
	public final int[] stepTimes = new int[10];


	public CountdownScene(int x, int y) {
		super(x, y, 3);
		setState(0);
		Actor2 actor = mainBody;
		actor.hitWidth = 20;
		actor.hitHeight = 40;
		actor.width = 20;
		actor.height = 40;
		// None of the three guns is used, so all are released and only mainBody, a 20 by 40 box,
		// can be hit.
		frontGun.release();
		upperGun.release();
		lowerGun.release();
		StageScene9 gameWorld = Game.game;
		hardMode = gameWorld.getDifficulty() == 2;
		this.color = this.baseColor = gameWorld.createImage("big", GameConstants.COLOR_CORAL);
	}

	@Override
	public final void drawSprite(Canvas2 color, int[] x, int[] y, double degree) {
		drawHitbox(color, x, y, degree);
	}

	@Override
	public final void tick() {
		if (state == 0) {
			this.vy += 0.8;
			// The landing line is half the draw height plus 400. Snapping to it and zeroing vy
			// keeps the actor from sinking past it.
			if (Game.game.getDrawHeight() / 2 + 400 <= this.drawY) {
				this.setY(Game.game.getDrawHeight() / 2 + 400);
				this.vy = 0;
				this.setState(1);
			}
		} else if (state == 1) {
			// A step fires only when age equals its time exactly, so stepTimes must strictly
			// increase. The gaps drawn from ranges starting at 6 ensure that.
			if (age == this.stepTimes[this.currentStep]) {
				String clip = this.voiceClips[this.currentStep];
				// The previous clip is stopped before the next one plays, so voices never overlap.
				if (this.currentStep > 0) {
					Game.game.stopSound(this.voiceClips[this.currentStep - 1]);
				}

				Game.game.playSound(clip);
				// At index 9 the state moves on, and the increment below still runs, leaving
				// currentStep at 10; drawBody reads that as the signal to show STOP!.
				if (this.currentStep == this.stepTimes.length - 1) {
					this.setState(2);
				}

				++this.currentStep;
			}
		} else if (state == 2) {
			animateFrames(this.stepFramesLeft, age, 4, false);
			// With 3 poses at 4 ages each, this leaves once age reaches 11. The check in state 4
			// below works the same way, at 3 times 5 minus 1, which is 14.
			if (this.stepFramesLeft.length * 4 - 1 <= age) {
				this.setState(3);
			}
		} else if (state == 3) {
			if (!this.finished && this.finishTime <= age) {
				this.setState(4);
			}
		} else if (state == 4) {
			animateFrames(this.stepFramesRight, age, 5, false);
			if (this.stepFramesRight.length * 5 - 1 <= age) {
				this.setState(1);
			}
		}

	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		super.drawBody(canvas);
		Easing.setTextStyle(canvas.paint, 24, Typeface.SERIF, 0);
		Strings params = Game.strings;
		// The layout is computed once, on the first draw, because measuring needs the canvas and
		// its text style.
		if (this.stepXPositions == null) {
			this.stepXPositions = new int[this.stepStringIds.length];
			// texts are right-aligned against the screen edge
			int right = Game.game.getDrawWidth() - 5;
			StringBuilder text = new StringBuilder();

			// Walking backwards accumulates the text, so each x is the right edge minus the width
			// of that step and all later ones. For example, if step 9 measures 30 and step 8
			// measures 20, then x[9] is right-30 and x[8] is right-50, so the steps together end
			// at the right edge.
			for (int i = this.stepXPositions.length - 1; i >= 0; --i) {
				int id = this.stepStringIds[i];
				text.append(params.resources.getString(id));
				this.stepXPositions[i] = right - canvas.measureText(text.toString());
			}
		}

		if (this.currentStep > 0) {
			canvas.setColor(Color2.TEXT);

			for (int i = 0; i < this.currentStep; ++i) {
				// Only the final step switches to the highlight colour, and the colour stays set
				// afterwards.
				if (i == this.stepXPositions.length - 1) {
					canvas.setColor(Color2.HIGHLIGHT);
				}

				int id = this.stepStringIds[i];
				canvas.drawText(params.resources.getString(id), this.stepXPositions[i], 120);
			}

			// Outside Japanese, a number is centred under step 5's x. It shows 10 minus the steps
			// fired, for example 7 after three steps, and STOP! once all ten have fired.
			if (!Game.strings.get("lang").equals("ja")) {
				if (this.currentStep == this.stepXPositions.length) {
					canvas.drawTextCentered("STOP!", this.stepXPositions[5], 160);
				} else {
					canvas.drawTextCentered("" + (10 - this.currentStep), this.stepXPositions[5], 160);
				}
			}
		}

	}

	@Override
	public final void onStateChange(int n) {
		if (n == 0) {
			this.setFrames(this.stepFramesLeft[0]);
		} else if (n == 1) {
			// The timer runs from the start of the countdown until onStateChange(3) stops it.
			Game.game.getTimer().start();
			this.setFrames(this.stepFramesLeft[0]);
			this.currentStep = 0;
			ProxyHolder random = Game.random;
			int firstMin;
			int firstMax = 120;
			int gapMax;
			if (hardMode) {
				firstMin = 30;
				firstMax = 70;
				gapMax = 15;
			} else {
				firstMin = 60;
				gapMax = 20;
			}

			// Easy mode draws the first step from 60 to 120 and a gap from 6 to 20. Steps 1 to 6
			// each add that gap, and steps 7 to 9 add lateGap, whose bound is gap+1. For example,
			// first=80 and gap=10 give 80 through 140, and lateGap=8 then gives 148, 156 and 164.
			this.stepTimes[0] = random.nextRandomInRange(firstMin, firstMax);
			int gap = random.nextRandomInRange(6, gapMax);

			for (int i = 1; i <= 6; ++i) {
				this.stepTimes[i] = this.stepTimes[i - 1] + gap;
			}

			int lateGap = random.nextRandomInRange(6, gap + 1);

			for (int i = 7; i < this.stepTimes.length; ++i) {
				this.stepTimes[i] = this.stepTimes[i - 1] + lateGap;
			}
		} else if (n == 2) {
			this.setFrames(this.stepFramesLeft[0]);
		} else if (n == 3) {
			this.setFrames(this.stepFramesRight[0]);
			int minTime;
			int maxTime;
			if (hardMode) {
				minTime = 50;
				maxTime = 120;
			} else {
				minTime = 100;
				maxTime = 150;
			}

			// The wait in state 3 is drawn from 100 to 150 in easy mode and from 50 to 120 in hard
			// mode.
			this.finishTime = Game.random.nextRandomInRange(minTime, maxTime);
			Game.game.getTimer().enabled = false;
		} else if (n == 4) {
			this.setFrames(this.stepFramesRight[0]);
		}

	}

	@Override
	public final void drawOverlay(Canvas2 canvas) {
		super.drawOverlay(canvas);
		((StageBackdrop) Game.game.getMap()).getClass();
		StageBackdrop.drawHills(canvas);
	}

	@Override
	public final void updateSprite() {
		int sign;
		if (this.facingLeft) {
			sign = -1;
		} else {
			sign = 1;
		}

		// The hitbox sits 5*scale from pose point 6, along the line towards point 5. The x values
		// are mirrored by sign when the actor faces left, while y is never mirrored.
		double startX = (double) sign * this.pose[0][6] * this.scale + this.posX;
		double startY = this.pose[1][6] * this.scale + this.posY;
		double endX = (double) sign * this.pose[0][5] * this.scale + this.posX;
		double angle = Math.atan2(this.pose[1][5] * this.scale + this.posY - startY, endX - startX);
		double radius = this.scale * 5.0;
		int x = (int) Easing.cosineAffine(angle, radius, startX);
		int y = (int) Geometry.sineAffine(angle, radius, startY);
		this.mainBody.setPosition(x, y);
	}

	/**
	 * This is true only while the actor is alive and in the waiting state 3.
	 */
	public final boolean isPlaying() {
		return health != 0 && state == 3;
	}
}
