// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * The state of the default network (WorkManager NetworkStateTracker, API 24+ variant): whether it
 * is connected, validated, metered and not roaming, followed through a default-network callback.
 * State: NetworkState.
 */
public final class NetworkStateTracker extends ConstraintTracker {
    public static final String TAG = WorkLogger.createTag("NetworkStateTracker");

    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            WorkLogger.getInstance().verbose(TAG, "Network capabilities changed: " + capabilities);
            setState(readState());
        }

        @Override
        public void onLost(Network network) {
            WorkLogger.getInstance().verbose(TAG, "Network connection lost");
            setState(readState());
        }
    };

    public NetworkStateTracker(Context context, ClassMap taskExecutor) {
        super(context, taskExecutor);
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public final Object readState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        boolean isValidated = false;
        try {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            isValidated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (SecurityException e) {
            WorkLogger.getInstance().error(TAG, "Unable to validate active network", e);
        }
        boolean isMetered = connectivityManager.isActiveNetworkMetered();
        boolean isNotRoaming = info != null && !info.isRoaming();
        return new NetworkState(isConnected, isValidated, isMetered, isNotRoaming);
    }

    @Override
    public final void startTracking() {
        try {
            WorkLogger.getInstance().verbose(TAG, "Registering network callback");
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            WorkLogger.getInstance().error(TAG, "Received exception while registering network callback", e);
        }
    }

    @Override
    public final void stopTracking() {
        try {
            WorkLogger.getInstance().verbose(TAG, "Unregistering network callback");
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            WorkLogger.getInstance().error(TAG, "Received exception while unregistering network callback", e);
        }
    }
}
