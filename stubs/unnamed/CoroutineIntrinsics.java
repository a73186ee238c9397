// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The marker a suspending block returns when it has suspended and will resume its continuation
 * later (kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED; the Kotlin runtime's own object, so
 * Kotlin code and this code agree on it).
 */
public final class CoroutineIntrinsics {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineIntrinsics() {
    }
}
