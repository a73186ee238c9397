// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.ArrayList;

/**
 * Thread-context handling of dispatched coroutines (kotlinx ThreadContext): before a continuation runs, every
 * context element that keeps per-thread state (a {@link StateElement}) is installed on the current thread, and
 * afterwards the previous state is put back. A context without such elements gives UNDEFINED_STATE and costs nothing.
 */
public final class ThreadContextUtil {
    private ThreadContextUtil() {
    }

    /** A context element with per-thread state. */
    public interface StateElement extends Element {
        /** Installs this element's state on the current thread and returns the state it replaced. */
        Object updateThreadContext(ContextChain context);

        /** Puts back the state updateThreadContext returned. */
        void restoreThreadContext(ContextChain context, Object oldState);
    }

    /** The old state of a context with no per-thread elements: nothing to restore. */
    public static final Object UNDEFINED_STATE = new Object() {
        @Override
        public String toString() {
            return "NO_THREAD_ELEMENTS";
        }
    };

    /** Old states of several elements, restored in reverse order. */
    private static final class SavedStates {
        final ContextChain context;
        final StateElement[] elements;
        final Object[] values;

        SavedStates(ContextChain context, int n) {
            this.context = context;
            this.elements = new StateElement[n];
            this.values = new Object[n];
        }
    }

    private static ArrayList<StateElement> stateElements(ContextChain context) {
        final ArrayList<StateElement> found = new ArrayList<>();
        context.fold(null, (acc, element) -> {
            if (element instanceof StateElement) {
                found.add((StateElement) element);
            }
            return acc;
        });
        return found;
    }

    /** The count of per-thread elements of context, or the element itself when there is exactly one. */
    public static Object threadContextElements(ContextChain context) {
        ArrayList<StateElement> found = stateElements(context);
        return found.size() == 1 ? found.get(0) : (Object) found.size();
    }

    /**
     * Installs the per-thread state of context; countOrElement is what threadContextElements gave (null: count now).
     * Returns the state to hand to restoreThreadContext, UNDEFINED_STATE when there was nothing to install.
     */
    public static Object updateThreadContext(ContextChain context, Object countOrElement) {
        if (countOrElement == null) {
            countOrElement = threadContextElements(context);
        }
        if (countOrElement instanceof Integer) {
            if ((Integer) countOrElement == 0) {
                return UNDEFINED_STATE;
            }
            ArrayList<StateElement> found = stateElements(context);
            SavedStates saved = new SavedStates(context, found.size());
            for (int i = 0; i < found.size(); i++) {
                saved.elements[i] = found.get(i);
                saved.values[i] = found.get(i).updateThreadContext(context);
            }
            return saved;
        }
        return ((StateElement) countOrElement).updateThreadContext(context);
    }

    /** Puts back the per-thread state updateThreadContext replaced. */
    public static void restoreThreadContext(ContextChain context, Object oldState) {
        if (oldState == UNDEFINED_STATE) {
            return;
        }
        if (oldState instanceof SavedStates) {
            SavedStates saved = (SavedStates) oldState;
            for (int i = saved.elements.length - 1; i >= 0; i--) {
                saved.elements[i].restoreThreadContext(context, saved.values[i]);
            }
            return;
        }
        ArrayList<StateElement> found = stateElements(context);
        if (!found.isEmpty()) {
            found.get(0).restoreThreadContext(context, oldState);
        }
    }

    /**
     * When continuation was started undispatched inside an UndispatchedContinuation (the context holds the
     * NoOpContext marker), finds that coroutine up the caller chain and hands it the old thread state to restore
     * when it completes; returns it, or null when there is none (or a dispatched scope comes first).
     */
    public static UndispatchedContinuation undispatchedCompletion(Continuation continuation, ContextChain context, Object oldState) {
        if (context.get(NoOpContext.INSTANCE) == null) {
            return null;
        }
        Continuation frame = continuation;
        while (true) {
            if (frame instanceof OnceContinuation) {
                return null;
            }
            Continuation caller;
            if (frame instanceof AbstractContinuation) {
                caller = ((AbstractContinuation) frame).completion;
            } else if (frame instanceof ScopeMarker) {
                caller = ((ScopeMarker) frame).delegate;
            } else {
                return null;
            }
            if (caller == null) {
                return null;
            }
            if (caller instanceof UndispatchedContinuation) {
                UndispatchedContinuation undispatched = (UndispatchedContinuation) caller;
                undispatched.saveThreadLocal(context, oldState);
                return undispatched;
            }
            frame = caller;
        }
    }
}
