/*
 * Holds a fragment manager of type n, an attached flag that starts false, a copy-on-write listener
 * list and one ValueProducer listener.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentHost {
    public final androidx.fragment.app.n fragmentManager;
    public boolean attached;
    public final CopyOnWriteArrayList listeners;
    public ValueProducer listener;

    public FragmentHost(androidx.fragment.app.n nVar) {
        this.fragmentManager = nVar;
        this.attached = false;
        this.listeners = new CopyOnWriteArrayList<>();
    }
}
