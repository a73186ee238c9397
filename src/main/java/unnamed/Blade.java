package unnamed;

/**
 * Figure that rides a {@link ScrollingPlatform} of the stacked-platform boss stage (StageScene31):
 * it is placed standing on the platform's top edge and, while idle (state 0), keeps the same height
 * above the platform as the platform falls. StageScene31 offers idle blades to the walking enemies
 * as targets and switches a blade between its default and active motion. ThunderEnemy (the jaw)
 * builds on it.
 */
public class Blade extends ActorHost {
	/** The platform ridden; its drawY is the line the blade follows. */
	public final ScrollingPlatform player;
	/** Height of the platform's centre above the blade's centre, fixed when the blade is placed. */
	public final int startY;
	/** Standing pose, used in state 0. */
	public int[][] idlePattern = {{-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18}, {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
	/** Pose with the blade raised, shown while the stage's charge runs. */
	public int[][] activeMotion = {{-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11}, {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}};
	public int[][] defaultMotion;
	/** Second colour of the figure; mainColor (Actor2) is the body colour. */
	public Color2 subColor;

	public Blade(double x, double y, ScrollingPlatform platform) {
		this(x, y, platform, 1.0);
	}

	/** (x, y) is the point the blade stands on, normally the platform's top edge. */
	public Blade(double x, double y, ScrollingPlatform platform, double scale) {
		super(x, y, 0);
		this.player = platform;
		setScale(scale);
		defaultMotion = idlePattern;
		setPose(idlePattern);
		ignoreBounds = true;
		// Bottom edge on y.
		setY(y - height / 2);
		startY = platform.drawY - drawY;
	}

	/** True while the blade only rides its platform (state 0). */
	public boolean isIdle() {
		return state == 0;
	}

	public void setMotion(int[][] motion) {
		setPose(motion);
	}

	/** Hook run on every state change, before the state is stored (see Actor2.setState). */
	public void onActionChange(int newState) {
		if (newState == 0) {
			setPose(idlePattern);
			vx = 0;
			vy = 0;
		}
	}

	@Override
	public void onStateEnter(int newState) {
		onActionChange(newState);
	}

	@Override
	public void update() {
		if (state == 0) {
			setY(player.drawY - startY);
		}
	}

	/** Draws the figure in mainColor (when set). */
	@Override
	public void drawWithAlpha(Canvas2 canvas, int[] px, int[] py, int x, int y, double scale, boolean mirror) {
		Color2 own = color;
		if (mainColor != null) {
			color = mainColor;
		}
		super.drawWithAlpha(canvas, px, py, x, y, scale, mirror);
		color = own;
	}

	/** Draws the head from its screen points. */
	public void drawScaled(Canvas2 canvas, int[] xs, int[] ys, double scale) {
		super.drawSprite(canvas, xs, ys, scale);
	}

	@Override
	public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
		drawScaled(canvas, xs, ys, scale);
	}
}
