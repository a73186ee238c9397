// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;

/**
 * What a ControllerFactory needs to open a database: the context, the file name, the callback
 * that creates and upgrades the schema, and whether the file goes to the no-backup directory.
 */
public final class OpenHelperConfig {
    public final Context context;
    public final String name;
    public final OpenHelperCallback callback;
    public final boolean noBackup;

    public OpenHelperConfig(Context context, String name, OpenHelperCallback callback, boolean noBackup) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.noBackup = noBackup;
    }
}
