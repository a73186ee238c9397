package unnamed;

public final class TriggerObstacle extends Enemy2 {
	public int[][] pathDown;
	/**
	 * The six shaft segments of a thrown lance (Stage9Scene registers them as effects): boxes laid
	 * 40 apart behind the head, each pinned to the lance and gone with it.
	 */
	public final Effect segment1, segment2, segment3, segment4, segment5, segment6;

	@Override public final void tick() {
		super.tick();
		switch (state) {
		case 0:
			// At age 60 it stops doing damage, is disabled, and adds mainBody to the scene.
			if (age == 60) {
				hitWidth = 0;
				damage = 0;
				disabled = true;
				health = 1;
				Game.scene.onEnemyAdded(mainBody);
			}
			// State and age are assigned directly, and drawX is recorded once in the world
			// markers.
			if (-height/2 <= drawY) {
				final StageScene9 scene8 = Game.scene;
				vx = 0;  vy = 0;
				setPath(pathDown);
				flipped = true;
				state = 1;
				age = 0;
				final Stage9Scene stageInfo = (Stage9Scene)scene8.getStageInfo();
				stageInfo.world.timestamps.add(drawX);
			}
			break;
		case 1:
			// Explode once the player is more than 1500 behind on the x-axis.
			if (Game.scene.getMine().drawX + 1500 < drawX) {
				explode();
			}
			break;
		}
	}

	public TriggerObstacle(double x, double y, int model) {
		super(x, y, model);
		segment1 = makeSegment(x, y, 1);
		segment2 = makeSegment(x, y, 2);
		segment3 = makeSegment(x, y, 3);
		segment4 = makeSegment(x, y, 4);
		segment5 = makeSegment(x, y, 5);
		segment6 = makeSegment(x, y, 6);
	}

	private Effect makeSegment(double x, double y, int index) {
		Effect e = new Effect(x + index * 40, y);
		e.width = 40;
		e.height = 8;
		e.color = new Color2(90, 80, 70);
		e.setParent(this);
		e.followParent = true;
		return e;
	}
}
