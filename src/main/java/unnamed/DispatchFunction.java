/*
 * Adapts an Invoker to the Transformer interface: kind 0 passes the input to Ge.v cast as se, and
 * any other kind passes it to Ge.j cast as ue.
 */
package unnamed;

import com.ironsource.Ge;

public final class DispatchFunction implements Transformer {
	public final int kind;
	public final Invoker target;

	public DispatchFunction(int kind, Invoker target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object invoke(Object input) {
		switch(kind) {
			default: return Ge.j(target, (com.ironsource.ue)input);
			case 0: return Ge.v(target, (com.ironsource.se)input);
		}
	}
}
