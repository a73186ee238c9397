/*
 * Adapts a three-argument reference to a callback's emit method. combine casts its first argument
 * to Callback and calls apply with the second argument and the third, cast to a Kotlin
 * Continuation.
 */
package unnamed;

import java.io.Serializable;

public final class EmitReference extends ReflectiveCall implements ObjectCombiner {
    /**
     * One shared instance. Its arity of 3 counts the receiver, the value and the continuation.
     */
    public static final EmitReference INSTANCE = new EmitReference(3, Callback.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object combine(Object object0, Object object1, Serializable serializable) {
        return ((Callback)object0).apply(object1, ((kotlin.coroutines.Continuation)serializable));
    }
}
