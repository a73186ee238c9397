/*
 * An invisible actor that ignores bounds and has a given hit size; it calls explode once age
 * reaches fuseFrame and records the last actor it interacted with as parent.
 */
package unnamed;

public class TimedTrigger extends Actor2 {
	public final Actor2 owner;
	public int fuseFrame;
	public int unusedCounter;
	public Actor2 parent;

	public TimedTrigger(int width, int height, Actor2 owner) {
		super(0.0, 0.0, 0);
		this.owner = owner;
		this.width = width;
		this.hitWidth = width;
		this.height = height;
		this.hitHeight = height;
		this.ignoreBounds = true;
		this.detached = true;
		this.fuseFrame = -1;
	}

	@Override
	public final void tick() {
		// -1 means no fuse; once armed, explode is called on every tick from fuseFrame onward.
		if (fuseFrame != -1 && fuseFrame <= age) {
			explode();
		}
	}

	@Override
	public final void renderDefault(Canvas2 canvas) {
	}

	@Override
	public void drawBody(Canvas2 canvas) {
	}

	@Override
	public void interact(Actor2 actor) {
		super.interact(actor);
		parent = actor;
	}
}
