/*
 * Holds a volatile reference to the current ComponentActivity alongside a copy-on-write set of
 * listeners.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityHolder2 {
    public final CopyOnWriteArraySet listeners;

    public volatile ComponentActivity activity;

    public ActivityHolder2() {
        listeners = new CopyOnWriteArraySet();
    }

}
