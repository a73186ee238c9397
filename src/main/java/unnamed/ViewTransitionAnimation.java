/*
 * Wraps one animation so that the container's view transition for target ends only once the
 * animation has finished or is no longer being drawn.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewTransitionAnimation extends AnimationSet implements Runnable {

	public boolean pending = true;
	public final ViewGroup container;
	public final View target;
	public boolean finished,removed;

	public ViewTransitionAnimation(final Animation animation,
			final ViewGroup container,final  View target) {
		super(false);
		this.container = container;
		this.target = target;
		addAnimation(animation);
		// Posting right away starts the polling loop in run.
		this.container.post(this);
	}

	@Override
	public final boolean getTransformation(final long currentTime,final Transformation outTransformation) {
		pending = true;
		// After finishing, it keeps reporting true until run has ended the transition.
		if(finished)return !removed;
		if(!super.getTransformation(currentTime, outTransformation)){
			finished=true;
			ViewUtils.runOnPreDraw(container,this);
		}
		return true;
	}

	@Override
	public final void run() {
		// getTransformation sets pending on every drawn frame and this method clears it, so if a
		// full post cycle passes without a frame, the transition is ended anyway.
		if (finished || !pending) {
			container.endViewTransition(target);
			removed=true;
		}else{
			pending = false;
			container.post(this);
		}
	}
	
	

	@Override
	public final boolean getTransformation(final long currentTime,final Transformation t,float scale) {
		pending = true;
		if(finished)return !removed;
		if(!super.getTransformation(currentTime, t, scale)){
			finished=true;
			ViewUtils.runOnPreDraw(container,this);
		}
		return true;
	}
	
	
}
