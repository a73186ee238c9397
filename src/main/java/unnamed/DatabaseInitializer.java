/*
 * Serves as several callbacks that share one Context. onResult starts emoji loading on a private
 * single-thread pool. buildComponent wires a graph of cached providers into a TransportComponent.
 * create checks an OpenHelperConfig and returns a LazyDatabaseHolder. zza hands the context to
 * HsdpDeepLinkServiceFactory. buildComponent and create both need a non-null context: the
 * no-argument constructor leaves it null, and each of them then reports the missing context
 * instead of building anything.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.playcore_hsdp.zzg;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DatabaseInitializer implements ResultListener, ControllerFactory, zzg {
    public Context context;

    public DatabaseInitializer(Context context, boolean flag) {
        this.context = context;
    }

    @Override
    public final void onResult(UiUtils result) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new EmojiLoadTask(this.context, result, threadPoolExecutor));
    }

    /**
     * Each step reads component fields that earlier steps assigned, such as contextFactory,
     * nameFactory, executorProvider and registryProvider. Moving an assignment below its first
     * read would pass null providers into the later factories.
     */
    public final TransportComponent buildComponent() {
        Context tmp = this.context;
        if (tmp == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }

        TransportComponent component = new TransportComponent();
        component.executorProvider = Providers.cached(ExecutorSource.DEFAULT);

        ContextInstance strings = new ContextInstance(tmp);
        component.contextFactory = strings;

        CreationContextFactory jvmowner = new CreationContextFactory(strings);
        component.registryProvider = Providers.cached(new DefaultSupplier(strings, false, jvmowner, 17));

        ValueProvider contextFactory = component.contextFactory;
        component.nameFactory = new ContextServiceFactory(contextFactory, 1);

        ValueProvider schemaProvider = Providers.cached(new ContextServiceFactory(contextFactory, 0));

        ValueProvider nameFactory = component.nameFactory;
        ValueProvider storeProvider = Providers.cached(new DefaultSupplier(nameFactory, false, schemaProvider, 25));
        component.storeProvider = storeProvider;

        // Mode 12 makes ResourceCache.currentTime return System.currentTimeMillis, because only
        // mode 14 switches to elapsedRealtime.
        ResourceCache clock = new ResourceCache(12);
        ValueProvider contextFactory2 = component.contextFactory;
        ClassMap scheduler = new ClassMap(contextFactory2, storeProvider, clock, 14);

        ValueProvider executorProvider = component.executorProvider;
        ValueProvider registryProvider = component.registryProvider;
        // The same storeProvider instance is passed in two argument positions.
        BannerLoader group = new BannerLoader(executorProvider, registryProvider, scheduler, storeProvider, storeProvider);

        // The fields are set after construction, and the same storeProvider serves the game, cache
        // and root slots.
        EventStoreFactory set = new EventStoreFactory();
        set.contextProvider = contextFactory2;
        set.settingsProvider = registryProvider;
        set.gameProvider = storeProvider;
        set.dbProvider = scheduler;
        set.executorProvider = executorProvider;
        set.cacheProvider = storeProvider;
        set.rootProvider = storeProvider;

        HsdpShimHandler quad = new HsdpShimHandler(executorProvider, storeProvider, scheduler, storeProvider);
        component.runtimeProvider = Providers.cached(new ProviderTriple(group, set, quad, 20));

        return component;
    }

    @Override
    public final DatabaseHandle create(OpenHelperConfig call) {
        final Context context = this.context;
        final String name = call.name;
        final OpenHelperCallback callback = call.callback;

        if (callback == null) {
            ErrorHelper.illegalArgument("Must set a callback to create the configuration.");
            return null;
        }
        if (context == null) {
            ErrorHelper.illegalArgument("Must set a non-null context to create the configuration.");
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            ErrorHelper.illegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        // A fresh configuration is built with true as its last argument. Its fields, noBackup
        // among them, then go to LazyDatabaseHolder.
        OpenHelperConfig configuration = new OpenHelperConfig(context, name, callback, true);
        return new LazyDatabaseHolder(configuration.context, configuration.name, configuration.callback, configuration.noBackup);
    }

    @Override
    public final Object zza() {
        return HsdpDeepLinkServiceFactory._lambda$createInternal$1(this.context);
    }

    public DatabaseInitializer() {
    }
}
