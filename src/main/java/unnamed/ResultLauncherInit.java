/*
 * Holds what is needed to register an activity-result launcher for a fragment; when launch runs,
 * it registers the launcher and publishes the result through a shared AtomicReference.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultLauncherInit extends LauncherInitTask {
	public final Fragment fragment;
	public final Mapper registryFactory;
	public final AtomicReference launcherRef;
	public final ResultContract2 contract;
	public final ResultContract options;

	public ResultLauncherInit(final Fragment fragment, final Mapper registryFactory, final AtomicReference launcherRef,
	                   final ResultContract2 contract, final ResultContract options) {
		super();
		this.fragment = fragment;
		this.registryFactory = registryFactory;
		this.launcherRef = launcherRef;
		this.contract = contract;
		this.options = options;
	}

	@Override
	public final void launch() {
		final Fragment fragment = this.fragment;
		final String requestKey = fragment.generateActivityResultKey();
		final androidx.activity.result.a result = (androidx.activity.result.a) this.registryFactory
				.apply(null);
		ActivityLaunchAction launchAction = result.d(requestKey, fragment,
				this.contract, this.options);
		// Code holding the same AtomicReference sees this launch action only after launch has run;
		// before that, it reads whatever the reference held.
		launcherRef.set(launchAction);
	}
}
