/*
 * Collects options for opening a named database and files schema migrations by start and end
 * version. Destructive fallback starts out enabled.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {
    public final Context context;
    public final String name;
    public ArrayList migrationCallbacks;
    public ControllerFactory openHelperFactory;
    public boolean multiInstanceEnabled;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    public boolean allowMainThreadQueries;
    public boolean allowDestructiveFallback;
    /**
     * Its values map each start version to a TreeMap from end version to migration, so the ends
     * for one start stay sorted.
     */
    public final BundleCopier migrationContainer;
    public HashSet migrationVersions;

    public DatabaseBuilder(Context context, String string) {
        this.context = context;
        this.name = string;
        this.allowDestructiveFallback = true;
        BundleCopier bundleCopier = new BundleCopier(0);
        bundleCopier.values = new HashMap();
        this.migrationContainer = bundleCopier;
    }

    /**
     * Records every start and end version in migrationVersions, which is created on first use,
     * before indexing. Example: 1 to 2 and 1 to 3 share key 1 with ends 2 and 3, and adding
     * another 1 to 2 replaces the first with a ROOM warning. With no arguments, only the set is
     * created.
     */
    public final void addMigrations(SchemaMigration ... migrations) {
        if (this.migrationVersions == null) {
            this.migrationVersions = new HashSet();
        }
        for (SchemaMigration migration : migrations) {
            this.migrationVersions.add(migration.startVersion);
            this.migrationVersions.add(migration.endVersion);
        }
        BundleCopier bundleCopier = this.migrationContainer;
        for (SchemaMigration migration : migrations) {
            int start = migration.startVersion;
            int end = migration.endVersion;
            HashMap hashMap = bundleCopier.values;
            TreeMap treeMap = (TreeMap)hashMap.get(start);
            if (treeMap == null) {
                treeMap = new TreeMap();
                hashMap.put(start, treeMap);
            }
            SchemaMigration existing = (SchemaMigration)treeMap.get(end);
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }
            treeMap.put(end, migration);
        }
    }
}
