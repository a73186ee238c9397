/*
 * Moves a background cloud whose update lowers verticalSpeed by 0.006 per frame and feeds it to
 * Easing.cosineAffine and Geometry.blend for its new position. On crossing its trigger line it
 * spawns one BossEnemy8, guarded by fired. The boss is scaled to 0.4, ignores bounds, is aimed at
 * the stage's kemonoBoss at speed 3, and is given the yoroi colour and a thunder image at alpha
 * 220. It is then added as a background effect.
 */
package unnamed;

public final class ThunderCloud extends Actor2 {
	public Image image;
	public double verticalSpeed;
	public double originX;
	public double originY;
	public double spawnX;
	public boolean fired;

	public ThunderCloud(double x, double y, int type) {
		super(x, y, type);
	}

	@Override
	public final void update() {
		verticalSpeed -= 0.006;
		final double progress = verticalSpeed;
		final double fromX = originX;
		final ProxyHolder random = MathUtil.random;
		final double x = Easing.cosineAffine(progress, fromX, 0.0);
		final double fromY = originY;
		setPosition(x, Geometry.blend(verticalSpeed, fromX, fromY));
		// Spawns its boss once it comes within 200 of the left edge.
		if (!fired && -200 < drawX) {
			// Set before spawning so later frames never spawn a second boss.
			fired = true;
			final StageScene9 scene = Game.scene;
			final double spawn = spawnX;
			// The boss starts at the cloud's current draw position; spawnX becomes its originY.
			final BossEnemy8 boss = new BossEnemy8(drawX, drawY, 0);
			final int[][] pattern = {
				{-3,-4,2,-3,0,-1,-2,5,13,1,5},
				{17,9,-18,-8,4,-6,-10,-6,-13,12,20}
			};
			boss.patternA = new int[][] {
				{3,-9,-10,-7,0,-1,-4,4,-5,1,7},
				{10,9,-4,-6,4,-6,-8,-3,1,12,19}
			};
			boss.originY = spawn;
			boss.ignoreBounds = true;
			boss.homeX = 0.4;
			boss.originX = 2.0;
			boss.setScale(0.4);
			final StageScene9 world = Game.scene;
			// The cast assumes the current stage info is an AirshipStage; any other type throws
			// ClassCastException.
			final AirshipStage stageInfo = (AirshipStage) world.getStageInfo();
			boss.patternC = stageInfo;
			boss.patternB = stageInfo.kemonoBoss;
			boss.speed = 3.0;
			final double angle = boss.angleTo((Actor2) boss.patternB);
			boss.setVelocityPolar(angle, boss.speed);
			boss.color = world.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
			boss.owner = new Image("thunder.png");
			((Image) boss.owner).alpha = 220;
			boss.setPattern(pattern);
			scene.addBackgroundEffect(boss);
		}
	}

	@Override
	public final void draw(Canvas2 g) {
		g.drawImageOptions(image, renderX, renderY, true, false);
	}
}
