/*
 * Routes one callback to one of three static handlers, picked by the kind code fixed at
 * construction, and passes the stored target cast to that handler's type.
 */
package unnamed;

import com.ironsource.Wb;

public final class CallbackDispatcher2 implements com.ironsource.sdk.controller.l.a {
	
	public final int kind;
	public final Object target;
	
	public CallbackDispatcher2(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void a(com.ironsource.sdk.controller.f.a event) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
		case 0:
			// Kinds 0 and 1 both need a Wb target; any other kind takes the default branch, which
			// needs an e target, or the cast throws ClassCastException.
			Wb.c((Wb) target, event);
			return;
		case 1:
			Wb.f((Wb) target, event);
			return;
		default:
			com.ironsource.sdk.controller.e.a((com.ironsource.sdk.controller.e) target, event);
			return;
		}
	}
}
