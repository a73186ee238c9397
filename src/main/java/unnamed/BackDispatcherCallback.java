/*
 * Runs d() on the receiver, cast to OnBackPressedDispatcher, and returns Kotlin's Unit. The mode
 * field picks a switch branch, but every branch makes the same call, so mode never changes the
 * result.
 */
package unnamed;

public final class BackDispatcherCallback extends ReflectiveCall implements ValueProducer {

	public BackDispatcherCallback(int arity, Object target, Class type, String name, String descriptor, int flags, int mode) {
		super(arity, target, type, name, descriptor, flags);
		this.mode = mode;
	}

	public final int mode;

	@Override
	public final Object invoke() {
		switch(this.mode) {
		case 0:
			((androidx.activity.OnBackPressedDispatcher) this.receiver).d();
			return kotlin.Unit.INSTANCE;
		default:
			((androidx.activity.OnBackPressedDispatcher) this.receiver).d();
			return kotlin.Unit.INSTANCE;
		
		}
	}
}
