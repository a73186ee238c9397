// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/** Cast checks of Kotlin function values. */
public abstract class TypeCasts {

    /** Throws ClassCastException unless obj is null or a function taking arity arguments. */
    public static Object checkArity(int arity, Object obj) {
        if (obj != null && obj instanceof kotlin.jvm.internal.FunctionBase
                && ((kotlin.jvm.internal.FunctionBase) obj).getArity() != arity) {
            throw new ClassCastException(obj.getClass().getName() + " cannot be cast to kotlin.jvm.functions.Function" + arity);
        }
        return obj;
    }

    /** A value that cannot be cast to the type the caller needs. */
    public static void fail() {
        throw new ClassCastException("null cannot be cast to non-null type android.view.View");
    }
}
