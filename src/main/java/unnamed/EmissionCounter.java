/*
 * Checks one context element against the element stored under the same key in scope.entries and
 * folds the result into a running count passed as the first argument. Ordinary keys count only
 * when the element is the very object stored, and a mismatch yields Integer.MIN_VALUE. For the
 * TYPE_2 key, the element's parent chain through ScopeMarker links must reach the stored element,
 * otherwise an IllegalStateException reports an emission from another coroutine.
 */
package unnamed;

public final class EmissionCounter extends LambdaBase implements ObjectInvoker { // invoke(Object, Object): Integer
    public final Scope scope;

    public EmissionCounter(Scope scope) {
        super(2);
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int lastEmissionContext = ((Number) obj).intValue();
        Element emissionCtx = (Element) obj2;
        Key emissionKey = emissionCtx.getKey();
        Element storedValue = scope.entries.get(emissionKey);

        // Identity comparison, not equals: with a count of 3, the stored object itself gives 4 and
        // any other element gives Integer.MIN_VALUE.
        if (emissionKey != FallbackProviderFactory.TYPE_2) {
            return (emissionCtx != storedValue) ? Integer.MIN_VALUE : lastEmissionContext + 1;
        }
        Toggleable toggleable = (Toggleable) storedValue;
        Toggleable toggleable2 = (Toggleable) emissionCtx;
        Toggleable toggleable3 = toggleable2;
        // Climb through scope markers until the expected parent or a non-scope element is reached
        while (true) {
            if (toggleable3 == null) {
                toggleable3 = null;
                break;
            }
            if (toggleable3 == toggleable || !(toggleable3 instanceof ScopeMarker)) {
                break;
            }
            // A marker with no filter ends the walk at null, which then matches only when nothing
            // is stored under TYPE_2.
            ErrorFilter coroutineParent = ((ChildLink) toggleable3).getFilter();
            if (coroutineParent != null) {
                toggleable3 = coroutineParent.getParent();
                continue;
            }
            toggleable3 = null;
        }
        if (toggleable3 != toggleable) {
            Object obj3 = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + toggleable3 + ", expected child of " + toggleable + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
            throw new IllegalStateException(obj3.toString());
        }
        // When nothing is stored under TYPE_2, the walk also ended at null, so the check passes
        // and the count stays the same.
        return toggleable != null ? lastEmissionContext + 1 : lastEmissionContext;
    }
}
