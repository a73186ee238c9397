// Stand-in for androidx.lifecycle.a, the obfuscated name of androidx.lifecycle.LifecycleRegistry (AndroidX
// Lifecycle, not on Maven Central). Called members only: the constructor, the current state c, e(event)
// (handleLifecycleEvent) and the observer registration of unnamed.EventCallback (onEnter/onExit).
// Observers that are unnamed.StateChangeListener get every event on the way to the new state; other
// observer kinds (annotation-based, found by reflection in the real library) are kept but not called.
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.EventCallback;
import unnamed.LifecycleEvent;
import unnamed.LifecycleObserver;
import unnamed.LifecycleOwner;
import unnamed.LifecycleState;
import unnamed.StateChangeListener;

public class a extends EventCallback {
    /** The current state. */
    public LifecycleState c = LifecycleState.INITIALIZED;
    private final WeakReference<LifecycleOwner> owner;
    /** Each observer with the state it has been brought to. */
    private final LinkedHashMap<LifecycleObserver, LifecycleState> observers = new LinkedHashMap<>();

    public a(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void onEnter(LifecycleObserver observer) {
        if (observer == null || observers.containsKey(observer)) {
            return;
        }
        // A new observer starts DESTROYED if the owner is destroyed, else INITIALIZED, and is then
        // brought up to the current state.
        observers.put(observer, c == LifecycleState.DESTROYED ? LifecycleState.DESTROYED : LifecycleState.INITIALIZED);
        sync();
    }

    @Override
    public void onExit(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /** handleLifecycleEvent: moves to the state the event leads to and tells the observers. */
    public void e(LifecycleEvent event) {
        moveTo(event.getTargetState());
    }

    private void moveTo(LifecycleState next) {
        if (c == next) {
            return;
        }
        if (c == LifecycleState.INITIALIZED && next == LifecycleState.DESTROYED) {
            throw new IllegalStateException("no event down from " + c + " in component " + owner.get());
        }
        c = next;
        sync();
        if (c == LifecycleState.DESTROYED) {
            observers.clear();
        }
    }

    /** Brings every observer to the current state one event at a time (up: ON_CREATE.., down: ON_PAUSE..). */
    private void sync() {
        LifecycleOwner source = owner.get();
        if (source == null) {
            return;
        }
        for (Map.Entry<LifecycleObserver, LifecycleState> entry : new ArrayList<>(observers.entrySet())) {
            LifecycleObserver observer = entry.getKey();
            LifecycleState state = entry.getValue();
            while (state.compareTo(c) != 0 && observers.containsKey(observer)) {
                LifecycleEvent event = state.compareTo(c) < 0 ? upFrom(state) : downFrom(state);
                if (event == null) {
                    break;
                }
                state = event.getTargetState();
                observers.put(observer, state);
                if (observer instanceof StateChangeListener) {
                    ((StateChangeListener) observer).onStateChanged(source, event);
                }
            }
        }
    }

    private static LifecycleEvent upFrom(LifecycleState state) {
        switch (state) {
            case DESTROYED:
            case INITIALIZED:
                return LifecycleEvent.ON_CREATE;
            case CREATED:
                return LifecycleEvent.ON_START;
            case STARTED:
                return LifecycleEvent.ON_RESUME;
            default:
                return null;
        }
    }

    private static LifecycleEvent downFrom(LifecycleState state) {
        switch (state) {
            case CREATED:
                return LifecycleEvent.ON_DESTROY;
            case STARTED:
                return LifecycleEvent.ON_STOP;
            case RESUMED:
                return LifecycleEvent.ON_PAUSE;
            default:
                return null;
        }
    }
}
