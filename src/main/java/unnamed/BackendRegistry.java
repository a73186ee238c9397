/*
 * Creates transport backends on demand and caches one per backend name. getBackend asks the
 * BackendFactoryProvider for a factory and builds a CreationContext from the ClassMap's context,
 * its two clocks and the name. It then stores the created backend so later calls for that name get
 * the same instance. The method is synchronized, so two threads cannot each create a backend for
 * one name.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends;
    public final ClassMap factoryConfig;
    public final BackendFactoryProvider factories;

    public BackendRegistry(Context applicationContext, ClassMap tc) {
        factories = new BackendFactoryProvider(applicationContext);
        this.backends = new HashMap();
        this.factoryConfig = tc;
    }

    public final synchronized TransportBackend getBackend(String backendName) {
        if (!this.backends.containsKey(backendName)) {
            CctBackendFactory cctBackendFactory = factories.getBackendFactory(backendName);
            // A missing factory is not cached, so every later call for this name asks the provider
            // again and gets null again.
            if (cctBackendFactory == null) {
                return null;
            }
            else {
                CreationContext backendFactory = new CreationContext((Context) this.factoryConfig.context, (ResourceCache) this.factoryConfig.firstClock, (ResourceCache) this.factoryConfig.secondClock, backendName);
                TransportBackend backend = cctBackendFactory.create(backendFactory);
                this.backends.put(backendName, backend);
                return backend;
            }
        } else {
            return (TransportBackend) this.backends.get(backendName);
        }
    }
}
