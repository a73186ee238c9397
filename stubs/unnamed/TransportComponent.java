// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The transport runtime's object graph (DaggerTransportRuntimeComponent), built by
 * DatabaseInitializer.buildComponent: the providers of the executor, the application context,
 * the backend registry, the event database, the event store and the runtime itself.
 */
public final class TransportComponent {
    public ValueProvider executorProvider;
    public ValueProvider contextFactory;
    public ValueProvider registryProvider;
    public ValueProvider nameFactory;
    public ValueProvider storeProvider;
    public ValueProvider runtimeProvider;
}
