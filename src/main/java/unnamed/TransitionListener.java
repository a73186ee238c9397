package unnamed;

/**
 * An animator listener with two modes chosen by the constructor. Mode 0 shows an AnimView's view
 * at start and, unless cancelled, applies the stored visibility at end. Mode 1 watches a
 * TaskGroup: it calls the callback's onStop on the first start, and calls onUpdate once every
 * animator in the group has ended.
 */
public final class TransitionListener extends AnimatorListenerBase {

	public final int mode;
	public final Object target;
	/**
	 * In mode 0 this is the visibility applied at end; in mode 1 it counts the animators that have
	 * ended.
	 */
	public int index;
	/**
	 * In mode 0 a cancel sets it to skip the end visibility; in mode 1 it makes onStop fire only
	 * once per run.
	 */
	public boolean done;

	public TransitionListener(AnimView view, int visibility) {
		super();
		this.mode = 0;
		this.target = view;
		this.index = visibility;
		this.done = false;
	}

	public TransitionListener(TaskGroup group) {
		super();
		this.mode = 1;
		this.target = group;
		this.done = false;
		this.index = 0;
	}

	@Override
	public void onCancel() {
		// Only mode 0 reacts to a cancel.
		switch(this.mode) {
		case 0:
			this.done = true;
			break;
		default:
			break;
		}

	}

	@Override
	public final void onStart() {
		StateCallback callback;
		switch(this.mode) {
		case 0:
			((AnimView)this.target).view.setVisibility(0);
			break;
		default:
			if(!this.done) {
				this.done = true;
				callback = ((TaskGroup)this.target).callback;
				if(null != callback) {
					callback.onStop();
				}
			}
		}

	}

	@Override
	public final void onEnd() {
		switch(this.mode) {
		case 0:
			if(!this.done) {
				((AnimView)this.target).view.setVisibility(this.index);
			}
			break;
		default:
			// once every animation of the group has ended, notify and reset
			if(++this.index == ((TaskGroup)this.target).animators.size()) {
				StateCallback callback;
				if(null != (callback = ((TaskGroup)this.target).callback)) {
					callback.onUpdate();
				}

				// Clearing index and done lets the same listener serve the group's next run.
				this.index = 0;
				this.done = false;
				TaskGroup group = (TaskGroup)this.target;
				group.running = false;
			}
		}

	}
}
