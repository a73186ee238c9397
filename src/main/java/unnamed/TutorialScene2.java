package unnamed;

import android.graphics.Typeface;

/**
 * Enemy attached to part 5 of a host actor. It follows that part, counts frames once it is on
 * screen and blinks a help arrow during a set window. When update runs in state 0 it falls under
 * gravity until drawY passes hitCount, then moves on to state 1, where it is drawn rotating.
 * Difficulty sets its health.
 */
public final class TutorialScene2 extends Enemy2 {
	
	public int framesInView;
	public int hitCount;
	public boolean showHelp;
	
	public final Actor2 stage;
	
	public TutorialScene2(Actor2 host) {
		super(0.0, 0.0, 0);
		int[][] motionA = new int[][] {{-13, -5, 8, 9, 6, 1, 0, 7, 10, -1, -10}, {10, 5, 7, 0, 5, -7, -11, -1, 7, 8, 17}};
		stage = host;
		setBaseSize(1.2);
		mainBody.width *= 4;
		mainBody.height *= 4;
		// Integer scaling: a hit width of 20 becomes 30 and 21 becomes 31.
		mainBody.hitWidth = mainBody.hitWidth * 3 / 2;
		mainBody.hitHeight = mainBody.hitHeight * 3 / 2;
		ignoreBounds = true;
		flipX = true;
		disabled = true;
		showHelp = true;
		startHealth = 5;
		int mode = world.getDifficulty();
		// Health is 1 on difficulty 0, 10 on difficulty 2 and 5 on any other value.
		if (mode == 0) {
			startHealth = 1;
		} else if (mode == 2) {
			startHealth = 10;
		}
		health = startHealth;
		mainBody.health = health;
		lifespan = 100;
		// -1 marks "not yet seen"; tick starts counting from 0 the first tick the actor is in
		// view.
		framesInView = -1;
		applyPose(motionA);
	}
	
	@Override
	public final void drawSprite(Canvas2 renderer, int[] pattern, int[] motionA, double alpha) {
		drawHitbox(renderer, pattern, motionA, alpha);
	}
	
	@Override
	public final void tick() {
		setPosition(stage.partX(5) + 20.0, stage.partY(5));
		if (framesInView == -1) {
			if (!isOutOfView()) {
				framesInView = 0;
			}
		} else {
			// After the first sighting the count keeps rising every tick, even when the actor
			// leaves the view again.
			framesInView++;
		}
	}
	
	@Override
	public final void drawBody(Canvas2 renderer) {
		super.drawBody(renderer);
		// The arrow blinks for 30 frames on and 30 off between frames 401 and 579. For example,
		// frames 401 to 429 show it, 430 to 459 hide it, and 460 starts it again.
		if (showHelp && health != 0 && 400 < framesInView && framesInView < 580 && (framesInView - 400) % 60 < 30) {
			Helpers.applyColorWidth(renderer, Color2.hintArrow, 16.0F);
			int textX = stage.drawX - 50;
			int textY = stage.drawY - stage.height / 2;
			// The shaft runs from 60 below to 40 above the anchor, and the two strokes meet at the
			// lower end, so the arrow points down; the text sits 110 above.
			renderer.drawLine(textX, textY + 60, textX, textY - 40);
			renderer.drawLine(textX, textY + 60, textX - 40, textY + 20);
			renderer.drawLine(textX, textY + 60, textX + 40, textY + 20);
			renderer.resetStroke();
			Helpers.setTextStyle(renderer.paint, 80, Typeface.SERIF, 1);
			renderer.drawText(Game.messages.get("help_message"), textX, textY - 110);
		}
	}
	
	@Override
	public final void draw(Canvas2 renderer) {
		boolean diving = state == 1;
		if (diving) {
			renderer.save();
			// Canvas rotation is in degrees, so the body turns 0.4 degrees per frame of age around
			// its render point. save and restore keep the turn off later drawing.
			renderer.rotate(age * 0.4, renderX, renderY);
		}
		drawBody(renderer);
		if (diving) {
			renderer.restore();
		}
	}
	
	@Override
	public final void onHit(int i, Actor2 other) {
		super.onHit(i, other);
		world.playSound("damaged");
	}
	
	@Override
	public final void halt() {
		vx = 4.0;
		world.playSound("sakebi");
	}
	
	@Override
	public final void update() {
		if (state == 0) {
			vy += 0.2;
			// The fall ends once drawY exceeds hitCount; the body then slides right at 10 with no
			// vertical speed.
			if (hitCount < drawY) {
				vx = 10.0;
				vy = 0.0;
				setState(1);
				world.playSound("dosu");
			}
		}
		advance();
	}
}
