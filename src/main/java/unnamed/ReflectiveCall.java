package unnamed;

/**
 * A Kotlin FunctionReference: the first constructor passes NO_RECEIVER for an unbound reference,
 * and the second binds the given receiver.
 */
public class ReflectiveCall extends kotlin.jvm.internal.FunctionReference {
	public ReflectiveCall(int paramCount, Class owner, String name, String signature, int flags) {
		super(paramCount, kotlin.jvm.internal.CallableReference.NO_RECEIVER, owner, name, signature, flags);
	}

	public ReflectiveCall(int paramCount, Object receiver, Class owner, String name, String signature, int flags) {
		super(paramCount, receiver, owner, name, signature, flags);
	}
}
