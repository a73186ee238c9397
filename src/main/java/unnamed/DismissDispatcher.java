/*
 * Dismiss listener that sends a dialog's dismissal to one of two static handlers, chosen by a kind
 * code fixed at construction, with the stored subscriber cast to that handler's class.
 */
package unnamed;

import android.content.DialogInterface;

import com.applovin.communicator.AppLovinCommunicatorSubscriber;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
	
	public final int kind;
	public final AppLovinCommunicatorSubscriber subscriber;
	
	public DismissDispatcher(AppLovinCommunicatorSubscriber subscriber, int kind) {
		this.kind = kind;
		this.subscriber = subscriber;
	}

	@Override
	public final void onDismiss(DialogInterface p) {
		int kind = this.kind;
		AppLovinCommunicatorSubscriber subscriber = this.subscriber;
		switch (kind) {
		case 0:
			// Kind 0 needs an adview.a subscriber; every other kind takes the default branch and
			// needs an l, or the cast throws.
			com.applovin.impl.adview.a.r((com.applovin.impl.adview.a) subscriber, p);
			return;
		default:
			com.applovin.impl.l.c((com.applovin.impl.l) subscriber, p);
			return;
		}
	}
}
