/*
 * Packs an integer kind, up to three objects and a boolean so that a callback can run later as a
 * Runnable. run() casts the objects to the types that kind expects and passes them, together with
 * the flag, to one static method of the imported SDK classes. Kinds 0 to 7 each select one target,
 * and any other value falls to the default branch.
 */
package unnamed;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ironsource.F3;
import com.ironsource.Za;

import java.util.Map;

public final class CallbackDispatcher implements Runnable {
	/**
	 * Selects the branch in run(); the casts there throw ClassCastException if the stored objects
	 * do not match that kind's types.
	 */
	public final int kind;
	public final boolean flag;
	public final Object first;
	public final Object second;
	public final Object third;

	public CallbackDispatcher(int kind, Object first, Object second, Object third, boolean flag) {
		this.kind = kind;
		this.flag = flag;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * Fixes kind to 2, the branch that takes these argument types.
	 */
	public CallbackDispatcher(com.ironsource.sdk.controller.v.s first, boolean flag, String second, String third) {
		this(2, first, second, third, flag);
	}

	/**
	 * Fills the same fields as the first constructor, with the arguments in a different order.
	 */
	public CallbackDispatcher(Object first, String second, boolean flag, int kind, Object third) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.flag = flag;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		boolean flag = this.flag;
		switch (kind) {
			case 0:
				EventServiceImpl.a((EventServiceImpl) first, (String) second, (Map) third, flag);
				break;
			case 1:
				Za.a.b((com.ironsource.q0) first, (String) second, (F3) third, flag);
				break;
			case 2:
				com.ironsource.sdk.controller.v.s.l((com.ironsource.sdk.controller.v.s) first, flag, (String) second, (String) third);
				break;
			case 3:
				com.applovin.impl.x2.H(flag, (MaxAdExpirationListener) first, (MaxAd) second, (MaxAd) third);
				break;
			case 4:
				com.applovin.impl.x2.d(flag, (MaxRewardedAdListener) first, (MaxAd) second, (MaxReward) third);
				break;
			case 5:
				com.applovin.impl.x2.J(flag, (MaxNativeAdListener) first, (String) second, (MaxError) third);
				break;
			case 6:
				com.applovin.impl.x2.G(flag, (MaxAdListener) first, (MaxAd) second, (MaxError) third);
				break;
			case 7:
				com.applovin.impl.x2.K(flag, (MaxNativeAdListener) first, (MaxNativeAdView) second, (MaxAd) third);
				break;
			// Every kind outside 0 to 7, negatives included, ends up here.
			default:
				com.applovin.impl.x2.p(flag, (MaxAdListener) first, (String) second, (MaxError) third);
				break;
		}
	}
}
