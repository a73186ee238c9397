// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the backend factories the app declares (datatransport MetadataBackendRegistry
 * .BackendFactoryProvider): the metadata of the TransportBackendDiscovery service maps
 * "backend:&lt;name&gt;" to a factory class, which is made by reflection on first use.
 */
public final class BackendFactoryProvider {
    private static final String DISCOVERY_SERVICE = "com.google.android.datatransport.runtime.backends.TransportBackendDiscovery";
    private static final String BACKEND_KEY_PREFIX = "backend:";

    public final Context applicationContext;
    private Map<String, String> backendProviders;

    public BackendFactoryProvider(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The factory declared for name, or null when none is declared or it cannot be made. */
    public final CctBackendFactory getBackendFactory(String name) {
        String className = getBackendProviders().get(name);
        if (className == null) {
            return null;
        }
        try {
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
        }
        return null;
    }

    private Map<String, String> getBackendProviders() {
        if (backendProviders == null) {
            backendProviders = discover(applicationContext);
        }
        return backendProviders;
    }

    private static Map<String, String> discover(Context context) {
        HashMap<String, String> providers = new HashMap<>();
        Bundle metadata = null;
        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                ServiceInfo info = manager.getServiceInfo(new ComponentName(context, DISCOVERY_SERVICE), PackageManager.GET_META_DATA);
                metadata = info == null ? null : info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("BackendRegistry", "Application info not found.");
        }
        if (metadata == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
            return providers;
        }
        for (String key : metadata.keySet()) {
            Object value = metadata.get(key);
            if (value instanceof String && key.startsWith(BACKEND_KEY_PREFIX)) {
                for (String backendName : ((String) value).split(",", -1)) {
                    String trimmed = backendName.trim();
                    if (!trimmed.isEmpty()) {
                        providers.put(trimmed, key.substring(BACKEND_KEY_PREFIX.length()));
                    }
                }
            }
        }
        return providers;
    }
}
