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
        threadPoolExecutor.execute(new DispatchRunnable(this, result, threadPoolExecutor, 5));
    }

    public final TransportComponent buildComponent() {
        Context tmp = this.context;
        if (tmp == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }

        TransportComponent component = new TransportComponent();
        component.executorProvider = Providers.cached(ExecutorSource.DEFAULT);

        Strings strings = new Strings(tmp);
        component.contextFactory = strings;

        HashMapCache jvmowner = new HashMapCache(strings, 9);
        component.registryProvider = Providers.cached(new DefaultSupplier(strings, false, jvmowner, 17));

        Strings contextFactory = component.contextFactory;
        component.nameFactory = new ContextServiceFactory(contextFactory, 1);

        ValueSource schemaProvider = Providers.cached(new ContextServiceFactory(contextFactory, 0));

        ContextServiceFactory nameFactory = component.nameFactory;
        ValueSource storeProvider = Providers.cached(new DefaultSupplier(nameFactory, false, schemaProvider, 25));
        component.storeProvider = storeProvider;

        ResourceCache clock = new ResourceCache(12);
        Strings contextFactory2 = component.contextFactory;
        ProviderTriple scheduler = new ProviderTriple(contextFactory2, storeProvider, clock, 14);

        ValueSource executorProvider = component.executorProvider;
        ValueSource registryProvider = component.registryProvider;
        ProviderGroup group = new ProviderGroup(executorProvider, registryProvider, scheduler, storeProvider, storeProvider);

        ProviderSet set = new ProviderSet();
        set.contextSource = contextFactory2;
        set.registrySource = registryProvider;
        set.storeSource = storeProvider;
        set.schedulerSource = scheduler;
        set.executorSource = executorProvider;
        set.guardSource = storeProvider;
        set.metricsSource = storeProvider;

        ProviderQuad quad = new ProviderQuad(executorProvider, storeProvider, scheduler, storeProvider);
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
