/*
 * Builds a new EventStore on every get call. It pulls a Context, a BackendRegistry, three
 * EventStore2 values, a ClassMap and an Executor from the stored provider fields, and pairs them
 * with two fresh ResourceCache objects built with 17 and 14. Every provider field must be
 * assigned, with the types the casts expect, before get is called, or a cast or null dereference
 * throws.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class EventStoreFactory implements Renderable3
{
    public Object dbProvider;
    public Object contextProvider;
    public Object settingsProvider;
    public Object gameProvider;
    public Object executorProvider;
    public Object cacheProvider;
    public Object rootProvider;

    @Override
    public Object get()
    {
        Context context = (Context)((ValueProvider)contextProvider).get();
        BackendRegistry registry = (BackendRegistry)((ValueProvider)settingsProvider).get();
        EventStore2 store = (EventStore2)((ValueProvider)gameProvider).get();
        // Unlike the other fields, dbProvider is cast to ClassMap rather than ValueProvider, and
        // its own get supplies the map.
        ClassMap map = (ClassMap)((ClassMap)dbProvider).get();
        Executor executor = (Executor)((ValueProvider)executorProvider).get();
        EventStore2 cache = (EventStore2)((ValueProvider)cacheProvider).get();
        ResourceCache firstLoader = new ResourceCache(17);
        ResourceCache secondLoader = new ResourceCache(14);
        EventStore2 root = (EventStore2)((ValueProvider)rootProvider).get();
        return new EventStore(context, registry, store, map, executor, cache, firstLoader, secondLoader, root);
    }
}
